/*
 * Declares the hook that injects fields into a MapFragment instance.
 */
package kr.vellebex.vueroid.ui.setting.geofence;

public interface MapFragment_GeneratedInjector {
  void injectMapFragment(MapFragment mapFragment);
}

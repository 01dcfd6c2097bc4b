/*
 * Declares the hook that injects fields into a GeofenceActivity instance.
 */
package kr.vellebex.vueroid.ui.setting.geofence;

public interface GeofenceActivity_GeneratedInjector {
  void injectGeofenceActivity(GeofenceActivity geofenceActivity);
}

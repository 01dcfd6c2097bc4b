/*
 * Declares the hook that injects fields into a TravelDetailMapFragment instance.
 */
package kr.vellebex.vueroid.ui.travelDetail;

public interface TravelDetailMapFragment_GeneratedInjector {
  void injectTravelDetailMapFragment(TravelDetailMapFragment travelDetailMapFragment);
}

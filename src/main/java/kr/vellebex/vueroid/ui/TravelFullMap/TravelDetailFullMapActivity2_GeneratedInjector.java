/*
 * Entry point through which the Hilt component injects a TravelDetailFullMapActivity2 instance.
 */
package kr.vellebex.vueroid.ui.TravelFullMap;

public interface TravelDetailFullMapActivity2_GeneratedInjector {
  void injectTravelDetailFullMapActivity2(
      TravelDetailFullMapActivity2 travelDetailFullMapActivity2) ;
}

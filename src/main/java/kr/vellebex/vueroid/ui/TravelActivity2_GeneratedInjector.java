/*
 * Entry point through which the Hilt component injects a TravelActivity2 instance.
 */
package kr.vellebex.vueroid.ui;

public interface TravelActivity2_GeneratedInjector {
  void injectTravelActivity2(TravelActivity2 travelActivity2) ;
}

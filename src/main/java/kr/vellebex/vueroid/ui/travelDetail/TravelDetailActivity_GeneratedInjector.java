/*
 * Declares the hook that injects fields into a TravelDetailActivity instance.
 */
package kr.vellebex.vueroid.ui.travelDetail;

public interface TravelDetailActivity_GeneratedInjector {
  void injectTravelDetailActivity(TravelDetailActivity travelDetailActivity);
}

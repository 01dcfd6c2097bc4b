/*
 * Declares the method Dagger calls to inject dependencies into LiveVideoActivity2.
 */
package kr.vellebex.vueroid.ui.live.video;

public interface LiveVideoActivity2_GeneratedInjector {
  void injectLiveVideoActivity2(LiveVideoActivity2 liveVideoActivity2);
}

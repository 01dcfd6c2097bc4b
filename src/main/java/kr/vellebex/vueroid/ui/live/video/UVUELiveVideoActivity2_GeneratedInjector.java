/*
 * Declares the method Dagger calls to inject dependencies into UVUELiveVideoActivity2.
 */
package kr.vellebex.vueroid.ui.live.video;

public interface UVUELiveVideoActivity2_GeneratedInjector {
  void injectUVUELiveVideoActivity2(UVUELiveVideoActivity2 uVUELiveVideoActivity2);
}

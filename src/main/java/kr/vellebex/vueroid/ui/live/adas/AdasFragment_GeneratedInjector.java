/*
 * Declares the method Dagger calls to inject dependencies into AdasFragment.
 */
package kr.vellebex.vueroid.ui.live.adas;

public interface AdasFragment_GeneratedInjector {
  void injectAdasFragment(AdasFragment adasFragment);
}

/*
 * Entry point through which the Hilt component injects a BaseMainActivity2 instance.
 */
package kr.vellebex.vueroid.ui;

public interface BaseMainActivity2_GeneratedInjector {
  void injectBaseMainActivity2(BaseMainActivity2 baseMainActivity2) ;
}

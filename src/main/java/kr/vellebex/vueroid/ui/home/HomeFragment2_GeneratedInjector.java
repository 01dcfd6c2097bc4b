/*
 * Declares the method Dagger calls to inject dependencies into HomeFragment2.
 */
package kr.vellebex.vueroid.ui.home;

public interface HomeFragment2_GeneratedInjector {
  void injectHomeFragment2(HomeFragment2 homeFragment2);
}

/*
 * Entry point through which the Hilt component injects a BlackBoxVideoActivity2 instance.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo;

public interface BlackBoxVideoActivity2_GeneratedInjector {
  void injectBlackBoxVideoActivity2(BlackBoxVideoActivity2 blackBoxVideoActivity2) ;
}

/*
 * Declares one method, injectNefuApplication, that receives the NefuApplication instance to act
 * on.
 */
package kr.vellebex.vueroid;

public interface NefuApplication_GeneratedInjector {
  void injectNefuApplication(NefuApplication nefuApplication);
}

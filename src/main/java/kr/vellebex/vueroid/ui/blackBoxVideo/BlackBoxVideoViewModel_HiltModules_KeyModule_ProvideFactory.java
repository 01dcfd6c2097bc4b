/*
 * Wraps KeyModule's BlackBoxVideoViewModel key string in a Factory. create hands out a single
 * shared instance, built lazily through the nested holder class on first access. provide passes
 * the module's result through Preconditions, so a null result fails.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BlackBoxVideoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BlackBoxVideoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BlackBoxVideoViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BlackBoxVideoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlackBoxVideoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

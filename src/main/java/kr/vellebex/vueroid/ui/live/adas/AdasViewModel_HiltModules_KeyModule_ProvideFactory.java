/*
 * Exposes KeyModule.provide as a Dagger Factory of String, shared through a single instance held
 * in InstanceHolder.
 */
package kr.vellebex.vueroid.ui.live.adas;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdasViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AdasViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null; here that method returns
    // a string literal, so the check passes.
    return Preconditions.checkNotNullFromProvides(AdasViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized on first access, so the instance is created when create is
     * first called.
     */
    private static final AdasViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdasViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes KeyModule's class-name key as a Dagger factory that is shared as a single instance and
 * never returns null.
 */
package kr.vellebex.vueroid.ui.webSetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebSettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WebSettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised only on the first create call, so the shared instance is
    // built lazily and exactly once, with thread safety coming from class initialisation.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide ever returns null, so callers never
    // receive a null key.
    return Preconditions.checkNotNullFromProvides(WebSettingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WebSettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebSettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes KeyModule's AddLocationViewModel key string as a Factory. create hands out one shared
 * instance, and provide fails with an exception if the module returns null.
 */
package kr.vellebex.vueroid.ui.setting.addlocation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddLocationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddLocationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AddLocationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates the single instance only when create first touches it, and the JVM's
   * class initialization makes that step thread-safe.
   */
  private static final class InstanceHolder {
    private static final AddLocationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddLocationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

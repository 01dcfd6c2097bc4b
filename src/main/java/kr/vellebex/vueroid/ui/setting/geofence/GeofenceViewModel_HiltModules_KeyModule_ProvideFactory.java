/*
 * Exposes KeyModule's GeofenceViewModel key string as a Factory. create returns one lazily built
 * shared instance, and provide fails with an exception if the module yields null.
 */
package kr.vellebex.vueroid.ui.setting.geofence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeofenceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GeofenceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GeofenceViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GeofenceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GeofenceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Supplies the TravelFullMapViewModel key string from KeyModule as a Factory. create always
 * returns one shared instance, held in a nested holder class so that it is built only on first
 * use. provide rejects a null result through Preconditions.
 */
package kr.vellebex.vueroid.ui.TravelFullMap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TravelFullMapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TravelFullMapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TravelFullMapViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TravelFullMapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TravelFullMapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

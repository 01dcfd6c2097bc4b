/*
 * Exposes KeyModule's TravelDetailViewModel key string as a Factory. create returns one shared
 * instance held in a nested class, and provide rejects a null result from the module with an
 * exception.
 */
package kr.vellebex.vueroid.ui.travelDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TravelDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TravelDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TravelDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TravelDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TravelDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

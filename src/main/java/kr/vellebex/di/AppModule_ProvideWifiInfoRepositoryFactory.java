/*
 * Supplies WifiInfoRepository from an Android Context: get() fetches the Context from its provider
 * and passes it to AppModule.provideWifiInfoRepository, rejecting a null result.
 * WifiScanViewModel_Factory takes this repository type as its second dependency.
 */
package kr.vellebex.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kr.vellebex.repository.WifiInfoRepository;

public final class AppModule_ProvideWifiInfoRepositoryFactory implements Factory<WifiInfoRepository> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideWifiInfoRepositoryFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiInfoRepository get() {
    return provideWifiInfoRepository(module, contextProvider.get());
  }

  public static AppModule_ProvideWifiInfoRepositoryFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideWifiInfoRepositoryFactory(module, contextProvider);
  }

  public static WifiInfoRepository provideWifiInfoRepository(AppModule instance, Context context) {
    // A null from the module causes a NullPointerException here rather than later in a dependent.
    return Preconditions.checkNotNullFromProvides(instance.provideWifiInfoRepository(context));
  }
}

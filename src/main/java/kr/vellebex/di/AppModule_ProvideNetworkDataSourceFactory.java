/*
 * Supplies the INetworkLocalDataSource binding: get() takes a PreviouslyConnectedDevicesDao from
 * its provider and passes it, with the held AppModule, to the static provideNetworkDataSource.
 * That method delegates to AppModule and rejects a null result, so dependents never see null.
 */
package kr.vellebex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kr.vellebex.datasource.INetworkLocalDataSource;
import kr.vellebex.db.dao.PreviouslyConnectedDevicesDao;

public final class AppModule_ProvideNetworkDataSourceFactory implements Factory<INetworkLocalDataSource> {
  /**
   * Module instance whose provideNetworkDataSource method builds the data source.
   */
  private final AppModule module;

  private final Provider<PreviouslyConnectedDevicesDao> previouslyConnectedDevicesDaoProvider;

  public AppModule_ProvideNetworkDataSourceFactory(AppModule module,
      Provider<PreviouslyConnectedDevicesDao> previouslyConnectedDevicesDaoProvider) {
    this.module = module;
    this.previouslyConnectedDevicesDaoProvider = previouslyConnectedDevicesDaoProvider;
  }

  @Override
  public INetworkLocalDataSource get() {
    // The DAO provider is asked on every get(), and nothing is cached in this factory.
    return provideNetworkDataSource(module, previouslyConnectedDevicesDaoProvider.get());
  }

  public static AppModule_ProvideNetworkDataSourceFactory create(AppModule module,
      Provider<PreviouslyConnectedDevicesDao> previouslyConnectedDevicesDaoProvider) {
    return new AppModule_ProvideNetworkDataSourceFactory(module, previouslyConnectedDevicesDaoProvider);
  }

  public static INetworkLocalDataSource provideNetworkDataSource(AppModule instance,
      PreviouslyConnectedDevicesDao previouslyConnectedDevicesDao) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkDataSource(previouslyConnectedDevicesDao));
  }
}

/*
 * Supplies IPreviousConnectedDeviceRepository: get() resolves an INetworkLocalDataSource through
 * its provider, then the static providePreviousConnectedDeviceRepository hands it to AppModule and
 * checks the result for null. Its input type is what AppModule_ProvideNetworkDataSourceFactory
 * yields. Its output type is the first dependency of WifiScanViewModel_Factory.
 */
package kr.vellebex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kr.vellebex.datasource.INetworkLocalDataSource;
import kr.vellebex.repository.IPreviousConnectedDeviceRepository;

public final class AppModule_ProvidePreviousConnectedDeviceRepositoryFactory implements Factory<IPreviousConnectedDeviceRepository> {
  private final AppModule module;

  private final Provider<INetworkLocalDataSource> networkLocalDataSourceProvider;

  public AppModule_ProvidePreviousConnectedDeviceRepositoryFactory(AppModule module,
      Provider<INetworkLocalDataSource> networkLocalDataSourceProvider) {
    this.module = module;
    this.networkLocalDataSourceProvider = networkLocalDataSourceProvider;
  }

  @Override
  public IPreviousConnectedDeviceRepository get() {
    // A data source is requested on each get(), and the repository is not cached here.
    return providePreviousConnectedDeviceRepository(module, networkLocalDataSourceProvider.get());
  }

  public static AppModule_ProvidePreviousConnectedDeviceRepositoryFactory create(AppModule module,
      Provider<INetworkLocalDataSource> networkLocalDataSourceProvider) {
    return new AppModule_ProvidePreviousConnectedDeviceRepositoryFactory(module, networkLocalDataSourceProvider);
  }

  public static IPreviousConnectedDeviceRepository providePreviousConnectedDeviceRepository(
      AppModule instance, INetworkLocalDataSource networkLocalDataSource) {
    // A null from AppModule makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePreviousConnectedDeviceRepository(networkLocalDataSource));
  }
}

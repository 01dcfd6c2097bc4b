/*
 * Builds PreviousConnectedDeviceRepository through its constructor from an
 * INetworkLocalDataSource, without going through AppModule. get() resolves the data source from
 * the provider each time and delegates to newInstance, so every call constructs a new repository.
 */
package kr.vellebex.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.datasource.INetworkLocalDataSource;

public final class PreviousConnectedDeviceRepository_Factory implements Factory<PreviousConnectedDeviceRepository> {
  private final Provider<INetworkLocalDataSource> networkLocalDataSourceProvider;

  public PreviousConnectedDeviceRepository_Factory(
      Provider<INetworkLocalDataSource> networkLocalDataSourceProvider) {
    this.networkLocalDataSourceProvider = networkLocalDataSourceProvider;
  }

  @Override
  public PreviousConnectedDeviceRepository get() {
    return newInstance(networkLocalDataSourceProvider.get());
  }

  public static PreviousConnectedDeviceRepository_Factory create(
      Provider<INetworkLocalDataSource> networkLocalDataSourceProvider) {
    return new PreviousConnectedDeviceRepository_Factory(networkLocalDataSourceProvider);
  }

  public static PreviousConnectedDeviceRepository newInstance(
      INetworkLocalDataSource networkLocalDataSource) {
    // Unlike the AppModule-based factories, no null check is applied here, since a constructor
    // result cannot be null.
    return new PreviousConnectedDeviceRepository(networkLocalDataSource);
  }
}

/*
 * Builds PreviousDeviceDataSource objects for dependency injection: the factory holds a provider
 * of the devices DAO, and each get() asks that provider for a DAO and passes it to newInstance,
 * which calls the constructor.
 */
package kr.vellebex.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.db.dao.PreviouslyConnectedDevicesDao;

public final class PreviousDeviceDataSource_Factory implements Factory<PreviousDeviceDataSource> {
  private final Provider<PreviouslyConnectedDevicesDao> previouslyConnectedDevicesDaoProvider;

  public PreviousDeviceDataSource_Factory(
      Provider<PreviouslyConnectedDevicesDao> previouslyConnectedDevicesDaoProvider) {
    this.previouslyConnectedDevicesDaoProvider = previouslyConnectedDevicesDaoProvider;
  }

  @Override
  public PreviousDeviceDataSource get() {
    // A fresh data source is constructed on every call; nothing here caches the result.
    return newInstance(previouslyConnectedDevicesDaoProvider.get());
  }

  public static PreviousDeviceDataSource_Factory create(
      Provider<PreviouslyConnectedDevicesDao> previouslyConnectedDevicesDaoProvider) {
    return new PreviousDeviceDataSource_Factory(previouslyConnectedDevicesDaoProvider);
  }

  public static PreviousDeviceDataSource newInstance(
      PreviouslyConnectedDevicesDao previouslyConnectedDevicesDao) {
    return new PreviousDeviceDataSource(previouslyConnectedDevicesDao);
  }
}

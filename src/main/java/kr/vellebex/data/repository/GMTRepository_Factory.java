/*
 * Produces GMTRepository objects for Dagger. Each get() resolves a record repository and a
 * connection repository from the stored providers and passes them to the GMTRepository
 * constructor.
 */
package kr.vellebex.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GMTRepository_Factory implements Factory<GMTRepository> {
  private final Provider<RecordRepository> recordRepositoryProvider;

  private final Provider<DeviceConnectRepository> deviceConnectRepositoryProvider;

  public GMTRepository_Factory(Provider<RecordRepository> recordRepositoryProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider) {
    this.recordRepositoryProvider = recordRepositoryProvider;
    this.deviceConnectRepositoryProvider = deviceConnectRepositoryProvider;
  }

  @Override
  public GMTRepository get() {
    // The record repository is resolved before the connection repository, matching the
    // constructor's argument order, and no instance is kept between calls.
    return newInstance(recordRepositoryProvider.get(), deviceConnectRepositoryProvider.get());
  }

  public static GMTRepository_Factory create(Provider<RecordRepository> recordRepositoryProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider) {
    return new GMTRepository_Factory(recordRepositoryProvider, deviceConnectRepositoryProvider);
  }

  /** Proxies {@link GMTRepository#GMTRepository} */
  public static GMTRepository newInstance(RecordRepository recordRepository,
      DeviceConnectRepository deviceConnectRepository) {
    // Used when both dependencies are already in hand.
    return new GMTRepository(recordRepository, deviceConnectRepository);
  }
}

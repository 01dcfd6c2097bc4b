/*
 * Makes RecordRepository objects for Dagger. Each get() takes a connection repository and a
 * context from the stored providers and passes them to the constructor through newInstance.
 */
package kr.vellebex.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordRepository_Factory implements Factory<RecordRepository> {
  private final Provider<DeviceConnectRepository> deviceConnectRepositoryProvider;

  private final Provider<Context> contextProvider;

  public RecordRepository_Factory(Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<Context> contextProvider) {
    this.deviceConnectRepositoryProvider = deviceConnectRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecordRepository get() {
    // Unlike the other factories here that take a context, this one puts the connection repository
    // first and the context second, mirroring this constructor's signature; swapping them would
    // not compile.
    return newInstance(deviceConnectRepositoryProvider.get(), contextProvider.get());
  }

  public static RecordRepository_Factory create(
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<Context> contextProvider) {
    return new RecordRepository_Factory(deviceConnectRepositoryProvider, contextProvider);
  }

  /** Proxies {@link RecordRepository#RecordRepository} */
  public static RecordRepository newInstance(DeviceConnectRepository deviceConnectRepository,
      Context context) {
    // Direct path for callers that already hold both dependencies.
    return new RecordRepository(deviceConnectRepository, context);
  }
}

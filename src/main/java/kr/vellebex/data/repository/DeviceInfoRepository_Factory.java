/*
 * Supplies DeviceInfoRepository instances to Dagger. Four providers are stored at construction,
 * and each get() resolves all of them and passes the results to the repository constructor through
 * newInstance.
 */
package kr.vellebex.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.data.utils.E777SharedPreferences;

/**
 * Holds providers only and never a built repository, so it caches nothing; sharing one instance
 * would need a wrapper around this factory.
 */
public final class DeviceInfoRepository_Factory implements Factory<DeviceInfoRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceConnectRepository> deviceConnectRepositoryProvider;

  private final Provider<RecordRepository> recordRepositoryProvider;

  private final Provider<E777SharedPreferences> prefProvider;

  public DeviceInfoRepository_Factory(Provider<Context> contextProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<E777SharedPreferences> prefProvider) {
    this.contextProvider = contextProvider;
    this.deviceConnectRepositoryProvider = deviceConnectRepositoryProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
    this.prefProvider = prefProvider;
  }

  @Override
  public DeviceInfoRepository get() {
    // Providers are asked in the constructor's parameter order, context first and preferences
    // last, so any side effects of resolving them happen in that order.
    return newInstance(contextProvider.get(), deviceConnectRepositoryProvider.get(), recordRepositoryProvider.get(), prefProvider.get());
  }

  public static DeviceInfoRepository_Factory create(Provider<Context> contextProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<E777SharedPreferences> prefProvider) {
    return new DeviceInfoRepository_Factory(contextProvider, deviceConnectRepositoryProvider, recordRepositoryProvider, prefProvider);
  }

  /** Proxies {@link DeviceInfoRepository#DeviceInfoRepository} */
  public static DeviceInfoRepository newInstance(Context context,
      DeviceConnectRepository deviceConnectRepository, RecordRepository recordRepository, E777SharedPreferences pref) {
    // Lets callers that already hold the four dependencies build the repository without going
    // through providers.
    return new DeviceInfoRepository(context, deviceConnectRepository, recordRepository, pref);
  }
}

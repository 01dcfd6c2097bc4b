/*
 * Builds FirmwareRepository objects for Dagger from five providers fixed at construction. Each
 * get() resolves every provider once and hands the values to newInstance, which calls the
 * repository constructor. Besides the connection and device-info repositories, the firmware
 * network service and preferences are injected.
 */
package kr.vellebex.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.data.network.FirmwareApiService;
import kr.vellebex.data.utils.E777SharedPreferences;

/**
 * Keeps only providers and never a repository, so every get() yields a fresh FirmwareRepository
 * unless a caching wrapper sits around it.
 */
public final class FirmwareRepository_Factory implements Factory<FirmwareRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<E777SharedPreferences> prefProvider;

  private final Provider<FirmwareApiService> firmwareServiceProvider;

  private final Provider<DeviceConnectRepository> deviceConnectRepositoryProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  public FirmwareRepository_Factory(Provider<Context> contextProvider,
      Provider<E777SharedPreferences> prefProvider,
      Provider<FirmwareApiService> firmwareServiceProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.prefProvider = prefProvider;
    this.firmwareServiceProvider = firmwareServiceProvider;
    this.deviceConnectRepositoryProvider = deviceConnectRepositoryProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
  }

  @Override
  public FirmwareRepository get() {
    // Resolution follows the parameter list: context, preferences, firmware service, connection
    // repository, then device-info repository. A provider that throws aborts construction before
    // the later ones are called.
    return newInstance(contextProvider.get(), prefProvider.get(), firmwareServiceProvider.get(), deviceConnectRepositoryProvider.get(), deviceInfoRepositoryProvider.get());
  }

  /**
   * Static creator equivalent to the constructor, used to obtain the factory itself.
   */
  public static FirmwareRepository_Factory create(Provider<Context> contextProvider,
      Provider<E777SharedPreferences> prefProvider,
      Provider<FirmwareApiService> firmwareServiceProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    return new FirmwareRepository_Factory(contextProvider, prefProvider, firmwareServiceProvider, deviceConnectRepositoryProvider, deviceInfoRepositoryProvider);
  }

  /** Proxies {@link FirmwareRepository#FirmwareRepository} */
  public static FirmwareRepository newInstance(Context context, E777SharedPreferences pref,
      FirmwareApiService firmwareService, DeviceConnectRepository deviceConnectRepository,
      DeviceInfoRepository deviceInfoRepository) {
    return new FirmwareRepository(context, pref, firmwareService, deviceConnectRepository, deviceInfoRepository);
  }
}

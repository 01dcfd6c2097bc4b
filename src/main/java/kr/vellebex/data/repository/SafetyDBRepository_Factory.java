/*
 * Assembles SafetyDBRepository objects for Dagger from six providers: context, preferences, the
 * firmware network service, and the connection, device-info and record repositories. Each get()
 * resolves every provider once and passes the results through newInstance to the repository
 * constructor, so the factory keeps no instance.
 */
package kr.vellebex.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.data.network.FirmwareApiService;
import kr.vellebex.data.utils.E777SharedPreferences;

/**
 * Its dependency list matches VoicePackRepository_Factory parameter for parameter, but a change to
 * either repository constructor needs that repository's own factory changed.
 */
public final class SafetyDBRepository_Factory implements Factory<SafetyDBRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<E777SharedPreferences> prefProvider;

  private final Provider<FirmwareApiService> firmwareServiceProvider;

  private final Provider<DeviceConnectRepository> deviceConnectRepositoryProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<RecordRepository> recordRepositoryProvider;

  public SafetyDBRepository_Factory(Provider<Context> contextProvider,
      Provider<E777SharedPreferences> prefProvider,
      Provider<FirmwareApiService> firmwareServiceProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<RecordRepository> recordRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.prefProvider = prefProvider;
    this.firmwareServiceProvider = firmwareServiceProvider;
    this.deviceConnectRepositoryProvider = deviceConnectRepositoryProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
  }

  @Override
  public SafetyDBRepository get() {
    // Resolution order is context, preferences, firmware service, connection repository,
    // device-info repository, then record repository. If one provider throws, those after it are
    // not called and no repository is built.
    return newInstance(contextProvider.get(), prefProvider.get(), firmwareServiceProvider.get(), deviceConnectRepositoryProvider.get(), deviceInfoRepositoryProvider.get(), recordRepositoryProvider.get());
  }

  /**
   * Static creator equivalent to the constructor, taking the six providers in the same order.
   */
  public static SafetyDBRepository_Factory create(Provider<Context> contextProvider,
      Provider<E777SharedPreferences> prefProvider,
      Provider<FirmwareApiService> firmwareServiceProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<RecordRepository> recordRepositoryProvider) {
    return new SafetyDBRepository_Factory(contextProvider, prefProvider, firmwareServiceProvider, deviceConnectRepositoryProvider, deviceInfoRepositoryProvider, recordRepositoryProvider);
  }

  /** Proxies {@link SafetyDBRepository#SafetyDBRepository} */
  public static SafetyDBRepository newInstance(Context context, E777SharedPreferences pref,
      FirmwareApiService firmwareService, DeviceConnectRepository deviceConnectRepository,
      DeviceInfoRepository deviceInfoRepository, RecordRepository recordRepository) {
    // Builds the repository directly from resolved dependencies, with no provider lookups.
    return new SafetyDBRepository(context, pref, firmwareService, deviceConnectRepository, deviceInfoRepository, recordRepository);
  }
}

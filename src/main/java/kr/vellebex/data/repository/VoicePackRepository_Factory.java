/*
 * Assembles VoicePackRepository objects for Dagger from six providers: context, preferences, the
 * firmware network service, and the connection, device-info and record repositories. Each get()
 * resolves all of them and forwards the values through newInstance to the repository constructor.
 */
package kr.vellebex.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.data.network.FirmwareApiService;
import kr.vellebex.data.utils.E777SharedPreferences;

/**
 * Holds providers only and never a repository, so each get() call constructs a new
 * VoicePackRepository unless a caching wrapper is placed around this factory.
 */
public final class VoicePackRepository_Factory implements Factory<VoicePackRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<E777SharedPreferences> prefProvider;

  /**
   * The firmware network service is requested on each get() call, so whether repositories share it
   * depends on how this provider was created.
   */
  private final Provider<FirmwareApiService> firmwareServiceProvider;

  private final Provider<DeviceConnectRepository> deviceConnectRepositoryProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<RecordRepository> recordRepositoryProvider;

  public VoicePackRepository_Factory(Provider<Context> contextProvider,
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
  public VoicePackRepository get() {
    // Providers are resolved left to right in constructor order; a failure in one stops the rest
    // and leaves nothing constructed.
    return newInstance(contextProvider.get(), prefProvider.get(), firmwareServiceProvider.get(), deviceConnectRepositoryProvider.get(), deviceInfoRepositoryProvider.get(), recordRepositoryProvider.get());
  }

  public static VoicePackRepository_Factory create(Provider<Context> contextProvider,
      Provider<E777SharedPreferences> prefProvider,
      Provider<FirmwareApiService> firmwareServiceProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<RecordRepository> recordRepositoryProvider) {
    // Static creator equivalent to calling the constructor with the same six providers.
    return new VoicePackRepository_Factory(contextProvider, prefProvider, firmwareServiceProvider, deviceConnectRepositoryProvider, deviceInfoRepositoryProvider, recordRepositoryProvider);
  }

  /** Proxies {@link VoicePackRepository#VoicePackRepository} */
  public static VoicePackRepository newInstance(Context context, E777SharedPreferences pref,
      FirmwareApiService firmwareService, DeviceConnectRepository deviceConnectRepository,
      DeviceInfoRepository deviceInfoRepository, RecordRepository recordRepository) {
    return new VoicePackRepository(context, pref, firmwareService, deviceConnectRepository, deviceInfoRepository, recordRepository);
  }
}

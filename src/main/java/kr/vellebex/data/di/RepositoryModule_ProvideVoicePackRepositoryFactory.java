/*
 * Supplies a VoicePackRepository to the Dagger graph from six providers: a Context,
 * E777SharedPreferences, the device-connect, device-info and record repositories, and
 * FirmwareApiService. Component code can build the factory through create() and call get() when
 * the repository is requested, or call the static provideVoicePackRepository with instances it
 * already has. Both routes reach RepositoryModule.INSTANCE.provideVoicePackRepository. The
 * dependency list and its order are the same as in the safety-DB factory in this package.
 */
package kr.vellebex.data.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kr.vellebex.data.network.FirmwareApiService;
import kr.vellebex.data.repository.DeviceConnectRepository;
import kr.vellebex.data.repository.DeviceInfoRepository;
import kr.vellebex.data.repository.RecordRepository;
import kr.vellebex.data.repository.VoicePackRepository;
import kr.vellebex.data.utils.E777SharedPreferences;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideVoicePackRepositoryFactory implements Factory<VoicePackRepository> {
  // The six providers are held unresolved; none is queried until get() runs, and every get()
  // queries all of them again.
  private final Provider<Context> contextProvider;

  private final Provider<E777SharedPreferences> prefProvider;

  private final Provider<DeviceConnectRepository> deviceConnectRepositoryProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<RecordRepository> recordRepositoryProvider;

  private final Provider<FirmwareApiService> firmwareServiceProvider;

  public RepositoryModule_ProvideVoicePackRepositoryFactory(Provider<Context> contextProvider,
      Provider<E777SharedPreferences> prefProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<FirmwareApiService> firmwareServiceProvider) {
    this.contextProvider = contextProvider;
    this.prefProvider = prefProvider;
    this.deviceConnectRepositoryProvider = deviceConnectRepositoryProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
    this.firmwareServiceProvider = firmwareServiceProvider;
  }

  @Override
  public VoicePackRepository get() {
    // Values are fetched left to right in the module method's parameter order. Because all six
    // types differ, a misplaced argument fails to compile, but a change to the module signature
    // requires updating this call, the constructor and create() together.
    return provideVoicePackRepository(contextProvider.get(), prefProvider.get(), deviceConnectRepositoryProvider.get(), deviceInfoRepositoryProvider.get(), recordRepositoryProvider.get(), firmwareServiceProvider.get());
  }

  public static RepositoryModule_ProvideVoicePackRepositoryFactory create(
      Provider<Context> contextProvider, Provider<E777SharedPreferences> prefProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<FirmwareApiService> firmwareServiceProvider) {
    return new RepositoryModule_ProvideVoicePackRepositoryFactory(contextProvider, prefProvider, deviceConnectRepositoryProvider, deviceInfoRepositoryProvider, recordRepositoryProvider, firmwareServiceProvider);
  }

  public static VoicePackRepository provideVoicePackRepository(Context context,
      E777SharedPreferences pref, DeviceConnectRepository deviceConnectRepository,
      DeviceInfoRepository deviceInfoRepository, RecordRepository recordRepository,
      FirmwareApiService firmwareService) {
    // checkNotNullFromProvides raises a NullPointerException when the module returns null, so a
    // VoicePackRepository from this factory is never null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideVoicePackRepository(context, pref, deviceConnectRepository, deviceInfoRepository, recordRepository, firmwareService));
  }
}

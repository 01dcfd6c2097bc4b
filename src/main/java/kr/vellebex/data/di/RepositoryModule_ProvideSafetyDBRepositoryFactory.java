/*
 * Supplies a SafetyDBRepository to the Dagger graph by resolving six dependency providers and
 * passing their values to RepositoryModule.INSTANCE.provideSafetyDBRepository. Component code can
 * build the factory with create() and call get() whenever the repository is requested. It can also
 * call the static provideSafetyDBRepository directly with instances it already holds. Both routes
 * end in the same module call, and a null result from the module becomes an exception instead of
 * being passed on.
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
import kr.vellebex.data.repository.SafetyDBRepository;
import kr.vellebex.data.utils.E777SharedPreferences;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideSafetyDBRepositoryFactory implements Factory<SafetyDBRepository> {
  // The providers are kept unresolved, so nothing is looked up until get() runs, and each get()
  // asks every provider again.
  private final Provider<Context> contextProvider;

  private final Provider<E777SharedPreferences> prefProvider;

  private final Provider<DeviceConnectRepository> deviceConnectRepositoryProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<RecordRepository> recordRepositoryProvider;

  private final Provider<FirmwareApiService> firmwareServiceProvider;

  public RepositoryModule_ProvideSafetyDBRepositoryFactory(Provider<Context> contextProvider,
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
  public SafetyDBRepository get() {
    // Provider values are fetched left to right in the exact parameter order of
    // provideSafetyDBRepository. Adding, removing or reordering a module parameter means changing
    // this argument list, the constructor and create() together.
    return provideSafetyDBRepository(contextProvider.get(), prefProvider.get(), deviceConnectRepositoryProvider.get(), deviceInfoRepositoryProvider.get(), recordRepositoryProvider.get(), firmwareServiceProvider.get());
  }

  // Static entry point for component code; it only stores the providers and resolves none of them.
  public static RepositoryModule_ProvideSafetyDBRepositoryFactory create(
      Provider<Context> contextProvider, Provider<E777SharedPreferences> prefProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<FirmwareApiService> firmwareServiceProvider) {
    return new RepositoryModule_ProvideSafetyDBRepositoryFactory(contextProvider, prefProvider, deviceConnectRepositoryProvider, deviceInfoRepositoryProvider, recordRepositoryProvider, firmwareServiceProvider);
  }

  public static SafetyDBRepository provideSafetyDBRepository(Context context,
      E777SharedPreferences pref, DeviceConnectRepository deviceConnectRepository,
      DeviceInfoRepository deviceInfoRepository, RecordRepository recordRepository,
      FirmwareApiService firmwareService) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideSafetyDBRepository(context, pref, deviceConnectRepository, deviceInfoRepository, recordRepository, firmwareService));
  }
}

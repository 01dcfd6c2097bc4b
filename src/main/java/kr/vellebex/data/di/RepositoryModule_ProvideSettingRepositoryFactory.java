/*
 * Supplies a SettingRepository to the Dagger graph from four providers: a Context, the
 * device-connect and device-info repositories, and E777SharedPreferences. get() resolves all four
 * and passes them to RepositoryModule.INSTANCE.provideSettingRepository. The static
 * provideSettingRepository does the same for component code that already holds the instances.
 */
package kr.vellebex.data.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kr.vellebex.data.repository.DeviceConnectRepository;
import kr.vellebex.data.repository.DeviceInfoRepository;
import kr.vellebex.data.repository.SettingRepository;
import kr.vellebex.data.utils.E777SharedPreferences;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideSettingRepositoryFactory implements Factory<SettingRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceConnectRepository> deviceConnectRepositoryProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<E777SharedPreferences> prefProvider;

  public RepositoryModule_ProvideSettingRepositoryFactory(Provider<Context> contextProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<E777SharedPreferences> prefProvider) {
    this.contextProvider = contextProvider;
    this.deviceConnectRepositoryProvider = deviceConnectRepositoryProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.prefProvider = prefProvider;
  }

  @Override
  public SettingRepository get() {
    // Values are fetched in the module method's parameter order. Because the four types all
    // differ, a misordered argument fails to compile rather than silently swapping dependencies.
    return provideSettingRepository(contextProvider.get(), deviceConnectRepositoryProvider.get(), deviceInfoRepositoryProvider.get(), prefProvider.get());
  }

  public static RepositoryModule_ProvideSettingRepositoryFactory create(
      Provider<Context> contextProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<E777SharedPreferences> prefProvider) {
    // create() stores the providers without resolving them, so building the factory builds no
    // repository.
    return new RepositoryModule_ProvideSettingRepositoryFactory(contextProvider, deviceConnectRepositoryProvider, deviceInfoRepositoryProvider, prefProvider);
  }

  public static SettingRepository provideSettingRepository(Context context,
      DeviceConnectRepository deviceConnectRepository, DeviceInfoRepository deviceInfoRepository,
      E777SharedPreferences pref) {
    // A null from the module method becomes a NullPointerException here, so a SettingRepository
    // handed out by this factory is never null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideSettingRepository(context, deviceConnectRepository, deviceInfoRepository, pref));
  }
}

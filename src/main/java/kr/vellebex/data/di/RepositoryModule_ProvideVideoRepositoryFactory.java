/*
 * Supplies a VideoRepository to the Dagger graph, built from a Context, a DeviceConnectRepository
 * and a SettingRepository. The SettingRepository arrives through its own provider, so requesting a
 * video repository also triggers whatever binding supplies that settings repository. get() and the
 * static provideVideoRepository both delegate to RepositoryModule.INSTANCE and reject a null
 * result.
 */
package kr.vellebex.data.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kr.vellebex.data.repository.DeviceConnectRepository;
import kr.vellebex.data.repository.SettingRepository;
import kr.vellebex.data.repository.VideoRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideVideoRepositoryFactory implements Factory<VideoRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceConnectRepository> deviceConnectRepositoryProvider;

  private final Provider<SettingRepository> settingRepositoryProvider;

  public RepositoryModule_ProvideVideoRepositoryFactory(Provider<Context> contextProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.deviceConnectRepositoryProvider = deviceConnectRepositoryProvider;
    this.settingRepositoryProvider = settingRepositoryProvider;
  }

  @Override
  public VideoRepository get() {
    // Arguments are resolved left to right in the module method's parameter order, and each call
    // to get() queries all three providers again.
    return provideVideoRepository(contextProvider.get(), deviceConnectRepositoryProvider.get(), settingRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideVideoRepositoryFactory create(
      Provider<Context> contextProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider) {
    return new RepositoryModule_ProvideVideoRepositoryFactory(contextProvider, deviceConnectRepositoryProvider, settingRepositoryProvider);
  }

  public static VideoRepository provideVideoRepository(Context context,
      DeviceConnectRepository deviceConnectRepository, SettingRepository settingRepository) {
    // Throws a NullPointerException instead of returning null if the module method yields null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideVideoRepository(context, deviceConnectRepository, settingRepository));
  }
}

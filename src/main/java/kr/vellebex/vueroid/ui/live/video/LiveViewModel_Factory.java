/*
 * Builds LiveViewModel instances for Dagger from four providers. get resolves every provider on
 * each call and passes the values to newInstance, which calls the constructor.
 */
package kr.vellebex.vueroid.ui.live.video;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.data.repository.DeviceInfoRepository;
import kr.vellebex.data.repository.LiveRepository;
import kr.vellebex.data.repository.SettingRepository;

public final class LiveViewModel_Factory implements Factory<LiveViewModel> {
  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<LiveRepository> liveRepositoryProvider;

  private final Provider<SettingRepository> settingRepositoryProvider;

  /**
   * Application comes last here, whereas HomeViewModel_Factory takes it first. The order follows
   * the LiveViewModel constructor, which receives its arguments by position.
   */
  private final Provider<Application> applicationProvider;

  public LiveViewModel_Factory(Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<LiveRepository> liveRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<Application> applicationProvider) {
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.liveRepositoryProvider = liveRepositoryProvider;
    this.settingRepositoryProvider = settingRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LiveViewModel get() {
    // Each call resolves all four providers in order and constructs a new LiveViewModel. A failure
    // in any provider stops the call before construction.
    return newInstance(deviceInfoRepositoryProvider.get(), liveRepositoryProvider.get(), settingRepositoryProvider.get(), applicationProvider.get());
  }

  public static LiveViewModel_Factory create(
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<LiveRepository> liveRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<Application> applicationProvider) {
    return new LiveViewModel_Factory(deviceInfoRepositoryProvider, liveRepositoryProvider, settingRepositoryProvider, applicationProvider);
  }

  public static LiveViewModel newInstance(DeviceInfoRepository deviceInfoRepository,
      LiveRepository liveRepository, SettingRepository settingRepository,
      Application application) {
    // Callers can use this static method to build the ViewModel from plain values without any
    // Provider.
    return new LiveViewModel(deviceInfoRepository, liveRepository, settingRepository, application);
  }
}

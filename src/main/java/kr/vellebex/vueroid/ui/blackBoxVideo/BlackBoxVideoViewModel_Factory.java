/*
 * Builds BlackBoxVideoViewModel instances from three providers: the device-info repository, the
 * setting repository and a SavedStateHandle. get resolves all three at call time, in constructor
 * order, and forwards them to newInstance, which calls the constructor. create only wraps the
 * providers in a new factory. The factory holds no other state, so each get call yields a separate
 * view model.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.data.repository.DeviceInfoRepository;
import kr.vellebex.data.repository.SettingRepository;

public final class BlackBoxVideoViewModel_Factory implements Factory<BlackBoxVideoViewModel> {
  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<SettingRepository> settingRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public BlackBoxVideoViewModel_Factory(Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.settingRepositoryProvider = settingRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public BlackBoxVideoViewModel get() {
    // Arguments are evaluated left to right, so if the SettingRepository lookup fails,
    // DeviceInfoRepository has already been resolved.
    return newInstance(deviceInfoRepositoryProvider.get(), settingRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static BlackBoxVideoViewModel_Factory create(
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BlackBoxVideoViewModel_Factory(deviceInfoRepositoryProvider, settingRepositoryProvider, savedStateHandleProvider);
  }

  public static BlackBoxVideoViewModel newInstance(
      DeviceInfoRepository deviceInfoRepository, SettingRepository settingRepository,
      SavedStateHandle savedStateHandle) {
    return new BlackBoxVideoViewModel(deviceInfoRepository, settingRepository, savedStateHandle);
  }
}

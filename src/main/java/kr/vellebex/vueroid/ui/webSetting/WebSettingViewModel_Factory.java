/*
 * Builds WebSettingViewModel instances for Dagger from five repository providers. create wraps the
 * providers in a factory. Each get call then asks every provider for a repository and hands them
 * to newInstance, which calls the ViewModel constructor. newInstance is static, so the same
 * construction can run with repositories already in hand and no providers at all.
 */
package kr.vellebex.vueroid.ui.webSetting;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.data.repository.DeviceConnectRepository;
import kr.vellebex.data.repository.DeviceInfoRepository;
import kr.vellebex.data.repository.FirmwareRepository;
import kr.vellebex.data.repository.SafetyDBRepository;
import kr.vellebex.data.repository.VoicePackRepository;

public final class WebSettingViewModel_Factory implements Factory<WebSettingViewModel> {
  /**
   * Providers are stored instead of repositories, so each get call resolves its dependencies at
   * call time under whatever scope each provider carries.
   */
  private final Provider<FirmwareRepository> firmwareRepositoryProvider;

  private final Provider<SafetyDBRepository> safetyDBRepositoryProvider;

  private final Provider<DeviceConnectRepository> deviceConnectRepositoryProvider;

  private final Provider<VoicePackRepository> voicePackRepositoryProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  public WebSettingViewModel_Factory(Provider<FirmwareRepository> firmwareRepositoryProvider,
      Provider<SafetyDBRepository> safetyDBRepositoryProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<VoicePackRepository> voicePackRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    // Only the provider objects are kept here; none of them is called until get runs.
    this.firmwareRepositoryProvider = firmwareRepositoryProvider;
    this.safetyDBRepositoryProvider = safetyDBRepositoryProvider;
    this.deviceConnectRepositoryProvider = deviceConnectRepositoryProvider;
    this.voicePackRepositoryProvider = voicePackRepositoryProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
  }

  @Override
  public WebSettingViewModel get() {
    // Every call builds a new ViewModel. Java evaluates the arguments left to right, so the
    // providers are asked in constructor order: firmware, safety DB, device connect, voice pack,
    // device info.
    return newInstance(firmwareRepositoryProvider.get(), safetyDBRepositoryProvider.get(), deviceConnectRepositoryProvider.get(), voicePackRepositoryProvider.get(), deviceInfoRepositoryProvider.get());
  }

  public static WebSettingViewModel_Factory create(
      Provider<FirmwareRepository> firmwareRepositoryProvider,
      Provider<SafetyDBRepository> safetyDBRepositoryProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<VoicePackRepository> voicePackRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    // Takes the same providers and stores them without resolving them, so creating the factory
    // costs no repository construction.
    return new WebSettingViewModel_Factory(firmwareRepositoryProvider, safetyDBRepositoryProvider, deviceConnectRepositoryProvider, voicePackRepositoryProvider, deviceInfoRepositoryProvider);
  }

  public static WebSettingViewModel newInstance(FirmwareRepository firmwareRepository,
      SafetyDBRepository safetyDBRepository, DeviceConnectRepository deviceConnectRepository,
      VoicePackRepository voicePackRepository, DeviceInfoRepository deviceInfoRepository) {
    // Repositories are passed by position. The five parameter types all differ, so a reordered
    // call fails to compile instead of mixing up dependencies.
    return new WebSettingViewModel(firmwareRepository, safetyDBRepository, deviceConnectRepository, voicePackRepository, deviceInfoRepository);
  }
}

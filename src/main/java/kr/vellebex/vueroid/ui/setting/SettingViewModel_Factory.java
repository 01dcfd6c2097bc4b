/*
 * Builds SettingViewModel objects from seven repository providers. create wraps the providers in a
 * factory, get asks each provider for one value and passes them to newInstance, and newInstance
 * calls the SettingViewModel constructor directly. The factory keeps only the provider references,
 * and every get call returns a new view model. Whether two view models share a repository depends
 * on how each provider is bound outside this class.
 */
package kr.vellebex.vueroid.ui.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.data.repository.DeviceConnectRepository;
import kr.vellebex.data.repository.DeviceInfoRepository;
import kr.vellebex.data.repository.FirmwareRepository;
import kr.vellebex.data.repository.SafetyDBRepository;
import kr.vellebex.data.repository.SettingRepository;
import kr.vellebex.data.repository.VoicePackRepository;
import kr.vellebex.repository.WifiInfoRepository;

/**
 * Silences unchecked and raw-type warnings; it has no effect at run time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  // The providers are kept unresolved, so no repository is obtained until get runs.
  private final Provider<SettingRepository> settingRepositoryProvider;

  private final Provider<SafetyDBRepository> safetyDBRepositoryProvider;

  private final Provider<VoicePackRepository> voicePackRepositoryProvider;

  private final Provider<FirmwareRepository> firmwareRepositoryProvider;

  private final Provider<DeviceConnectRepository> deviceConnectRepositoryProvider;

  private final Provider<WifiInfoRepository> wifiInfoRepositoryProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  // The providers are stored as given, with no null check, so a null provider only fails when get
  // calls it.
  public SettingViewModel_Factory(Provider<SettingRepository> settingRepositoryProvider,
      Provider<SafetyDBRepository> safetyDBRepositoryProvider,
      Provider<VoicePackRepository> voicePackRepositoryProvider,
      Provider<FirmwareRepository> firmwareRepositoryProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<WifiInfoRepository> wifiInfoRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    this.settingRepositoryProvider = settingRepositoryProvider;
    this.safetyDBRepositoryProvider = safetyDBRepositoryProvider;
    this.voicePackRepositoryProvider = voicePackRepositoryProvider;
    this.firmwareRepositoryProvider = firmwareRepositoryProvider;
    this.deviceConnectRepositoryProvider = deviceConnectRepositoryProvider;
    this.wifiInfoRepositoryProvider = wifiInfoRepositoryProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
  }

  @Override
  public SettingViewModel get() {
    // One value is pulled from every provider on each call, in the constructor's parameter order.
    // Because all seven types differ, a wrong order fails to compile rather than binding the wrong
    // repository.
    return newInstance(settingRepositoryProvider.get(), safetyDBRepositoryProvider.get(), voicePackRepositoryProvider.get(), firmwareRepositoryProvider.get(), deviceConnectRepositoryProvider.get(), wifiInfoRepositoryProvider.get(), deviceInfoRepositoryProvider.get());
  }

  // Static entry point that returns a new factory each time, unlike the key factories, which reuse
  // a single instance.
  public static SettingViewModel_Factory create(
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<SafetyDBRepository> safetyDBRepositoryProvider,
      Provider<VoicePackRepository> voicePackRepositoryProvider,
      Provider<FirmwareRepository> firmwareRepositoryProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<WifiInfoRepository> wifiInfoRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    return new SettingViewModel_Factory(settingRepositoryProvider, safetyDBRepositoryProvider, voicePackRepositoryProvider, firmwareRepositoryProvider, deviceConnectRepositoryProvider, wifiInfoRepositoryProvider, deviceInfoRepositoryProvider);
  }

  // Builds the view model from ready repositories without any providers; get also goes through
  // here, so construction is defined in one place.
  public static SettingViewModel newInstance(SettingRepository settingRepository,
      SafetyDBRepository safetyDBRepository, VoicePackRepository voicePackRepository,
      FirmwareRepository firmwareRepository, DeviceConnectRepository deviceConnectRepository,
      WifiInfoRepository wifiInfoRepository, DeviceInfoRepository deviceInfoRepository) {
    return new SettingViewModel(settingRepository, safetyDBRepository, voicePackRepository, firmwareRepository, deviceConnectRepository, wifiInfoRepository, deviceInfoRepository);
  }
}

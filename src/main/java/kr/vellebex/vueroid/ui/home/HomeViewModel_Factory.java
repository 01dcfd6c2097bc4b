/*
 * Builds HomeViewModel instances for Dagger by holding one Provider per constructor dependency and
 * resolving them all on each get call. The static create wraps ten providers in a new factory. get
 * pulls a value from each provider and passes them to newInstance, which calls the HomeViewModel
 * constructor directly. Arguments are passed by position, so the order in the constructor, create,
 * get and newInstance must match the HomeViewModel constructor's parameter order.
 */
package kr.vellebex.vueroid.ui.home;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.data.repository.DeviceConnectRepository;
import kr.vellebex.data.repository.DeviceInfoRepository;
import kr.vellebex.data.repository.GMTRepository;
import kr.vellebex.data.repository.RecordRepository;
import kr.vellebex.data.repository.SettingRepository;
import kr.vellebex.repository.WifiInfoRepository;
import kr.vellebex.vueroid.util.updater.FirmwareUpdateHelper;
import kr.vellebex.vueroid.util.updater.SafetyDBUpdateHelper;
import kr.vellebex.vueroid.util.updater.VoicePackUpdateHelper;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Each provider field is set once in the constructor and read only in get. Whether a provider
   * hands back a shared or a new object depends on the binding behind it, not on this class.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<RecordRepository> recordRepositoryProvider;

  private final Provider<GMTRepository> gmtRepositoryProvider;

  private final Provider<WifiInfoRepository> wifiInfoRepositoryProvider;

  private final Provider<SettingRepository> settingRepositoryProvider;

  private final Provider<FirmwareUpdateHelper> firmwareUpdateHelperProvider;

  private final Provider<SafetyDBUpdateHelper> safetyDBUpdateHelperProvider;

  private final Provider<VoicePackUpdateHelper> voicePackUpdateHelperProvider;

  /**
   * The DeviceConnectRepository provider is stored last and passed last, matching its tenth
   * position in newInstance.
   */
  private final Provider<DeviceConnectRepository> connectRepositoryProvider;

  public HomeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<GMTRepository> gmtRepositoryProvider,
      Provider<WifiInfoRepository> wifiInfoRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<FirmwareUpdateHelper> firmwareUpdateHelperProvider,
      Provider<SafetyDBUpdateHelper> safetyDBUpdateHelperProvider,
      Provider<VoicePackUpdateHelper> voicePackUpdateHelperProvider,
      Provider<DeviceConnectRepository> connectRepositoryProvider) {
    // The constructor only assigns fields and never calls get, so no dependency is resolved until
    // a ViewModel is actually requested.
    this.applicationProvider = applicationProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
    this.gmtRepositoryProvider = gmtRepositoryProvider;
    this.wifiInfoRepositoryProvider = wifiInfoRepositoryProvider;
    this.settingRepositoryProvider = settingRepositoryProvider;
    this.firmwareUpdateHelperProvider = firmwareUpdateHelperProvider;
    this.safetyDBUpdateHelperProvider = safetyDBUpdateHelperProvider;
    this.voicePackUpdateHelperProvider = voicePackUpdateHelperProvider;
    this.connectRepositoryProvider = connectRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Every call resolves all ten providers in field order and builds a new HomeViewModel, so two
    // calls give two separate ViewModel objects. An exception from any provider ends the call
    // before the constructor runs.
    return newInstance(applicationProvider.get(), deviceInfoRepositoryProvider.get(), recordRepositoryProvider.get(), gmtRepositoryProvider.get(), wifiInfoRepositoryProvider.get(), settingRepositoryProvider.get(), firmwareUpdateHelperProvider.get(), safetyDBUpdateHelperProvider.get(), voicePackUpdateHelperProvider.get(), connectRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<GMTRepository> gmtRepositoryProvider,
      Provider<WifiInfoRepository> wifiInfoRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<FirmwareUpdateHelper> firmwareUpdateHelperProvider,
      Provider<SafetyDBUpdateHelper> safetyDBUpdateHelperProvider,
      Provider<VoicePackUpdateHelper> voicePackUpdateHelperProvider,
      Provider<DeviceConnectRepository> connectRepositoryProvider) {
    // Static entry point used instead of the constructor; it returns a new factory on each call
    // rather than a cached one.
    return new HomeViewModel_Factory(applicationProvider, deviceInfoRepositoryProvider, recordRepositoryProvider, gmtRepositoryProvider, wifiInfoRepositoryProvider, settingRepositoryProvider, firmwareUpdateHelperProvider, safetyDBUpdateHelperProvider, voicePackUpdateHelperProvider, connectRepositoryProvider);
  }

  public static HomeViewModel newInstance(Application application,
      DeviceInfoRepository deviceInfoRepository, RecordRepository recordRepository,
      GMTRepository gmtRepository, WifiInfoRepository wifiInfoRepository,
      SettingRepository settingRepository, FirmwareUpdateHelper firmwareUpdateHelper,
      SafetyDBUpdateHelper safetyDBUpdateHelper, VoicePackUpdateHelper voicePackUpdateHelper,
      DeviceConnectRepository connectRepository) {
    // Passes its arguments straight through without null checks, so a null dependency reaches the
    // HomeViewModel constructor unchanged. It also lets callers build the ViewModel from plain
    // values without Providers.
    return new HomeViewModel(application, deviceInfoRepository, recordRepository, gmtRepository, wifiInfoRepository, settingRepository, firmwareUpdateHelper, safetyDBUpdateHelper, voicePackUpdateHelper, connectRepository);
  }
}

/*
 * Builds VoicePackDownloadWork objects by combining the runtime Context and WorkerParameters with
 * three dependencies drawn from providers: preferences, the device connection repository and the
 * firmware API service. The assisted factory impl calls get once for each worker it creates, while
 * create and newInstance are static entry points for building the factory and the worker.
 */
package kr.vellebex.data.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import kr.vellebex.data.network.FirmwareApiService;
import kr.vellebex.data.repository.DeviceConnectRepository;
import kr.vellebex.data.utils.E777SharedPreferences;

public final class VoicePackDownloadWork_Factory {
  private final Provider<E777SharedPreferences> prefProvider;

  private final Provider<DeviceConnectRepository> deviceConnectRepositoryProvider;

  private final Provider<FirmwareApiService> firmwareServiceProvider;

  public VoicePackDownloadWork_Factory(Provider<E777SharedPreferences> prefProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<FirmwareApiService> firmwareServiceProvider) {
    this.prefProvider = prefProvider;
    this.deviceConnectRepositoryProvider = deviceConnectRepositoryProvider;
    this.firmwareServiceProvider = firmwareServiceProvider;
  }

  public VoicePackDownloadWork get(Context context, WorkerParameters workerParams) {
    // Each call fetches all three providers anew; whether that yields shared or fresh objects
    // depends on how each type is bound.
    return newInstance(context, workerParams, prefProvider.get(), deviceConnectRepositoryProvider.get(), firmwareServiceProvider.get());
  }

  public static VoicePackDownloadWork_Factory create(
      Provider<E777SharedPreferences> prefProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider,
      Provider<FirmwareApiService> firmwareServiceProvider) {
    return new VoicePackDownloadWork_Factory(prefProvider, deviceConnectRepositoryProvider, firmwareServiceProvider);
  }

  /**
   * Passes its arguments straight to the worker's constructor in this fixed order and does no
   * lookups of its own.
   */
  public static VoicePackDownloadWork newInstance(Context context, WorkerParameters workerParams,
      E777SharedPreferences pref, DeviceConnectRepository deviceConnectRepository,
      FirmwareApiService firmwareService) {
    return new VoicePackDownloadWork(context, workerParams, pref, deviceConnectRepository, firmwareService);
  }
}

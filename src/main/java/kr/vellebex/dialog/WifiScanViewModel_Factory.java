/*
 * Builds WifiScanViewModel from two repositories: get() pulls one of each from its provider and
 * passes both to newInstance, which calls the constructor directly. create wraps a pair of
 * providers, and newInstance serves callers that already hold the instances.
 */
package kr.vellebex.dialog;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.repository.IPreviousConnectedDeviceRepository;
import kr.vellebex.repository.WifiInfoRepository;

public final class WifiScanViewModel_Factory implements Factory<WifiScanViewModel> {
  private final Provider<IPreviousConnectedDeviceRepository> networkRepositoryProvider;

  private final Provider<WifiInfoRepository> wifiInfoRepositoryProvider;

  public WifiScanViewModel_Factory(
      Provider<IPreviousConnectedDeviceRepository> networkRepositoryProvider,
      Provider<WifiInfoRepository> wifiInfoRepositoryProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.wifiInfoRepositoryProvider = wifiInfoRepositoryProvider;
  }

  @Override
  public WifiScanViewModel get() {
    // Both providers are queried on every call, and each get() yields a fresh view model.
    return newInstance(networkRepositoryProvider.get(), wifiInfoRepositoryProvider.get());
  }

  public static WifiScanViewModel_Factory create(
      Provider<IPreviousConnectedDeviceRepository> networkRepositoryProvider,
      Provider<WifiInfoRepository> wifiInfoRepositoryProvider) {
    return new WifiScanViewModel_Factory(networkRepositoryProvider, wifiInfoRepositoryProvider);
  }

  public static WifiScanViewModel newInstance(
      IPreviousConnectedDeviceRepository networkRepository,
      WifiInfoRepository wifiInfoRepository) {
    // Argument order must match the constructor: device repository first, Wi-Fi repository second.
    return new WifiScanViewModel(networkRepository, wifiInfoRepository);
  }
}

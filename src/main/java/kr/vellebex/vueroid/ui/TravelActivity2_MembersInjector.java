/*
 * Sets the deviceConnectRepository field on an already constructed TravelActivity2. injectMembers
 * asks the stored Provider for a repository each time it runs and hands the result to the static
 * injectDeviceConnectRepository. That static method can also be called on its own with a
 * repository the caller already has.
 */
package kr.vellebex.vueroid.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import kr.vellebex.data.repository.DeviceConnectRepository;

public final class TravelActivity2_MembersInjector implements MembersInjector<TravelActivity2> {
  private final Provider<DeviceConnectRepository> deviceConnectRepositoryProvider;

  public TravelActivity2_MembersInjector(
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider) {
    this.deviceConnectRepositoryProvider = deviceConnectRepositoryProvider;
  }

  public static MembersInjector<TravelActivity2> create(
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider) {
    return new TravelActivity2_MembersInjector(deviceConnectRepositoryProvider);
  }

  @Override
  public void injectMembers(TravelActivity2 instance) {
    injectDeviceConnectRepository(instance, deviceConnectRepositoryProvider.get());
  }

  public static void injectDeviceConnectRepository(TravelActivity2 instance,
      DeviceConnectRepository deviceConnectRepository) {
    // A plain field assignment, so the target field cannot be private.
    instance.deviceConnectRepository = deviceConnectRepository;
  }
}

/*
 * Fills the application object's two injected fields, a WorkManager worker factory and a device
 * connection repository, by taking one instance from each provider. The instance method calls the
 * two static setters in a fixed order, and the setters can also be called directly with ready
 * values.
 */
package kr.vellebex.vueroid;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

import kr.vellebex.data.repository.DeviceConnectRepository;

public final class NefuApplication_MembersInjector implements MembersInjector<NefuApplication> {
  private final Provider<HiltWorkerFactory> workFactoryProvider;

  private final Provider<DeviceConnectRepository> deviceConnectRepositoryProvider;

  public NefuApplication_MembersInjector(Provider<HiltWorkerFactory> workFactoryProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider) {
    this.workFactoryProvider = workFactoryProvider;
    this.deviceConnectRepositoryProvider = deviceConnectRepositoryProvider;
  }

  public static MembersInjector<NefuApplication> create(
      Provider<HiltWorkerFactory> workFactoryProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider) {
    return new NefuApplication_MembersInjector(workFactoryProvider, deviceConnectRepositoryProvider);
  }

  @Override
  public void injectMembers(NefuApplication instance) {
    // Each get() runs at injection time, so the provider's binding decides whether a shared or a
    // new object is assigned.
    injectWorkFactory(instance, workFactoryProvider.get());
    injectDeviceConnectRepository(instance, deviceConnectRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so the application class must keep it non-private and in this
   * package's reach.
   */
  public static void injectWorkFactory(NefuApplication instance, HiltWorkerFactory workFactory) {
    instance.workFactory = workFactory;
  }

  public static void injectDeviceConnectRepository(NefuApplication instance,
      DeviceConnectRepository deviceConnectRepository) {
    instance.deviceConnectRepository = deviceConnectRepository;
  }
}

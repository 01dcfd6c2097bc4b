/*
 * Supplies PreviouslyConnectedDevicesDao: it takes an AppDatabase from its provider, asks
 * AppModule.providePreviouslyConnectedDevicesDao for the DAO, and fails on null. This DAO type is
 * the input that AppModule_ProvideNetworkDataSourceFactory consumes.
 */
package kr.vellebex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kr.vellebex.db.AppDatabase.AppDatabase;
import kr.vellebex.db.dao.PreviouslyConnectedDevicesDao;

public final class AppModule_ProvidePreviouslyConnectedDevicesDaoFactory implements Factory<PreviouslyConnectedDevicesDao> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvidePreviouslyConnectedDevicesDaoFactory(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PreviouslyConnectedDevicesDao get() {
    // The database is fetched on each get() before the module call, and nothing is cached here.
    return providePreviouslyConnectedDevicesDao(module, appDatabaseProvider.get());
  }

  public static AppModule_ProvidePreviouslyConnectedDevicesDaoFactory create(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvidePreviouslyConnectedDevicesDaoFactory(module, appDatabaseProvider);
  }

  public static PreviouslyConnectedDevicesDao providePreviouslyConnectedDevicesDao(AppModule instance,
      AppDatabase appDatabase) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePreviouslyConnectedDevicesDao(appDatabase));
  }
}

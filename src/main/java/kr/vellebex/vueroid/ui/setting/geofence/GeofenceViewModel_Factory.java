/*
 * Supplies GeofenceViewModel objects from a single SettingRepository provider. create wraps the
 * provider, get asks it for a repository on every call, and newInstance passes that repository to
 * the constructor, so each call yields a new view model.
 */
package kr.vellebex.vueroid.ui.setting.geofence;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.data.repository.SettingRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GeofenceViewModel_Factory implements Factory<GeofenceViewModel> {
  private final Provider<SettingRepository> settingRepositoryProvider;

  // The provider is stored without a null check, so a null value only fails later, when get calls
  // it.
  public GeofenceViewModel_Factory(Provider<SettingRepository> settingRepositoryProvider) {
    this.settingRepositoryProvider = settingRepositoryProvider;
  }

  @Override
  public GeofenceViewModel get() {
    return newInstance(settingRepositoryProvider.get());
  }

  public static GeofenceViewModel_Factory create(
      Provider<SettingRepository> settingRepositoryProvider) {
    return new GeofenceViewModel_Factory(settingRepositoryProvider);
  }

  public static GeofenceViewModel newInstance(SettingRepository settingRepository) {
    return new GeofenceViewModel(settingRepository);
  }
}

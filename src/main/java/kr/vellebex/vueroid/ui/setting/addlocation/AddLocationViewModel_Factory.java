/*
 * Supplies AddLocationViewModel objects from an Application provider. create wraps the provider,
 * get reads it once per call, and newInstance calls the constructor with that Application.
 */
package kr.vellebex.vueroid.ui.setting.addlocation;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddLocationViewModel_Factory implements Factory<AddLocationViewModel> {
  private final Provider<Application> applicationProvider;

  public AddLocationViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddLocationViewModel get() {
    // A new view model is built on every call, and the provider is asked again each time.
    return newInstance(applicationProvider.get());
  }

  public static AddLocationViewModel_Factory create(Provider<Application> applicationProvider) {
    return new AddLocationViewModel_Factory(applicationProvider);
  }

  public static AddLocationViewModel newInstance(Application application) {
    return new AddLocationViewModel(application);
  }
}

/*
 * Builds TravelDetailViewModel objects from four providers: the Application, a SavedStateHandle, a
 * history-reading repository and a device-connection repository. create wraps the providers, get
 * pulls one value from each on every call, and newInstance passes them to the constructor in that
 * fixed order. No state other than the providers is kept, so every get call returns a new view
 * model.
 */
package kr.vellebex.vueroid.ui.travelDetail;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.data.repository.DeviceConnectRepository;
import kr.vellebex.data.repository.HistoryReadRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TravelDetailViewModel_Factory implements Factory<TravelDetailViewModel> {
  private final Provider<Application> applicationProvider;

  // The SavedStateHandle arrives through a provider, just like the repositories, so the handle
  // that get receives is whatever that provider returns at the moment of the call.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<HistoryReadRepository> historyReadRepositoryProvider;

  private final Provider<DeviceConnectRepository> deviceConnectRepositoryProvider;

  // The providers are stored as given, with no null check, so a null provider only fails when get
  // calls it.
  public TravelDetailViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HistoryReadRepository> historyReadRepositoryProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.historyReadRepositoryProvider = historyReadRepositoryProvider;
    this.deviceConnectRepositoryProvider = deviceConnectRepositoryProvider;
  }

  @Override
  public TravelDetailViewModel get() {
    // Values are pulled in constructor order: Application, SavedStateHandle, history repository,
    // device-connection repository. Each parameter type is distinct, so a misordered argument
    // fails to compile.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), historyReadRepositoryProvider.get(), deviceConnectRepositoryProvider.get());
  }

  public static TravelDetailViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HistoryReadRepository> historyReadRepositoryProvider,
      Provider<DeviceConnectRepository> deviceConnectRepositoryProvider) {
    return new TravelDetailViewModel_Factory(applicationProvider, savedStateHandleProvider, historyReadRepositoryProvider, deviceConnectRepositoryProvider);
  }

  // Builds the view model directly from ready values, bypassing the providers; get delegates here,
  // so construction is defined in one place.
  public static TravelDetailViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle, HistoryReadRepository historyReadRepository,
      DeviceConnectRepository deviceConnectRepository) {
    return new TravelDetailViewModel(application, savedStateHandle, historyReadRepository, deviceConnectRepository);
  }
}

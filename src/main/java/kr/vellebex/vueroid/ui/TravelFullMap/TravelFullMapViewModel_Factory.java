/*
 * Creates TravelFullMapViewModel instances for dependency injection. get resolves the
 * HistoryReadRepository from its Provider at call time and passes it to newInstance, which runs
 * the constructor. create wraps a Provider in a new factory, and newInstance can be used on its
 * own when the repository is already at hand.
 */
package kr.vellebex.vueroid.ui.TravelFullMap;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.data.repository.HistoryReadRepository;

public final class TravelFullMapViewModel_Factory implements Factory<TravelFullMapViewModel> {
  private final Provider<HistoryReadRepository> historyReadRepositoryProvider;

  public TravelFullMapViewModel_Factory(
      Provider<HistoryReadRepository> historyReadRepositoryProvider) {
    this.historyReadRepositoryProvider = historyReadRepositoryProvider;
  }

  @Override
  public TravelFullMapViewModel get() {
    return newInstance(historyReadRepositoryProvider.get());
  }

  public static TravelFullMapViewModel_Factory create(
      Provider<HistoryReadRepository> historyReadRepositoryProvider) {
    return new TravelFullMapViewModel_Factory(historyReadRepositoryProvider);
  }

  public static TravelFullMapViewModel newInstance(HistoryReadRepository historyReadRepository) {
    return new TravelFullMapViewModel(historyReadRepository);
  }
}

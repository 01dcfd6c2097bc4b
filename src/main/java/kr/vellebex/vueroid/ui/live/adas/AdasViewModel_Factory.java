/*
 * Creates AdasViewModel objects from a single AdasRepository provider. get resolves the provider
 * on each call and hands the value to newInstance, which calls the constructor.
 */
package kr.vellebex.vueroid.ui.live.adas;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.data.repository.AdasRepository;

public final class AdasViewModel_Factory implements Factory<AdasViewModel> {
  private final Provider<AdasRepository> adasRepositoryProvider;

  public AdasViewModel_Factory(Provider<AdasRepository> adasRepositoryProvider) {
    this.adasRepositoryProvider = adasRepositoryProvider;
  }

  @Override
  public AdasViewModel get() {
    // Each call yields a new AdasViewModel, even when the repository provider returns the same
    // object.
    return newInstance(adasRepositoryProvider.get());
  }

  public static AdasViewModel_Factory create(
      Provider<AdasRepository> adasRepositoryProvider) {
    return new AdasViewModel_Factory(adasRepositoryProvider);
  }

  public static AdasViewModel newInstance(AdasRepository adasRepository) {
    return new AdasViewModel(adasRepository);
  }
}

/*
 * Registers TravelDetailViewModel for Hilt's view-model lookup. BindsModule maps the fully
 * qualified class name to the view model as a ViewModel, and KeyModule puts the same name into the
 * key set. The two literals must stay equal to each other and to the class's actual name.
 */
package kr.vellebex.vueroid.ui.travelDetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TravelDetailViewModel_HiltModules {
  private TravelDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("kr.vellebex.vueroid.ui.travelDetail.TravelDetailViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(TravelDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    @SuppressWarnings("KotlinInternal")
    public static String provide() {
      return "kr.vellebex.vueroid.ui.travelDetail.TravelDetailViewModel";
    }
  }
}

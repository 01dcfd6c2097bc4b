/*
 * Registers AddLocationViewModel for Hilt's view-model lookup. BindsModule maps the fully
 * qualified class name to the view model as a ViewModel, and KeyModule puts the same name into the
 * key set. The two strings must match each other and the class's real name, or the view model
 * cannot be looked up by that key.
 */
package kr.vellebex.vueroid.ui.setting.addlocation;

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
public final class AddLocationViewModel_HiltModules {
  private AddLocationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("kr.vellebex.vueroid.ui.setting.addlocation.AddLocationViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AddLocationViewModel vm);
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
      return "kr.vellebex.vueroid.ui.setting.addlocation.AddLocationViewModel";
    }
  }
}

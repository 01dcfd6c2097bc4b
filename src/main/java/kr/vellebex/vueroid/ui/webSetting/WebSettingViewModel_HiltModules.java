/*
 * Registers WebSettingViewModel with Hilt's ViewModel lookup. BindsModule puts the ViewModel into
 * a map keyed by its fully qualified class name, and KeyModule adds that same string to a key set.
 * The two strings must match character for character, or the lookup by that key finds nothing.
 */
package kr.vellebex.vueroid.ui.webSetting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WebSettingViewModel_HiltModules {
  private WebSettingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("kr.vellebex.vueroid.ui.webSetting.WebSettingViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(WebSettingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "kr.vellebex.vueroid.ui.webSetting.WebSettingViewModel";
    }
  }
}

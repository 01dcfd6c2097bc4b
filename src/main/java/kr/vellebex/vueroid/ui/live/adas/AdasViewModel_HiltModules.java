/*
 * Registers AdasViewModel with Hilt's ViewModel lookup. BindsModule places it in a map keyed by
 * its class name, and KeyModule adds that same name to the key set.
 */
package kr.vellebex.vueroid.ui.live.adas;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AdasViewModel_HiltModules {
  private AdasViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("kr.vellebex.vueroid.ui.live.adas.AdasViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AdasViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must be identical to the StringKey on binds, or the key-set entry will not match the map
      // entry.
      return "kr.vellebex.vueroid.ui.live.adas.AdasViewModel";
    }
  }
}

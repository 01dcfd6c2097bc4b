/*
 * Registers WifiScanViewModel with Hilt's view-model lookup: BindsModule puts the instance into a
 * string-keyed ViewModel map, and KeyModule adds the same key to a key set.
 */
package kr.vellebex.dialog;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WifiScanViewModel_HiltModules {
  private WifiScanViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("kr.vellebex.dialog.WifiScanViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(WifiScanViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey in BindsModule, or the map entry and the key set would disagree.
      return "kr.vellebex.dialog.WifiScanViewModel";
    }
  }
}

/*
 * Registers FileViewerViewModel for Hilt's view-model lookup using its fully qualified class name.
 * BindsModule adds the view model to the keyed map, and KeyModule adds the same name to the key
 * set. Both literals have to match exactly for the view model to be found.
 */
package kr.vellebex.vueroid.ui.fileviewer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FileViewerViewModel_HiltModules {
  private FileViewerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("kr.vellebex.vueroid.ui.fileviewer.FileViewerViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FileViewerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "kr.vellebex.vueroid.ui.fileviewer.FileViewerViewModel";
    }
  }
}

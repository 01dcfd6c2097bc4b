/*
 * Exposes KeyModule's FileViewerViewModel key string as a Factory. create returns one shared
 * instance, built lazily through the nested holder class. provide checks the module's result with
 * Preconditions, so a null result fails.
 */
package kr.vellebex.vueroid.ui.fileviewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileViewerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FileViewerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FileViewerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FileViewerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FileViewerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

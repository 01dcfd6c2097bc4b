/*
 * Wraps KeyModule.provide as a stateless factory; create returns one shared instance held in a
 * nested class, which the JVM initialises on first use.
 */
package kr.vellebex.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WifiScanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WifiScanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with NullPointerException if the key provider returns null.
    return Preconditions.checkNotNullFromProvides(WifiScanViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WifiScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WifiScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

package kr.vellebex.vueroid;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt's base for NefuApplication: builds the singleton component and injects the application
 * before its onCreate runs. DaggerNefuApplication_HiltComponents_SingletonC is written by
 * dagger-compiler in the build's Dagger pass, so this class is compiled in that pass.
 */
public abstract class Hilt_NefuApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerNefuApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_NefuApplication.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((NefuApplication_GeneratedInjector) generatedComponent()).injectNefuApplication(UnsafeCasts.<NefuApplication>unsafeCast(this));
    }
  }
}

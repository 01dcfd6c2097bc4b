/*
 * Implements the firmware worker's assisted factory by handing each Context and WorkerParameters
 * pair to a FirmwareDownloadWork_Factory, which supplies the injected dependencies.
 */
package kr.vellebex.data.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class FirmwareDownloadWork_AssistedFactory_Impl implements FirmwareDownloadWork_AssistedFactory {
  private final FirmwareDownloadWork_Factory delegateFactory;

  FirmwareDownloadWork_AssistedFactory_Impl(FirmwareDownloadWork_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FirmwareDownloadWork create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Wraps one impl in a Provider via InstanceFactory, so each get returns that same factory
   * object.
   */
  public static Provider<FirmwareDownloadWork_AssistedFactory> create(
      FirmwareDownloadWork_Factory delegateFactory) {
    return InstanceFactory.create(new FirmwareDownloadWork_AssistedFactory_Impl(delegateFactory));
  }
}

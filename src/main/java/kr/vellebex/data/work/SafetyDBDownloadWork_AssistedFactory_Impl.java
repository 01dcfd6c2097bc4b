/*
 * Implements the safety DB worker's assisted factory by handing each Context and WorkerParameters
 * pair to a SafetyDBDownloadWork_Factory, which supplies the injected dependencies.
 */
package kr.vellebex.data.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SafetyDBDownloadWork_AssistedFactory_Impl implements SafetyDBDownloadWork_AssistedFactory {
  private final SafetyDBDownloadWork_Factory delegateFactory;

  SafetyDBDownloadWork_AssistedFactory_Impl(SafetyDBDownloadWork_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SafetyDBDownloadWork create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Wraps one impl in a Provider via InstanceFactory, so each get returns that same factory
   * object.
   */
  public static Provider<SafetyDBDownloadWork_AssistedFactory> create(
      SafetyDBDownloadWork_Factory delegateFactory) {
    return InstanceFactory.create(new SafetyDBDownloadWork_AssistedFactory_Impl(delegateFactory));
  }
}

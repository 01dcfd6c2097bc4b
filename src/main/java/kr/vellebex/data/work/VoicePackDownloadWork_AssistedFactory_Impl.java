/*
 * Implements the voice pack worker's assisted factory by handing each Context and WorkerParameters
 * pair to a VoicePackDownloadWork_Factory, which supplies the injected dependencies.
 */
package kr.vellebex.data.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class VoicePackDownloadWork_AssistedFactory_Impl implements VoicePackDownloadWork_AssistedFactory {
  private final VoicePackDownloadWork_Factory delegateFactory;

  VoicePackDownloadWork_AssistedFactory_Impl(VoicePackDownloadWork_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public VoicePackDownloadWork create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Wraps one impl in a Provider via InstanceFactory, so each get returns that same factory
   * object.
   */
  public static Provider<VoicePackDownloadWork_AssistedFactory> create(
      VoicePackDownloadWork_Factory delegateFactory) {
    return InstanceFactory.create(new VoicePackDownloadWork_AssistedFactory_Impl(delegateFactory));
  }
}

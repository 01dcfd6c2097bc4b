/*
 * Registers the voice pack assisted factory in Hilt's worker factory map, keyed by the worker's
 * fully qualified class name string.
 */
package kr.vellebex.data.work;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface VoicePackDownloadWork_HiltModule {
  @Binds
  @IntoMap
  @StringKey("kr.vellebex.data.work.VoicePackDownloadWork")
  WorkerAssistedFactory<? extends ListenableWorker> bind(VoicePackDownloadWork_AssistedFactory factory);
}

/*
 * Declares the assisted factory that builds voice pack download workers from a Context and
 * WorkerParameters.
 */
package kr.vellebex.data.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface VoicePackDownloadWork_AssistedFactory
        extends WorkerAssistedFactory<VoicePackDownloadWork> {}

/*
 * Declares the assisted factory that builds safety DB download workers from a Context and
 * WorkerParameters.
 */
package kr.vellebex.data.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SafetyDBDownloadWork_AssistedFactory
        extends WorkerAssistedFactory<SafetyDBDownloadWork> {}

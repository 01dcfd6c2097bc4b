/*
 * Declares the assisted factory that builds firmware download workers from a Context and
 * WorkerParameters.
 */
package kr.vellebex.data.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface FirmwareDownloadWork_AssistedFactory
        extends WorkerAssistedFactory<FirmwareDownloadWork> {}

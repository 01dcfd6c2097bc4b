/*
 * Sealed UI states for firmware download and upgrade, so a screen can match them exhaustively;
 * payloads carry the offered file, the progress or a success flag.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.FileInfo

sealed interface FirmwareUiState {
    object Loading : FirmwareUiState

    class FirmwareDownloadProgress(val progress: Int) : FirmwareUiState

    class RequestFirmwareDownload(
        val firmware: FileInfo,
        val currentFirmwareVersion: String,
    ) : FirmwareUiState

    class FirmwareForceDownload(val firmware: FileInfo) : FirmwareUiState

    object FirmwareForceUpdate : FirmwareUiState

    /**
     * The only data class here, so two instances with the same isForce value compare equal.
     */
    data class UpgradeInProgress(val isForce: Boolean) : FirmwareUiState

    object FirmwareDownloadFailed : FirmwareUiState

    object FirmwareDownloadDone : FirmwareUiState

    class FirmwareUpgradeDone(val isSuccess: Boolean) : FirmwareUiState

    object FirmwareDownloadCancel : FirmwareUiState

    object NoUpdateNeeded : FirmwareUiState
}

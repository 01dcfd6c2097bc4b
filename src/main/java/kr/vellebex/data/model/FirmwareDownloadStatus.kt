/*
 * Closed set of firmware check and download states, so an exhaustive when over them needs no else
 * branch.
 */
package kr.vellebex.data.model

sealed interface FirmwareDownloadStatus {
    object LatestFirmwareStatus : FirmwareDownloadStatus
    data class DownloadAvailable(val fileInfo: FileInfo, val currentFirmwareVersion: String) : FirmwareDownloadStatus
    data class ForcedUpdate(val fileInfo: FileInfo, val currentFirmwareVersion: String) : FirmwareDownloadStatus
    object Failed : FirmwareDownloadStatus
    object Cancel : FirmwareDownloadStatus
    data class Downloading(val progress: Int) : FirmwareDownloadStatus
    /**
     * The path is nullable, so a finished download may carry no file location.
     */
    data class Finished(val downloadedFilePath: String?) : FirmwareDownloadStatus
}

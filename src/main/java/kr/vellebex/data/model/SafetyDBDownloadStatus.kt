/*
 * Sealed set of states a safety database download can report: already latest, available with file
 * and current country and firmware, cancelled, failed, in progress, or finished with an optional
 * file path.
 */
package kr.vellebex.data.model

sealed interface SafetyDBDownloadStatus {
    object LatestSafetyDBStatus : SafetyDBDownloadStatus
    data class DownloadAvailable(
        val fileInfo: FileInfo,
        val currentCountryCode: String,
        val currentFirmwareVersion: String
    ) : SafetyDBDownloadStatus
    object Cancel : SafetyDBDownloadStatus
    object Failed : SafetyDBDownloadStatus
    data class Downloading(val progress: Int) : SafetyDBDownloadStatus
    data class Finished(val downloadedFilePath: String?) : SafetyDBDownloadStatus
}

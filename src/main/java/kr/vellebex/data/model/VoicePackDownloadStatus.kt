/*
 * Models voice pack download states as a sealed set, so an exhaustive when must handle each one.
 */
package kr.vellebex.data.model

sealed interface VoicePackDownloadStatus {
    /**
     * The installed language may be null, but the installed version may not.
     */
    data class DownloadAvailable(val fileInfo: FileInfo, val currentLanguage: String?, val currentVoicePackVersion: String) : VoicePackDownloadStatus
    // 최신 버전인 경우
    object LatestVoicePackStatus: VoicePackDownloadStatus
    data class Downloading(val progress: Int) : VoicePackDownloadStatus
    data class Finished(val downloadedFilePath: String?) : VoicePackDownloadStatus
    object Failed : VoicePackDownloadStatus
    object Cancel: VoicePackDownloadStatus
}

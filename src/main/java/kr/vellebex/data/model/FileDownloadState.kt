/*
 * Closed set of single-file download states; Finished's path may be null.
 */
package kr.vellebex.data.model

sealed class FileDownloadState {
    data class Downloading(val progress: Int) : FileDownloadState()
    data class Finished(val downloadedFilePath: String?) : FileDownloadState()
    object Failed : FileDownloadState()
    object Cancel : FileDownloadState()
}

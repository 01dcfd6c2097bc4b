/*
 * Snapshot of a multi-file download's current file, progress and status.
 */
package kr.vellebex.data.model

data class DownloadProgress(
    val currentFileName: String,
    val currentFileNum: Int,
    val totalFileNum: Int,
    val currentProgress: Int,
    val status: DownloadStatus
)

/*
 * Downloads the videos chosen by download type to the view model's path and passes each progress
 * change on to its download progress flow.
 */
package kr.vellebex.vueroid.ui.fileviewer

import android.util.Log
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kr.vellebex.data.model.Video

internal suspend fun FileViewerViewModel.runVideoDownload(
    downloadType: Int,
    videos: List<Video>,
) {
    // Type 2 keeps names containing _2.avi or _3.avi, type 3 keeps only _3.avi, and any other type
    // keeps all videos.
    val targets = if (downloadType == 2) {
        videos.filter { it.filename.contains("_2.avi") || it.filename.contains("_3.avi") }
    } else if (downloadType == 3) {
        videos.filter { it.filename.contains("_3.avi") }
    } else {
        videos
    }

    // With no path, it returns before any download starts.
    val path = path ?: return

    videoRepository.downloadVideo(
        path, targets, downloadType
    )
        .distinctUntilChangedBy {
            it.currentProgress
        }
        .collect {
            Log.d("jdoe", "downloadVideo: $it")
            _downloadProgress.emit(it)
        }
}

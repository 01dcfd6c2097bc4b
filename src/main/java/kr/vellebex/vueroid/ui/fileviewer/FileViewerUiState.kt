/*
 * Content states of the file viewer: loading, closed, or loaded with either a video list or an
 * image list.
 */
package kr.vellebex.vueroid.ui.fileviewer

import kr.vellebex.data.model.VideoListVO
import kr.vellebex.vueroid.vo.ImageListVO

sealed class FileViewerUiState {
    object Loading : FileViewerUiState()
    object Closed : FileViewerUiState()
    data class LoadedVideo(val video: VideoListVO) : FileViewerUiState()
    data class LoadedImage(val image: ImageListVO) : FileViewerUiState()
}

/*
 * Keeps the video adapter's selection and the selected-count label in step with each emitted list.
 */
package kr.vellebex.vueroid.ui.fileviewer

import kotlinx.coroutines.flow.FlowCollector

import kr.vellebex.data.model.Video
import kr.vellebex.vueroid.R

internal class SelectedVideosCollector(private val fragment: FileViewerFragment) :
    FlowCollector<List<Video>> {
    override suspend fun emit(value: List<Video>) {
        fragment.videoListAdapter.setSelectedVideos(value)
        // With three selected videos, the label is "3" followed by a space and the selected_txt
        // string.
        fragment.binding.tvSelectedCount.text =
            "${value.size} ${fragment.requireContext().getString(R.string.selected_txt)}"
    }
}

/*
 * Pushes each emitted selection list to the image adapter and updates the selected-count label to
 * match.
 */
package kr.vellebex.vueroid.ui.fileviewer

import kotlinx.coroutines.flow.FlowCollector
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.vo.Image

/**
 * 선택된 이미지 상태 관찰: List<Image>를 어댑터에 전달하고 선택 개수를 표시한다.
 */
internal class SelectedImageCollector(
    private val fragment: FileViewerFragment,
) : FlowCollector<List<Image>> {

    override suspend fun emit(images: List<Image>) {
        fragment.imageListAdapter.setSelectedImages(images)
        // The label is the list size, a space, then the localized suffix, e.g. three selected
        // images give "3 " followed by that string.
        fragment.binding.tvSelectedCount.text = "${images.size} ${fragment.requireContext().getString(R.string.selected_txt)}"
    }
}

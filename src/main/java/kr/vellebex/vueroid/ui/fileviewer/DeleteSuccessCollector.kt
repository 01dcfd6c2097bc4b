/*
 * Reacts to each delete-success signal with a confirmation dialog; closing that dialog leaves
 * select mode and reloads the list.
 */
package kr.vellebex.vueroid.ui.fileviewer

import kotlinx.coroutines.flow.FlowCollector
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DialogCommon

/**
 * 삭제 성공 시 안내 다이얼로그를 띄우고, 닫히면 선택 모드 해제 후 목록을 새로 고친다.
 */
internal class DeleteSuccessCollector(
    private val fragment: FileViewerFragment,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        val dc = DialogCommon(
            fragment.requireContext(),
            fragment.requireContext().getString(R.string.dialog_delete_title),
            fragment.requireContext().getString(R.string.dialog_delete_success),
            fragment.requireContext().getString(R.string.ok)
        )
        // Toggling flips select mode rather than forcing it off. The refresh waits until the user
        // closes the dialog.
        dc.setOnDismissListener { _ ->
            fragment.viewModel.toggleSelectMode()
            fragment.viewModel.refresh(fromChange = true)
        }
        dc.show()
    }
}

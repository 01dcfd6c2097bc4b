/*
 * Applies each full screen state in order. It dismisses any open common dialog, shows the current
 * tab and switches select mode on or off. It then branches on the inner load state.
 */
package kr.vellebex.vueroid.ui.fileviewer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * 전체 UI 상태를 관찰하여 탭 콘텐츠·선택 모드·로딩·닫기를 분기하는 collector.
 */
internal class UiStateCollector(
    private val fragment: FileViewerFragment,
) : FlowCollector<FileViewerState> {

    override suspend fun emit(state: FileViewerState) {
        fragment.dialogCommon?.dismiss()
        fragment.showTabContent(state.currentTab)

        if (state.isSelectMode) {
            fragment.showOnSelectMode()
        } else {
            fragment.showOffSelectMode()
        }

        // Loading shows progress and Closed navigates up. Each loaded branch clears the other
        // tab's cached list and redraws only when the new list is unequal to the cached one.
        when (val uiState = state.state) {
            is FileViewerUiState.Loading -> {
                fragment.progressDialog?.show()
            }
            is FileViewerUiState.Closed -> {
                fragment.progressDialog?.dismiss()

                // View 작업은 메인 스레드에서 실행
                withContext(Dispatchers.Main) {
                    NavigateUpAction(fragment).navigateUp()
                }
            }
            is FileViewerUiState.LoadedVideo -> {
                fragment.progressDialog?.dismiss()
                fragment.imageList = null

                // An equal list returns early and skips the redraw, but the tab and select-mode
                // updates above have already run.
                if (fragment.videoList == uiState.video) {
                    return
                }
                fragment.videoList = uiState.video

                // A null list also falls through to showVideoList, because only a list that exists
                // and is empty compares true.
                if (fragment.videoList?.list?.isEmpty() == true) {
                    fragment.showVideoEmpty()
                } else {
                    fragment.showVideoList()
                }
            }
            is FileViewerUiState.LoadedImage -> {
                fragment.progressDialog?.dismiss()
                fragment.videoList = null

                if (fragment.imageList == uiState.image) {
                    return
                }
                fragment.imageList = uiState.image

                if (fragment.imageList?.list?.isEmpty() == true) {
                    fragment.showImageEmpty()
                } else {
                    fragment.showImageList()
                }
            }
            else -> Unit
        }
    }
}

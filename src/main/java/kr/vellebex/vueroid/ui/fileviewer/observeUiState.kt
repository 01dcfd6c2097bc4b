package kr.vellebex.vueroid.ui.fileviewer

/**
 * 전체 UI 상태 관찰.
 */
suspend fun FileViewerFragment.observeUiState() {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    viewModel.uiState.collect(UiStateCollector(this))
}

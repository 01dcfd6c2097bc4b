/*
 * Suspends while forwarding the view model's progress flow to ProgressCollector.
 */
package kr.vellebex.vueroid.ui.fileviewer

/**
 * 로딩 표시/숨김 관찰.
 */
suspend fun FileViewerFragment.observeProgress() {
    viewModel.progress.collect(ProgressCollector(this))
}

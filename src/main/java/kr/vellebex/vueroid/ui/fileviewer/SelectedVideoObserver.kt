/*
 * Suspends while collecting the view model's selected-video flow, passing each selection to a
 * SelectedVideosCollector.
 */
package kr.vellebex.vueroid.ui.fileviewer

class SelectedVideoObserver(private val fragment: FileViewerFragment) {
    suspend fun observe() {
        fragment.viewModel.selectedVideo.collect(SelectedVideosCollector(fragment))
    }
}

/*
 * Suspends while collecting the view model's start-VOD flow, handing each result to a
 * VodStartCollector.
 */
package kr.vellebex.vueroid.ui.fileviewer

class VodStartObserver(private val fragment: FileViewerFragment) {
    suspend fun observe() {
        fragment.viewModel.startVOD.collect(VodStartCollector(fragment))
    }
}

/*
 * Suspends while collecting the view model's download progress flow, routing each update through a
 * DownloadProgressCollector.
 */
package kr.vellebex.vueroid.ui.fileviewer

class DownloadProgressObserver(private val fragment: FileViewerFragment) {
    suspend fun observe() {
        fragment.viewModel.downloadProgress.collect(DownloadProgressCollector(fragment))
    }
}

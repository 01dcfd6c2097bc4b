/*
 * Suspends while collecting the view model's download-dialog flow, passing each list on to a
 * DownloadDialogCollector.
 */
package kr.vellebex.vueroid.ui.fileviewer

class DownloadDialogObserver(private val fragment: FileViewerFragment) {
    suspend fun observe() {
        fragment.viewModel.showDownloadDialog.collect(DownloadDialogCollector(fragment))
    }
}

/*
 * Hands every emitted list of videos to the fragment, which shows its download dialog for them.
 */
package kr.vellebex.vueroid.ui.fileviewer

import kotlinx.coroutines.flow.FlowCollector

import kr.vellebex.data.model.Video

internal class DownloadDialogCollector(private val fragment: FileViewerFragment) :
    FlowCollector<List<Video>> {
    override suspend fun emit(value: List<Video>) {
        fragment.showDownloadDialog(value)
    }
}

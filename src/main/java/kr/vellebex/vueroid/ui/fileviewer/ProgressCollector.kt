/*
 * Maps a Boolean flow onto the fragment's progress dialog: true shows it, false dismisses it.
 */
package kr.vellebex.vueroid.ui.fileviewer

import kotlinx.coroutines.flow.FlowCollector

internal class ProgressCollector(
    private val fragment: FileViewerFragment,
) : FlowCollector<Boolean> {

    /**
     * When the dialog is null, both branches do nothing.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.progressDialog?.show()
        } else {
            fragment.progressDialog?.dismiss()
        }
    }
}

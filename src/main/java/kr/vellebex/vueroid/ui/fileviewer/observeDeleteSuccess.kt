/*
 * Closes any open common dialog, then suspends while collecting delete-success signals.
 */
package kr.vellebex.vueroid.ui.fileviewer

suspend fun FileViewerFragment.observeDeleteSuccess() {
    dialogCommon?.dismiss()
    viewModel.onDeleteSuccess.collect(DeleteSuccessCollector(this))
}

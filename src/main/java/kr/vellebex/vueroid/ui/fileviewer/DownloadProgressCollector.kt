/*
 * Applies each download progress update to the fragment's download dialog. While downloading, it
 * updates the text and the progress. On failure, it leaves select mode, closes the dialog and
 * shows an error. On completion, it closes the dialog and shows the success dialog.
 */
package kr.vellebex.vueroid.ui.fileviewer

import kotlinx.coroutines.flow.FlowCollector

import kr.vellebex.data.model.DownloadProgress
import kr.vellebex.data.model.DownloadStatus

internal class DownloadProgressCollector(private val fragment: FileViewerFragment) :
    FlowCollector<DownloadProgress> {
    override suspend fun emit(value: DownloadProgress) {
        when (value.status) {
            DownloadStatus.DOWNLOADING -> {
                // The count shows only when the total is not one: file 2 of 5 gives "2/5", while a
                // single-file download gives an empty string.
                val fileCountTxt: String =
                    if (value.totalFileNum != 1) "${value.currentFileNum}/${value.totalFileNum}" else ""

                // The dialog reference is nullable, so updates that arrive while it is null are
                // skipped without error.
                fragment.dialogDownload_f
                    ?.setDialogData(value.currentFileName, fileCountTxt)
                fragment.dialogDownload_f?.setProgress(value.currentProgress)
            }

            DownloadStatus.FAILED -> {
                // Failure toggles select mode before the dialog is dismissed and the error dialog
                // appears; any status not listed below is ignored.
                fragment.viewModel.toggleSelectMode()
                fragment.dialogDownload_f?.dismiss()
                fragment.errorDialog()
            }

            DownloadStatus.COMPLETED -> {
                fragment.dialogDownload_f?.dismiss()
                fragment.showDownloadSuccessDialog()
            }

            else -> {}
        }
    }
}

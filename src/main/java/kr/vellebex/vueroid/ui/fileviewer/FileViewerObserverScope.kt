/*
 * Launches one child coroutine per FileViewerViewModel flow in the receiving scope, so each flow
 * is collected on its own. Most collectors turn an event into a toast. The download events drive
 * the fragment's shared downloadProgressDialog field, which the channel callback creates through
 * showDownloadProgressDialog. The scope must end before the fragment detaches, because
 * requireContext throws once no context is attached.
 */
package kr.vellebex.vueroid.ui.fileviewer

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.vellebex.vueroid.R

/**
 * File purpose: Holds observer coroutine launches for FileViewerFragment UI events.
 *
 * Main flow:
 * observeFileViewer -> collect ViewModel SharedFlow updates.
 *
 * Dependencies:
 * - FileViewerViewModel: state/events source.
 * - FileViewerFragment: UI owner for rendering feedback.
 */
internal fun CoroutineScope.observeFileViewer(fragment: FileViewerFragment) {
    launch { fragment.viewModel.vueroidList.collect { } }

    launch { fragment.viewModel.amr.collect { } }

    launch { fragment.viewModel.obj.collect { } }

    launch { fragment.viewModel.download.collect { } }

    launch { fragment.viewModel.vueroidFileList.collect { } }

    launch {
        fragment.viewModel.errorToast.collect {
            // This collector and the list-empty collector below show the same empty_msg string.
            android.widget.Toast.makeText(fragment.requireContext(), R.string.empty_msg, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    launch {
        fragment.viewModel.onListEmptyDialog.collect {
            android.widget.Toast.makeText(fragment.requireContext(), R.string.empty_msg, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    launch {
        fragment.viewModel.showSelectMaximumDialog.collect {
            android.widget.Toast.makeText(fragment.requireContext(), R.string.warning_select_file, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    launch {
        // Each event is a pair, destructured into the label and the video list.
        fragment.viewModel.showChannelSelectDialog.collect { (label, videos) ->
            fragment.showChannelSelectDialog(label, videos)
        }
    }

    launch { fragment.viewModel.downloadToast.collect { } }

    launch {
        // Because of the safe call, progress is ignored while no dialog is shown.
        fragment.viewModel.downloadProgress.collect { percent ->
            fragment.downloadProgressDialog?.updateProgress(percent)
        }
    }

    launch {
        fragment.viewModel.downloadComplete.collect {
            fragment.downloadProgressDialog?.onComplete()
            // Clearing the field makes any later progress or error event skip the finished dialog.
            fragment.downloadProgressDialog = null
            android.widget.Toast.makeText(fragment.requireContext(), R.string.download_success, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    launch {
        fragment.viewModel.downloadError.collect {
            // On failure the dialog is dismissed rather than completed, and the field is cleared
            // the same way as on success.
            fragment.downloadProgressDialog?.dismiss()
            fragment.downloadProgressDialog = null
            android.widget.Toast.makeText(fragment.requireContext(), R.string.download_fail, android.widget.Toast.LENGTH_SHORT).show()
        }
    }
}

/*
 * Reacts to each safety DB state by driving the matching dialog: a download guide, progress shown
 * in the tagged download dialog, a toast then the update dialog when the download is done, and a
 * snackbar on failure. Because of collectLatest, work still running for an older state is
 * cancelled when a new one arrives. While Wi-Fi is reported off, every state is ignored and the
 * related dialogs are closed instead.
 */
package kr.vellebex.vueroid.ui.home

import android.util.Log
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.collectLatest
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DownloadDialogFragment

/**
 * This suspends for as long as the flow is active, so callers must launch it in its own coroutine.
 */
internal suspend fun HomeFragment2.collectSafetyDBState() {
    // Check safetyDB upgrade status
    viewModel.safetyDBUiState.collectLatest {
        Log.d("devlog", "state $it")

        // Wi-Fi is read once per emission, so a later change in Wi-Fi alone does not re-run this
        // block.
        if (!viewModel.wifiStatus.value) {
            dismissSafetyDBDialogsOnDisconnect()
            progressDialog.dismiss()
        } else {
            when (it) {
                is SafetyDBUiState.RequestSafetyDBDownload -> {
                    showDownloadSafetyDBGuideDialog(it.fileInfo, it.countryName, it.countryCode, it.currentCountryCode, it.currentSafetyVersion)
                }

                is SafetyDBUiState.SafetyDBDownloadProgress -> {
                    val downloadFragment = parentFragmentManager.findFragmentByTag("safetyDbDownloadFragment")
                    // If no dialog with this tag is shown, or it has another type, the progress
                    // value is dropped.
                    if (downloadFragment is DownloadDialogFragment) {
                        downloadFragment.setProgress(it.progress)
                    }
                }

                is SafetyDBUiState.SafetyDBDownloadDone -> {
                    Toast.makeText(requireContext(), getString(R.string.dialog_save_success), Toast.LENGTH_SHORT).show()
                    // The download dialog is closed before the update dialog opens;
                    // dismissAllowingStateLoss also lets it close after the fragment's state is
                    // saved.
                    val downloadFragment = parentFragmentManager.findFragmentByTag("safetyDbDownloadFragment")
                    (downloadFragment as? DialogFragment)?.dismissAllowingStateLoss()
                    showUpdateSafetyDBDialog()
                }

                is SafetyDBUiState.SafetyDBUpgradeDone -> {
                    progressDialog.dismiss()
                }

                is SafetyDBUiState.SafetyDBDownloadFailed -> {
                    progressDialog.dismiss()
                    val downloadFragment = parentFragmentManager.findFragmentByTag("safetyDbDownloadFragment")
                    (downloadFragment as? DialogFragment)?.dismissAllowingStateLoss()
                    Snackbar.make(binding.linearLayout4, "DOWNLOAD FAILED", Snackbar.LENGTH_LONG).show()
                }

                else -> Unit
            }
        }
    }
}

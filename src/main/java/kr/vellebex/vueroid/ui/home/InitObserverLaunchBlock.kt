/*
 * Connects HomeFragment2's view model state streams to UI reactions: when invoked with a scope it
 * launches four concurrent coroutines, the InitObserverBlock observer plus collectors for voice
 * pack, GMT and firmware states. Each collector branches on the state subtype to show guide or
 * confirm dialogs, update or dismiss a child DownloadDialogFragment looked up by tag, show toasts
 * or a snackbar, and toggle the fragment's shared progressDialog. Because the download dialogs are
 * found by tag and safe-cast, a state arriving while its dialog is absent is skipped without
 * error. Finished downloads lead straight into the matching update dialog.
 */
package kr.vellebex.vueroid.ui.home

import android.util.Log
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DownloadDialogFragment

internal class InitObserverLaunchBlock(
    private val homeFragment: HomeFragment2
) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns once the coroutines are launched; they keep running until the scope is cancelled or
     * their flows complete.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // InitObserverBlock runs alongside the three collectors below rather than before them.
        scope.launch { InitObserverBlock(homeFragment).observe(this) }

        scope.launch {
            homeFragment.viewModel.voicePackUiState.collectLatest { state ->
                Log.d("ejlim", "state $state")
                if (state is VoicePackUiState.RequestVoicePackDownload) {
                    // countryName and currentLanguageName are string resource ids resolved here; a
                    // null language id stays null. requireContext throws if the fragment is no
                    // longer attached.
                    homeFragment.showDownloadVoicePackGuideDialog(
                        state.fileInfo,
                        homeFragment.requireContext().getString(state.countryName),
                        state.currentLanguageName?.let { languageName ->
                            homeFragment.requireContext().getString(languageName)
                        },
                        state.currentVoicepackVersion,
                    )
                } else if (state is VoicePackUiState.VoicePackDownloadProgress) {
                    (homeFragment.childFragmentManager.findFragmentByTag("voiceDownloadFragment") as? DownloadDialogFragment)?.let { downloadDialogFragment ->
                        downloadDialogFragment.setProgress(state.progress)
                    }
                } else if (state is VoicePackUiState.VoicePackDownloadDone) {
                    // Dismissal uses dismissAllowingStateLoss so it still goes through after the
                    // fragment's state has been saved; the update dialog is shown only after the
                    // download dialog is closed.
                    Toast.makeText(
                        homeFragment.requireContext(),
                        homeFragment.getString(R.string.dialog_save_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    (homeFragment.childFragmentManager.findFragmentByTag("voiceDownloadFragment") as? DialogFragment)
                        ?.dismissAllowingStateLoss()
                    homeFragment.showUpdateVoicePackDialog()
                } else if (state is VoicePackUiState.VoicePackUpgradeDone) {
                    // Only the shared progress dialog is closed here, with no message shown.
                    homeFragment.progressDialog.dismiss()
                } else if (state is VoicePackUiState.VoicePackDownloadFailed) {
                    // Both the progress dialog and the download dialog are closed, so nothing
                    // stays on screen whichever phase failed.
                    homeFragment.progressDialog.dismiss()
                    (homeFragment.childFragmentManager.findFragmentByTag("voiceDownloadFragment") as? DialogFragment)
                        ?.dismissAllowingStateLoss()
                    // The snackbar is anchored on binding.linearLayout4, so that view must exist
                    // in the current layout.
                    Snackbar.make(
                        homeFragment.binding.linearLayout4,
                        "DOWNLOAD FAILED",
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }

        scope.launch {
            homeFragment.viewModel.gmtUiState.collectLatest { state ->
                Log.d("ejlim", "state $state")
                // Only RequestGMTUpdate has a reaction; every other GMT state is logged and
                // ignored.
                if (state is GMTUiState.RequestGMTUpdate) {
                    homeFragment.showD21NotificationGuideForSetting(
                        state.voicePackSetting,
                        state.safetyDBCountrySetting,
                        state.gmt
                    )
                }
            }
        }

        scope.launch {
            // Uses collect rather than collectLatest, so each firmware state is handled in order
            // instead of cancelling a handler still in progress.
            homeFragment.viewModel.firmwareUiState.collect { state ->
                Log.d("ejlim", "state $state")
                if (state is FirmwareUiState.FirmwareDownloadProgress) {
                    (homeFragment.childFragmentManager.findFragmentByTag("fwDownloadFragment") as? DownloadDialogFragment)?.let { downloadDialogFragment ->
                        downloadDialogFragment.setProgress(state.progress)
                    }
                } else if (state is FirmwareUiState.RequestFirmwareDownload) {
                    // The user confirms the download through this dialog, unlike
                    // FirmwareForceDownload below.
                    homeFragment.showFirmwareDownloadConfirmDialog(
                        state.firmware,
                        state.currentFirmwareVersion
                    )
                } else if (state is FirmwareUiState.FirmwareForceDownload) {
                    // Starts the download flow directly with true as the second argument, skipping
                    // the confirm dialog.
                    homeFragment.startFirmwareDownloadFlow(state.firmware, true)
                } else if (state is FirmwareUiState.FirmwareDownloadDone) {
                    Toast.makeText(
                        homeFragment.requireContext(),
                        homeFragment.getString(R.string.dialog_save_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    (homeFragment.childFragmentManager.findFragmentByTag("fwDownloadFragment") as? DialogFragment)
                        ?.dismissAllowingStateLoss()
                    // A completed download leads into the update prompt, matching the voice pack
                    // branch.
                    homeFragment.showUpdateFirmwareDialog()
                } else if (state is FirmwareUiState.FirmwareDownloadFailed) {
                    Toast.makeText(
                        homeFragment.requireContext(),
                        homeFragment.getString(R.string.video_size_error),
                        Toast.LENGTH_SHORT
                    ).show()
                    (homeFragment.childFragmentManager.findFragmentByTag("fwDownloadFragment") as? DialogFragment)
                        ?.dismissAllowingStateLoss()
                } else if (state is FirmwareUiState.FirmwareDownloadCancel) {
                    (homeFragment.childFragmentManager.findFragmentByTag("fwDownloadFragment") as? DialogFragment)
                        ?.dismissAllowingStateLoss()
                } else if (state is FirmwareUiState.FirmwareUpgradeDone) {
                    // The success flag decides what the done dialog reports.
                    homeFragment.showUpgradeFirmwareDoneDialog(state.isSuccess)
                } else if (state is FirmwareUiState.FirmwareForceUpdate) {
                    Toast.makeText(
                        homeFragment.requireContext(),
                        homeFragment.getString(R.string.dialog_save_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    (homeFragment.childFragmentManager.findFragmentByTag("fwDownloadFragment") as? DialogFragment)
                        ?.dismissAllowingStateLoss()
                    // Forced update closes the download dialog and starts the firmware update
                    // without asking the user.
                    homeFragment.viewModel.updateFirmware()
                } else if (state is FirmwareUiState.UpgradeInProgress) {
                    // The same progressDialog that the voice pack branch dismisses on upgrade
                    // completion or failure.
                    homeFragment.progressDialog.show()
                }
            }
        }
    }
}

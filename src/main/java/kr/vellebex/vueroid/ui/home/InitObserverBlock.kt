/*
 * Starts two collectors in the given scope: one reacts to Wi-Fi connection changes, the other
 * renders the fragment's home UI state. When connected, a visible scan sheet is closed and device
 * information is refreshed. When disconnected, any open access-point or common dialog is closed.
 * Every UI state emission first dismisses the progress dialog.
 */
package kr.vellebex.vueroid.ui.home

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InitObserverBlock(private val fragment: HomeFragment2) {

    fun observe(lifecycleScope: CoroutineScope) {
        lifecycleScope.launch {
            fragment.viewModel.wifiStatus.collect {
                if (it) {
                    if (fragment.wifiScanBottomSheetDialog.isVisible && fragment.wifiScanBottomSheetDialog.isAdded) {
                        fragment.wifiScanBottomSheetDialog.dismiss()
                    }

                    fragment.viewModel.updateInformation()
                } else {
                    if (fragment.dialogWifiAp != null) {
                        fragment.dialogWifiAp?.dismiss()
                    }

                    if (fragment.dialogCommon != null) {
                        fragment.dialogCommon?.dismiss()
                    }
                }
            }
        }

        lifecycleScope.launch {
            fragment.viewModel.uiState.collect {
                fragment.progressDialog.dismiss()
                Log.d("qxdebug", "collect " + it)
                // States other than these three are ignored here; SettingStateObserver collects
                // the same flow for setting-related states.
                when (it) {
                    is HomeUiState.Disconnected -> fragment.showDisConnectedDevice()
                    is HomeUiState.Connected -> fragment.showDeviceInfo(it.information)
                    is HomeUiState.PasswordChangeRequired -> fragment.showPasswordChangeDialog(it.ap)
                    else -> Unit
                }
            }
        }
    }
}

/*
 * Collects the home UI state and handles setting-related states: initial-setting prompts, an
 * update-done dialog and process exit. Every emission dismisses the progress dialog before the
 * state is examined.
 */
package kr.vellebex.vueroid.ui.home

import android.util.Log
import kotlin.system.exitProcess
import kr.vellebex.data.model.InitSetting

class SettingStateObserver(private val fragment: HomeFragment2) {

    suspend fun observe() {
        fragment.viewModel.uiState.collect {
            fragment.progressDialog.dismiss()
            Log.d("qxdebug", "collect $it")
            when (it) {
                is HomeUiState.NeedInitSetting -> {
                    val initSetting = InitSetting.getInitSettingCapability(it.device.model)
                    // A model with no initial-setting capability shows no dialog; return@collect
                    // skips only this emission.
                    if (initSetting === null) {
                        return@collect
                    }
                    fragment.showAllInitSettingDialog(true, initSetting, it.device)
                }
                is HomeUiState.SettingUpdateDone -> {
                    fragment.showSettingUpdateDoneDialog()
                }
                is HomeUiState.Exit -> {
                    exitProcess(0)
                }
                else -> Unit
            }
        }
    }
}

/*
 * Starts one coroutine per ViewModel stream in the given scope and turns each emission into a UI
 * action: safety DB handling, settings and error observers, a test firmware bottom sheet, the
 * shared progress dialog, and screen moves. Each collector suspends for as long as its flow stays
 * active, so they all run side by side and stop only when the scope is cancelled.
 */
package kr.vellebex.vueroid.ui.home

import android.content.Intent
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.TestFirmwareListBottomSheet
import kr.vellebex.vueroid.ui.webSetting.WebSettingActivity
import kr.vellebex.vueroid.util.safeNavigate

/**
 * [HomeFragment2] 의 각종 ViewModel 상태 Flow 관찰을 모은다.
 */
internal fun HomeFragment2.observeViewModel(scope: CoroutineScope) {
    // Each collector runs in its own launch because a collect call does not return; run one after
    // another, the later observers would never start.
    scope.launch { collectSafetyDBState() }
    scope.launch { SettingStateObserver(this@observeViewModel).observe() }
    scope.launch { ErrorDialogObserver(this@observeViewModel).observe() }

    // Test Firmware
    scope.launch {
        viewModel.testFirmware.collect { list ->
            val existingFragment = childFragmentManager.findFragmentByTag("testFirmwareBottomSheet")
            // Tagging the sheet means repeated emissions while it is attached do not stack a
            // second sheet; such a list is dropped and does not update the open sheet.
            if (existingFragment == null || !existingFragment.isAdded) {
                val bottomSheet = TestFirmwareListBottomSheet().apply {
                    setFirmwareList(list)
                    setOnFirmwareClickListener(FirmwareFileSelectHandler(this@observeViewModel))
                }
                bottomSheet.show(childFragmentManager, "testFirmwareBottomSheet")
            }
        }
    }

    // handle progress dialog
    scope.launch {
        viewModel.progressState.collect {
            if (it) {
                progressDialog.show()
            } else if (!it && progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    scope.launch {
        viewModel.moveToScreenUiState.collect {
            // The progress dialog is closed on every emission, even for states that match none of
            // the branches below.
            progressDialog.dismiss()
            if (it is MoveToScreenUiState.MoveToFileViewer) {
                moveFileViewer(false)
            } else if (it is MoveToScreenUiState.MoveToLocalFileViewer) {
                moveFileViewer(true)
            } else if (it is MoveToScreenUiState.MoveToSetting) {
                // With no device info, this emission is skipped through return@collect, and
                // collection continues with the next one.
                val deviceInfo = viewModel.deviceInfo ?: return@collect
                // For example, a model string such as "D40X" opens the web setting activity; any
                // other model goes to the in-app setting screen.
                if (deviceInfo.model.contains("D40")) {
                    webSettingActivityLauncher.launch(Intent(mCtx, WebSettingActivity::class.java))
                } else {
                    findNavController().safeNavigate(R.id.action_homeFragment2_to_settingFragment)
                }
            }

        }
    }


}

package kr.vellebex.vueroid.ui.setting

import androidx.lifecycle.Lifecycle

// Refreshes connection status and configuration each time the screen is resumed.
internal fun checkSettingWhenResumed(
    viewModel: SettingViewModel,
    lifecycleState: Lifecycle.State,
) {
    // Every state but RESUMED is ignored, so callers may pass each lifecycle change.
    when (lifecycleState) {
        Lifecycle.State.RESUMED -> {
            viewModel.checkConnectStatus()
            viewModel.updateConfiguration()
        }
        else -> Unit
    }
}

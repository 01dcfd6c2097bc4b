/*
 * Suspends while collecting ADAS setting emissions, opening the setting dialog for each one.
 */
package kr.vellebex.vueroid.ui.live.adas

internal suspend fun AdasFragment.collectAdasSetting() {
    viewModel.adasSetting.collect {
        showAdasSettingDialog(it)
    }
}

/*
 * Suspends while collecting V3 setting emissions, opening the V3 setting dialog for each one.
 */
package kr.vellebex.vueroid.ui.live.adas

internal suspend fun AdasFragment.collectAdasSettingV3() {
    viewModel.adasSettingV3.collect {
        showAdasSettingV3Dialog(it)
    }
}

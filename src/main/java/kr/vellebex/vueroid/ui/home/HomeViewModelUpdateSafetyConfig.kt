/*
 * Emits SettingUpdateDone when a non-null country setting passes the safety database download
 * check; otherwise emits nothing.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.InitSetting

internal suspend fun HomeViewModel.applySafetyConfig(countryCode: InitSetting.SettingItem?) {
    if (countryCode != null) {
        if (safetyDBUpdateHelper.checkSafetyDBDownloadAvailability(countryCode)) {
            _uiState.emit(HomeUiState.SettingUpdateDone)
        }
    }
}

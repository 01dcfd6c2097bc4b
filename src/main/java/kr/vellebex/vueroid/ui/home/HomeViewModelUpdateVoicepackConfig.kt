/*
 * Emits SettingUpdateDone when a non-null language setting passes the voice pack download check;
 * otherwise emits nothing.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.InitSetting

internal suspend fun HomeViewModel.applyVoicepackConfig(languageCode: InitSetting.SettingItem?) {
    if (languageCode != null) {
        if (voicePackUpdateHelper.checkVoicePackDownloadAvailability(languageCode)) {
            _uiState.emit(HomeUiState.SettingUpdateDone)
        }
    }
}

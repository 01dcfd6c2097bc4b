/*
 * Runs the voice pack check first, then the safety database step, and emits SettingUpdateDone once
 * if either step reported an update.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.InitSetting

internal suspend fun HomeViewModel.applyD20Config(
    languageCode: InitSetting.SettingItem?,
    safetyItem: InitSetting.SettingItem?,
) {
    val is21Updated = if (languageCode != null) {
        voicePackUpdateHelper.checkVoicePackDownloadAvailability(languageCode)
    } else {
        false
    }

    val is22Updated = when {
        safetyItem == null -> is21Updated
        // Codes other than 256 use the download availability check; a false result falls back to
        // the voice pack outcome.
        safetyItem.d21code != 256 ->
            if (safetyDBUpdateHelper.checkSafetyDBDownloadAvailability(safetyItem)) {
                true
            } else {
                is21Updated
            }

        else -> {
            // Progress is shown only around updateSafetyDBIfOther and cleared through also,
            // whatever it returns.
            _progressState.emit(true)
            if (safetyDBUpdateHelper.updateSafetyDBIfOther(safetyItem.d21code)) {
                true
            } else {
                is21Updated
            }.also {
                _progressState.emit(false)
            }
        }
    }

    if (is22Updated) {
        _uiState.emit(HomeUiState.SettingUpdateDone)
    }
}

/*
 * Sealed UI states for a GMT update: a request holding two InitSetting items and the GMT value,
 * its result, or no update or cancel.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.InitSetting

sealed interface GMTUiState {
    class RequestGMTUpdate(
        val voicePackSetting: InitSetting.SettingItem,
        val safetyDBCountrySetting: InitSetting.SettingItem,
        val gmt: InitSetting.GMT,
    ) : GMTUiState

    class GMTUpgradeDone(val isSuccess: Boolean) : GMTUiState

    object NoUpdateNeeded : GMTUiState

    object GMTUpdateCancel : GMTUiState
}

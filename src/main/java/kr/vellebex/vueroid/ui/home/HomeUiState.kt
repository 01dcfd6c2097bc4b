/*
 * Lists the home screen states: three without data, and three that carry device information or an
 * ap string.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.InformationVO

sealed interface HomeUiState {
    object Disconnected : HomeUiState
    object Exit : HomeUiState
    object SettingUpdateDone : HomeUiState

    class Connected(val information: InformationVO) : HomeUiState

    class PasswordChangeRequired(val ap: String) : HomeUiState

    class NeedInitSetting(val device: InformationVO) : HomeUiState
}

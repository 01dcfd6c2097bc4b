/*
 * Click handler that sends a ChangeWifiPassword event pairing the updated state's ap with the
 * captured password.
 */
package kr.vellebex.vueroid.ui.setting

class HandleSettingsClickChangeWifiPassword(private val onEvent: (SettingEvent) -> Unit, private val state: SettingUiState3.Updated, private val password: String) : () -> Unit {
    override fun invoke() = onEvent.invoke(SettingEvent.ChangeWifiPassword(state.ap, password))
}

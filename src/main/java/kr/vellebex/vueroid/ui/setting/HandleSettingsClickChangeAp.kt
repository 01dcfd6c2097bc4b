/*
 * Click handler that sends a ChangeAP event with the access point name held by the given
 * DialogWifiAp.
 */
package kr.vellebex.vueroid.ui.setting

import kr.vellebex.vueroid.dialog.DialogWifiAp

class HandleSettingsClickChangeAp(private val onEvent: (SettingEvent) -> Unit, private val dialogWifiAp: DialogWifiAp) : () -> Unit {
    /**
     * A null wifiAp is sent as an empty string.
     */
    override fun invoke() = onEvent.invoke(
        SettingEvent.ChangeAP(dialogWifiAp.wifiAp ?: "")
    )
}

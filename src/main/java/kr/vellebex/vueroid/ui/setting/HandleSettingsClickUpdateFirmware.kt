/*
 * Click handler that forwards an UpdateFirmware event to the given onEvent callback.
 */
package kr.vellebex.vueroid.ui.setting

class HandleSettingsClickUpdateFirmware(private val onEvent: (SettingEvent) -> Unit) : () -> Unit {
    override fun invoke() = onEvent.invoke(SettingEvent.UpdateFirmware)
}

/*
 * Click handler that forwards an UpdateVoicePack event to the given onEvent callback.
 */
package kr.vellebex.vueroid.ui.setting

class HandleSettingsClickUpdateVoicePack(private val onEvent: (SettingEvent) -> Unit) : () -> Unit {
    override fun invoke() = onEvent.invoke(SettingEvent.UpdateVoicePack)
}

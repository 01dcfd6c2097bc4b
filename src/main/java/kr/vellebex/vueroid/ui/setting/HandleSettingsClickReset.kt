/*
 * Click handler that forwards a Reset event to the given onEvent callback.
 */
package kr.vellebex.vueroid.ui.setting

class HandleSettingsClickReset(private val onEvent: (SettingEvent) -> Unit) : () -> Unit {
    override fun invoke() = onEvent.invoke(SettingEvent.Reset)
}

/*
 * Click handler that forwards a Format event to the given onEvent callback.
 */
package kr.vellebex.vueroid.ui.setting

class HandleSettingsClickFormat(private val onEvent: (SettingEvent) -> Unit) : () -> Unit {
    override fun invoke() = onEvent.invoke(SettingEvent.Format)
}

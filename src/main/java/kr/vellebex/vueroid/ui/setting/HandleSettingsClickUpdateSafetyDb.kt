/*
 * Click handler that forwards an UpdateSafetyDB event to the given onEvent callback.
 */
package kr.vellebex.vueroid.ui.setting

class HandleSettingsClickUpdateSafetyDb(private val onEvent: (SettingEvent) -> Unit) : () -> Unit {
    override fun invoke() = onEvent.invoke(SettingEvent.UpdateSafetyDB)
}

/*
 * Callable that sends SettingEvent.UpdateSetting to its stored event handler when invoked.
 */
package kr.vellebex.vueroid.ui.setting

class HandleDialogUpdateSetting3(
    private val onEvent: (SettingEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(SettingEvent.UpdateSetting)
    }
}

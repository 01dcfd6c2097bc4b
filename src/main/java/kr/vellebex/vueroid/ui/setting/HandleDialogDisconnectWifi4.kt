/*
 * Callable that sends SettingEvent.DisconnectWifi to its stored event handler when invoked.
 */
package kr.vellebex.vueroid.ui.setting

class HandleDialogDisconnectWifi4(
    private val onEvent: (SettingEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(SettingEvent.DisconnectWifi)
    }
}

/*
 * Event handler that ignores every SettingEvent it receives and returns Unit.
 */
package kr.vellebex.vueroid.ui.setting

object HandleSettingsClickNoOp: (SettingEvent) -> Unit {
    override fun invoke(it: SettingEvent) = Unit
}

/*
 * Function object that passes each SettingEvent unchanged to the view model's onEvent.
 */
package kr.vellebex.vueroid.ui.setting

class SettingEventForwarder(
    private val viewModel: SettingViewModel,
) : (SettingEvent) -> Unit {
    override fun invoke(p1: SettingEvent) {
        viewModel.onEvent(p1)
    }
}

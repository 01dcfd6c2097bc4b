/*
 * Gives the results of settings operations; the firmware and safety DB results carry a success
 * flag, and the safety DB result also carries a reboot flag.
 */
package kr.vellebex.vueroid.ui.setting

interface SettingSuccessEvent {
    object SettingDone : SettingSuccessEvent
    object SettingDoneAndRestart : SettingSuccessEvent
    class FirmwareUpgradeDone(val isSuccess: Boolean) : SettingSuccessEvent
    class SafetyDBUpgradeDone(val isSuccess: Boolean, val isReboot: Boolean) : SettingSuccessEvent
    object PasswordChangeDone : SettingSuccessEvent
}

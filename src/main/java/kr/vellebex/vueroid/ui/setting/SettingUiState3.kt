/*
 * Models the settings screen as one of three states: Loading, Updated with the device and version
 * data, or Reboot. Because it is sealed, a when over it can cover all three without an else.
 */
package kr.vellebex.vueroid.ui.setting

import kr.vellebex.data.model.DeviceSetting
import kr.vellebex.data.model.SettingGroup

sealed interface SettingUiState3 {
    object Loading : SettingUiState3
    /**
     * Only deviceSetting is required and every other field has a default, so a state can be built
     * from partial data. It is a plain class, so two equal-looking instances are not equal.
     */
    class Updated(
        val deviceSetting: DeviceSetting,

        val hasFirmware: Boolean = false,
        val hasSafetyDB: Boolean = false,
        val hasVoicePack: Boolean = false,

        val wifiPassword: String = "",

        val isSleepMode: Boolean = false,
        val isOnGpsOn: Boolean = false,
        val isUltraNightVision: Boolean = false,
        val isDisableRearType: Boolean = false,

        val ap: String = "",

        val isD21: Boolean = false,
        val isD20: Boolean = false,

        val macAddress: String = "",

        val isSafetyCamEnable: Boolean = false,
        val isVoicePackEnable: Boolean = false,

        val shouldRebootAfterSafetyUpdate: Boolean = false,

        val displayName: String = "",
        val model: String = "",
        val firmwareVersion: String = "",
        val safetyCameraVersion: String = "",
        val voicePackVersion: String = ""
    ) : SettingUiState3 {
        /**
         * Read from deviceSetting.data on each access, with no separate field.
         */
        val settingGroups: List<SettingGroup> get() = deviceSetting.data
    }

    object Reboot : SettingUiState3
}

/*
 * Defines the settings screen's events under one interface: objects for actions that carry no
 * data, and classes for actions that carry values such as a volume, Wi-Fi credentials or an AP
 * name.
 */
package kr.vellebex.vueroid.ui.setting

import kr.vellebex.data.model.Setting
import kr.vellebex.data.model.VideoEnhancingInfo

/**
 * The interface is not sealed, so a when over it needs an else branch.
 */
interface SettingEvent {
    object UpdateSetting : SettingEvent
    object ShowProgress : SettingEvent
    object DismissProgress : SettingEvent

    /**
     * Holds the Setting model together with a separate user setting string.
     */
    class SetSetting(val setting: Setting, val userSetting: String) : SettingEvent
    object UpdateSafetyDB : SettingEvent
    object UpdateFirmware : SettingEvent
    object UpdateVoicePack : SettingEvent

    class SetVideoEnhancingInfo(val setting: VideoEnhancingInfo) : SettingEvent

    class OnVolume(val volume: Int) : SettingEvent

    class ChangeWifiPassword(val ssid: String, val password: String) : SettingEvent
    object DisconnectWifi : SettingEvent
    class ChangeAP(val ap: String) : SettingEvent

    object Format : SettingEvent
    object Reset : SettingEvent
}

/*
 * Callbacks a settings screen uses to report a tapped setting, a submitted value and volume
 * changes.
 */
package kr.vellebex.vueroid.interfaces

import kr.vellebex.data.model.Setting

interface OnSettingClickListener {
    fun onClickSetting(setting: Setting)
    fun submitSetting(
        setting: Setting,
        userSetting: Int,
        goHome: Boolean = false
    )
    fun onClickVolume(volume: Int)
}

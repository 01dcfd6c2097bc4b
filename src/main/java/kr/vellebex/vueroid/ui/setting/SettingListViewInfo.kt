/*
 * Holds what one settings row shows; only isEnable is var and can change later.
 */
package kr.vellebex.vueroid.ui.setting

data class SettingListViewInfo(
    val isShowNewBadge: Boolean,
    val currentSettingText: String,
    var isEnable: Boolean
)

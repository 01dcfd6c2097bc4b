/*
 * Enum of setting-application modes, whose constants carry no data or behaviour.
 */
package kr.vellebex.vueroid.ui.setting

enum class SettingApplyMode {
    BATTERY_WARNING,
    APPLY_ONLY,
    REQUIRE_RESTART,
    REQUIRE_FORMAT
}

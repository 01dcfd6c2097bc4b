/*
 * Two mutable flags, both false by default, for restart need and password change.
 */
package kr.vellebex.data.model

data class SettingResult(
    var isNeedRestart: Boolean = false,
    var isPasswordChanged: Boolean = false
)

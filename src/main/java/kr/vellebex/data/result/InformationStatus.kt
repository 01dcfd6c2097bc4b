/*
 * Result of an information request: either the loaded InformationVO or a password-change-required
 * marker carrying a string.
 */
package kr.vellebex.data.result

import kr.vellebex.data.model.InformationVO

sealed class InformationStatus {
    data class Information(val information: InformationVO) : InformationStatus()
    data class PasswordChangeRequired(val ap: String) : InformationStatus()
}

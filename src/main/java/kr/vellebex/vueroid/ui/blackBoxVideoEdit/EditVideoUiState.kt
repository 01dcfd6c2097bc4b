/*
 * Mutable holder pairing an optional Video with a duration defaulting to zero.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import kr.vellebex.data.model.Video

data class EditVideoUiState(
    var video: Video?,
    var duration: Long = 0
)

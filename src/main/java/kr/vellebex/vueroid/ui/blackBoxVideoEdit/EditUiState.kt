/*
 * Mutable video-edit state: every field defaults to zero, false or null, so a bare EditUiState()
 * starts empty.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import kr.vellebex.data.model.Video

data class EditUiState(
    var currentPlayTrack: Int = 0,
    var start: Int = 0,
    var end: Int = 0,
    var video: Video? = null,
    var duration: Long = 0,
    var currentPlayTime: Long = 0,
    var isChannelChanged: Boolean = false
)

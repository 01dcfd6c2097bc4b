/*
 * Immutable screen state pairing a channel number with a video quality that may be null.
 */
package kr.vellebex.vueroid.ui.live.video

import kr.vellebex.data.model.VideoQuality

data class LiveVideoUiState(
    val channel: Int,
    val quality: VideoQuality?
)

/*
 * Immutable request that pairs a track number with a video path and its duration.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

data class FastThumbnailRequest(
    val track: Int,
    val path: String,
    val duration: Long
)

/*
 * Thumbnail position record: the timestamp and track can change after creation, while videoPath
 * stays fixed and may be null.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

data class ThumbnailState(
    var thumbnailTimeStamp: Long,
    var track: Int = 0,
    val videoPath: String? = null
)

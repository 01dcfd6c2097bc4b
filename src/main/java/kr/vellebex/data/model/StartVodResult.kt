/*
 * Wraps exactly one non-null Video value.
 */
package kr.vellebex.data.model

data class StartVodResult(
    val video: Video
)

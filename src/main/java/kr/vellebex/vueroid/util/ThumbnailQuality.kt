/*
 * Enumerates thumbnail quality levels, each with an optional target height.
 */
package kr.vellebex.vueroid.util

enum class ThumbnailQuality(val targetHeight: Int?) {
    /**
     * A null target height marks the level that has no target height.
     */
    ORIGINAL(null),
    LOW(240),
    MEDIUM(360),
    HIGH(480);
}

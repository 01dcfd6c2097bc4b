/*
 * Maps video quality levels to the string codes "0" and "1".
 */
package kr.vellebex.data.model

import android.util.Log

enum class VideoQuality(
    val qualityValue: String,
) {
    ORIGIN(
        qualityValue = "0",
    ),
    LOW(
        qualityValue = "1"
    );

    companion object {
        fun from(value: String): VideoQuality? {
            Log.d("VideoQuality", "from: ${value}")
            // Logs the input, then returns null when no entry's code matches it.
            return VideoQuality.entries.find { it.qualityValue == value }
        }
    }
}

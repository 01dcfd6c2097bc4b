/*
 * Holds the HDR mode, HDR switch, HDR start and end times, and a 60 fps flag for video
 * enhancement.
 */
package kr.vellebex.data.model

import android.icu.text.DecimalFormat
import android.icu.text.DecimalFormatSymbols
import java.util.Locale

data class VideoEnhancingInfo(
    var hdrModeValue: Int = 0,
    var hdrOnValue: Boolean = false,
    var hdrStartTime: String = "0",
    var hdrEndTime: String = "0",
    var is60Fps: Boolean = false,
) {
    /**
     * Pads to two digits with US digits, so a time of "7" prints "07"; a non-numeric time string
     * makes toInt throw.
     */
    @Transient val df = DecimalFormat("00", DecimalFormatSymbols(Locale.US))

    val hdrEndTimeStr: String
        get() {
            return df.format(hdrEndTime.toInt())
        }

    fun hdrStartTimeStr(): String {
        return df.format(hdrStartTime.toInt())
    }
}

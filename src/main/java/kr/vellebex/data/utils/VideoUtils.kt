/*
 * Turns video channel numbers into display labels and file-name suffixes, and reads channel or
 * track numbers back out of video file names. Naming switches to a camera style whenever
 * shouldUseCam is true, and every Int-based helper re-evaluates it on each call. The String
 * parsers look only for substrings of the name and fall back to 1 when nothing matches.
 */
package kr.vellebex.data.utils

import android.content.Context
import kr.vellebex.data.R

object VideoUtils {
    /**
     * The model list is checked first, so Utils.isUVUE() runs only when the stored model is not in
     * the list.
     */
    fun shouldUseCam(context: Context) =
        listOf(
            "D40-Q2",
        ).contains(E777SharedPreferences.getInstance(context).deviceModel) ||
                Utils.isUVUE()

    fun Int.getChannelName(context: Context) = if (shouldUseCam(context) && this == 1) {
        context.getString(R.string.video_cam1)
    } else if (shouldUseCam(context) && this == 2) {
        context.getString(R.string.video_cam2)
    } else if (this == 1) {
        context.getString(R.string.video_front)
    } else if (this == 2) {
        context.getString(R.string.video_rear)
    } else {
        // Any other value, including 0 or 3, gets video_rear2, even in camera mode.
        context.getString(R.string.video_rear2)
    }

    fun Int?.getAvailableChannels(context: Context) =
        if (this != null) {
            // One label per channel, so 3 gives CH01, CH02, CH03 or CAM1, CAM2, CAM3, and 0 gives
            // an empty list.
            List(this) {
                if (shouldUseCam(context)) {
                    "CAM${it + 1}"
                } else {
                    "CH0${it + 1}"
                }
            }
        } else {
            // With no channel count there is still one default entry.
            listOf(
                if (shouldUseCam(context))
                    context.getString(R.string.video_cam1)
                else
                    "CH01"
            )
        }

    /**
     * In camera mode both 0 and 1 map to the cam1 suffix; otherwise 1 gives _F, 2 gives _R, 3
     * gives _RS, and anything else falls back to _F.
     */
    fun Int.getVideoTailName(context: Context) = if (shouldUseCam(context) && this == 0) {
        "_" + context.getString(R.string.video_cam1)
    } else if (shouldUseCam(context) && this == 1) {
        "_" + context.getString(R.string.video_cam1)
    } else if (shouldUseCam(context) && this == 2) {
        "_" + context.getString(R.string.video_cam2)
    } else if (this == 1) {
        "_F"
    } else if (this == 2) {
        "_R"
    } else if (this == 3) {
        "_RS"
    } else {
        "_F"
    }

    fun String.getTrackByVideoName(): Int =
        if (listOf("_F.mp4", "_F(", "_CAM1").any { this.contains(it) }) {
            1
        } else if (listOf("_R.mp4", "_R(", "_CAM2").any { this.contains(it) }) {
            2
        } else {
            1
        }

    fun String.getChannelNum(): Int {
        // Pattern sets are tested in order, so "rec_3.avi" gives 3.
        return if (listOf("_2(", "_2.mp4", "_2.avi").any { this.contains(it) }) {
            2
        } else if (listOf("_3.mp4", "_3.avi", "_3(").any { this.contains(it) }) {
            3
        } else {
            1
        }
    }
}

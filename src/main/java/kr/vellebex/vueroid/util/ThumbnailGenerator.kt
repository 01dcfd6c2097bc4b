package kr.vellebex.vueroid.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.arthenica.ffmpegkit.FFmpegKit
import java.io.File
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Frames of one video stream of a recording (track 0 front, 1 rear, 2 rear side) as bitmaps,
 * taken with FFmpegKit into a temporary JPEG. Times are in milliseconds.
 */
class ThumbnailGenerator {

    suspend fun getBitmapAtTime(
        path: String,
        track: Int,
        time: Long,
        quality: ThumbnailQuality = ThumbnailQuality.MEDIUM
    ): Bitmap? = withContext(Dispatchers.IO) {
        val out = File.createTempFile("thumbnail", ".jpg")
        try {
            val scale = quality.targetHeight?.let { "-vf scale=-2:$it " } ?: ""
            val cmd = "-y -ss " + String.format(Locale.US, "%.3f", time / 1000.0) +
                    " -i \"$path\" -map 0:v:$track? -frames:v 1 " + scale + "-an \"${out.path}\""
            val success = suspendCancellableCoroutine<Boolean> { continuation ->
                val ffmpegSession = FFmpegKit.executeAsync(cmd) { session ->
                    continuation.resume(session.returnCode.isValueSuccess)
                }
                continuation.invokeOnCancellation { ffmpegSession.cancel() }
            }
            if (success && out.length() > 0) BitmapFactory.decodeFile(out.path) else null
        } finally {
            out.delete()
        }
    }

    /**
     * Times with no frame are left out of the list.
     */
    suspend fun getBitmapsAtTimes(
        path: String,
        track: Int,
        times: List<Long>,
        quality: ThumbnailQuality
    ): List<Bitmap> = times.mapNotNull { getBitmapAtTime(path, track, it, quality) }
}

/*
 * Ends a seek under playerMutex. If shouldPlayNextVideoOnSeek accepts the final position, it
 * switches to the next video. Otherwise it applies the position through finishSeek on the IO
 * dispatcher.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun BlackBoxVideoActivity2.resumeAfterSeek(finalPos: Long, duration: Long) {
    playerMutex.withLock {
        try {
            Log.d(
                TAG,
                "onStopTrackingTouch: ${shouldPlayNextVideoOnSeek(finalPos, duration)}"
            )
            if (shouldPlayNextVideoOnSeek(finalPos, duration)) {
                playNextVideoAfterSeek()
            } else {
                withContext(Dispatchers.IO) {
                    finishSeek(finalPos)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "seek resume error", e)
        }
    }
}

/*
 * Pauses playback under playerMutex ahead of a seek, and logs any error instead of throwing it.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import android.util.Log
import kotlinx.coroutines.sync.withLock

internal suspend fun BlackBoxVideoActivity2.pauseForSeek() {
    playerMutex.withLock {
        try {
            // A null player records false, so finishSeek will not restart playback later.
            wasPlayingBeforeSeek = mMediaPlayer?.isPlaying == true
            if (wasPlayingBeforeSeek) {
                mMediaPlayer?.pause()
            }
        } catch (e: Exception) {
            Log.e(TAG, "seek pause error", e)
        }
    }
}

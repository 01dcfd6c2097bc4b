/*
 * Restarts the activity's player: stop, a one-second pause, then play; a null player turns both
 * calls into no-ops.
 */
package kr.vellebex.vueroid.ui.live.video

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

class CheckFrameValidRestart(private val activity: UVUELiveVideoActivity2) {
    suspend fun run() {
        withTimeoutOrNull(2000) {
            activity.player?.stop()
        }
        delay(1000)
        // Play errors are logged under the VLC tag, not rethrown.
        try {
            activity.player?.play()
        } catch (e: Exception) {
            Log.e("VLC", "play error", e)
        }
    }
}

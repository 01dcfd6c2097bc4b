/*
 * Restarts the activity's player by stopping it, waiting one second, then playing again; a null
 * player turns both calls into no-ops.
 */
package kr.vellebex.vueroid.ui.live.video

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

class CheckBufferValidRestart(private val activity: UVUELiveVideoActivity2) {
    suspend fun run() {
        withTimeoutOrNull(2000) {
            activity.player?.stop()
        }
        delay(1000)
        // A failing play is logged, not rethrown.
        try {
            activity.player?.play()
        } catch (e: Exception) {
            Log.e("VLC", "play error", e)
        }
    }
}

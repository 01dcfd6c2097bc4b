package kr.vellebex.vueroid.ui.live.video

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

// Restarts playback: stop (bounded by a timeout), wait, then play again.
internal suspend fun LiveVideoActivity2.reattachPlayer() {
    // A timed-out stop is ignored; play still runs, and play errors are only logged.
    withTimeoutOrNull(2_000) {
        player?.stop()
    }
    delay(1_000)
    try {
        player?.play()
    } catch (e: Exception) {
        Log.e("VLC", "play error", e)
    }
}

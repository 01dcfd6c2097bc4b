package kr.vellebex.vueroid.ui.live.video

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

// Restarts playback: stop (bounded by a timeout), wait, then play again.
internal suspend fun LiveVideoActivity2.restartPlayer() {
    // If stop exceeds 2 s the result is dropped and restart continues regardless.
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

package kr.vellebex.vueroid.ui.blackBoxVideo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BlackBoxVideoActivity2.updatePlayerTime() {
    val mediaPlayer = mMediaPlayer

    // With no player, both the time and the length fall back to 0.
    val currentTime = mediaPlayer?.getCurrentTime()?.toInt() ?: 0
    val length = mMediaPlayer?.length?.toInt() ?: 0

    // A pending seek position is applied and shown instead of the current time.
    if (reverseTime <= 0L) {
        withContext(Dispatchers.Main) {
            updateTimeViews(currentTime, length)
        }
    } else {
        val seekTime = reverseTime
        mediaPlayer?.setCurrentTime(seekTime)
        reverseTime = 0L
        // This records the seek position.
        viewModel.setPlayerTime(seekTime)
        withContext(Dispatchers.Main) {
            updateTimeViews(seekTime.toInt(), length)
        }
    }
}

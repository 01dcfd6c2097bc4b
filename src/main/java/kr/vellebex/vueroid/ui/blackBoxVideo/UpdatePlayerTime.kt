package kr.vellebex.vueroid.ui.blackBoxVideo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BlackBoxVideoActivity2.updatePlayerTime() {
    val mediaPlayer = mMediaPlayer

    // With no player, both the time and the length fall back to 0.
    val currentTime = mediaPlayer?.getCurrentTime()?.toInt() ?: 0
    val length = mMediaPlayer?.length?.toInt() ?: 0

    // A pending seek position is applied instead of refreshing the time display.
    if (reverseTime <= 0L) {
        withContext(Dispatchers.Main) {
            updateTimeViews(currentTime, length)
        }
    } else {
        mediaPlayer?.setCurrentTime(reverseTime)
        reverseTime = 0L
        // This records the time read before the seek, not reverseTime.
        viewModel.setPlayerTime(currentTime.toLong())
    }
}

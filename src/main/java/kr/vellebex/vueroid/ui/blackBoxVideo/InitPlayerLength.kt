/*
 * Stores the media length, then either applies a pending seek position and clears it, or refreshes
 * the time labels on the main thread.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BlackBoxVideoActivity2.initPlayerLength() {
    length = mMediaPlayer?.length?.toInt() ?: 0
    // Only a positive value counts as a pending seek; resetting it to zero makes it apply once.
    if (reverseTime > 0L) {
        viewModel.setPlayerTime(reverseTime)
        mMediaPlayer?.setCurrentTime(reverseTime)
        reverseTime = 0L
        return
    }

    val currentTime = mMediaPlayer?.getCurrentTime()?.toInt() ?: 0
    val playerLength = mMediaPlayer?.length ?: 0L
    val roundedLength = getRoundedPlayerLength(playerLength)

    withContext(Dispatchers.Main) {
        updateTimeLabels(currentTime, roundedLength, playerLength)
    }
}

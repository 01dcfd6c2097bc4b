/*
 * Moves the player and view model to the seek target, and restarts playback only if pauseForSeek
 * had paused it.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

internal suspend fun BlackBoxVideoActivity2.finishSeek(finalPos: Long) {
    mMediaPlayer?.let {
        it.setCurrentTime(finalPos)
    }
    viewModel.setPlayerTime(finalPos)
    if (wasPlayingBeforeSeek) {
        mMediaPlayer?.play()
    }
}

package kr.vellebex.vueroid.ui.blackBoxVideo

import kotlinx.coroutines.delay

suspend fun BlackBoxVideoActivity2.restartPlayback() {
    // Reset the stored positions before playing, so timing restarts from zero.
    viewModel.setPlayerTime(0)
    last_m_time = 0
    mMediaPlayer?.play()
    // Let playback start briefly so the first frame is shown, then pause.
    delay(100L)
    videoPause()
}

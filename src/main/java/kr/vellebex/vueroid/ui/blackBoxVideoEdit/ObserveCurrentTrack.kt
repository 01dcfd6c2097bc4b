/*
 * For each current-track value, shows the progress dialog, relabels the channel and switches the
 * player's video track.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.vellebex.data.utils.VideoUtils

/**
 * 채널 변화 확인
 */
internal suspend fun BlackBoxVideoEditActivity2.observeCurrentTrack() {
    editViewModel.currentTrack.collect {
        progressDialog.show()
        // The channel name is looked up for the track index plus one, so track 0 gets name 1.
        binding.blackBoxVideoEditChannels.setText(with(VideoUtils) { (it + 1).getChannelName(this@observeCurrentTrack) })
        withContext(Dispatchers.Default) {
            // Track -1 is applied before the chosen index, both on the Default dispatcher.
            mMediaPlayer?.setVideoTrack(-1)
            mMediaPlayer?.setVideoTrack(it)
        }
    }
}

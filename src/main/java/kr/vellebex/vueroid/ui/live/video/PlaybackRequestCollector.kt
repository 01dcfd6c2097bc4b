/*
 * Restarts the live stream on each Unit emission by building a hardware-decoded media for the live
 * URL, handing it to the player and starting playback.
 */
package kr.vellebex.vueroid.ui.live.video

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.videolan.libvlc.Media

class PlaybackRequestCollector(private val activity: UVUELiveVideoActivity2) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // emit returns without waiting, and the setup is cancelled along with the activity's
        // lifecycle scope.
        activity.lifecycleScope.launch(Dispatchers.Default) {
            val media = Media(
                activity.player?.libVLC,
                Uri.parse(kr.vellebex.data.Constants.LIVEURL)
            )
            media.setHWDecoderEnabled(true, true)
            activity.player?.setMedia(media)
            // Released only after setMedia, once the player has the media.
            media.release()
            activity.player?.play()
        }

    }

}

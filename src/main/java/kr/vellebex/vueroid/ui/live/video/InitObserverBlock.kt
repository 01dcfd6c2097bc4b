/*
 * Starts each live-view collector in its own coroutine inside the receiver scope, so the
 * suspending collects run side by side and all end when that scope is cancelled. The observer
 * classes are handed the activity, while this block also reloads the stream, pushes video state
 * into the view and shows an error toast on each error signal.
 */
package kr.vellebex.vueroid.ui.live.video

import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.videolan.libvlc.Media
import kr.vellebex.vueroid.R

class InitObserverBlock(private val activity: LiveVideoActivity2) {
    operator fun CoroutineScope.invoke() {
        launch { AdasObserver(activity).observe() }
        launch { OrientationObserver(activity).observe() }
        launch { PlayObserver(activity).observe() }
        launch { ProgressObserver(activity).observe() }
        launch { UiStateObserver(activity).observe() }
        launch { DisconnectEventObserver(activity).observe() }
        launch {
            // Each signal reloads the camera's live stream into the player
            activity.viewModels.currentMedia.collect {
                // Runs on the activity's lifecycleScope with Dispatchers.Default, so the media
                // setup stays off the main thread and is tied to the activity lifecycle rather
                // than to this scope.
                activity.lifecycleScope.launch(Dispatchers.Default) {
                    Media(
                        activity.player?.libVLC,
                        Uri.parse(kr.vellebex.data.Constants.LIVEURL)
                    ).let { media ->
                        media.setHWDecoderEnabled(true, true)
                        activity.player?.setMedia(media)
                        media.release()
                        activity.player?.play()
                    }
                }
            }
        }
        launch {
            activity.viewModels.videoState.collect { state ->
                activity.updateView(state)
            }
        }
        launch {
            activity.viewModels.errorToast.collect {
                Toast.makeText(
                    activity,
                    R.string.error_toast,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}

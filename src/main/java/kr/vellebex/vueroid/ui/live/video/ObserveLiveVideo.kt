/*
 * Launches one collector coroutine per flow in the receiver scope. Connection and SDK events go to
 * the activity's notice handler, each with its own message string. View-model media, state and
 * error flows go to view updates or a short toast. The collectors last as long as the scope, and
 * cancelling it stops them all.
 */
package kr.vellebex.vueroid.ui.live.video

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.vellebex.vueroid.R

private fun CoroutineScope.observeLiveVideo(activity: UVUELiveVideoActivity2) {
    // Each collect gets its own launch because collect suspends until its flow ends, and a shared
    // coroutine would stall every later collector.
    launch {
        activity.onConnect.collect { event ->
            activity.onNotice(event, R.string.VI_PLAYUP_ERR_9000)
        }
    }
    launch {
        activity.onDisconnect.collect { event ->
            activity.onNotice(event, R.string.VI_PLAYUP_ERR_9103)
        }
    }
    launch {
        activity.onDisconnectStopCalledBySDK.collect { event ->
            activity.onNotice(event, R.string.VI_PLAYUP_ERR_STOP)
        }
    }
    launch {
        activity.onDisconnectEndScreenBySDK.collect { event ->
            activity.onNotice(event, R.string.VI_PLAYUP_DISCONNECT)
        }
    }
    launch {
        activity.onEncoderLimitOver.collect { event ->
            activity.onNotice(event, R.string.VI_PLAYUP_ERR_9113)
        }
    }
    launch {
        activity.onVUETimeOut.collect { event ->
            activity.onNotice(event, R.string.VI_PLAYUP_ERR_9800)
        }
    }

    launch {
        activity.viewModels.currentMedia.collect { media ->
            val streamInfo = activity.viewModels.streamInfo.value
            activity.onCurrentMediaChanged(media, streamInfo)
        }
    }

    launch {
        activity.viewModels.videoState.collect { state ->
            activity.updateView(state)
        }
    }

    launch {
        activity.viewModels.errorToast.collect {
            Toast.makeText(activity, R.string.error_toast, Toast.LENGTH_SHORT).show()
        }
    }
}

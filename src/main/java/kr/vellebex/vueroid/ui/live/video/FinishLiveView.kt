/*
 * Releases the player and stops live view on a background dispatcher, then finishes the activity
 * once both complete.
 */
package kr.vellebex.vueroid.ui.live.video

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun finishLiveView(activity: UVUELiveVideoActivity2) {
    withContext(Dispatchers.Default) {
        activity.releasePlayer()
        activity.viewModels.stopLiveView()
    }
    activity.finish()
}

/*
 * Finishes the activity on each disconnect event; run stays suspended while that flow is
 * collected.
 */
package kr.vellebex.vueroid.ui.live.video

class DisconnectWatcher(private val activity: UVUELiveVideoActivity2) {
    suspend fun run() {
        activity.viewModels.disconnectEvent.collect {
            activity.finish()
        }
    }
}

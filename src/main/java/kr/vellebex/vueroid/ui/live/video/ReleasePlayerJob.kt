/*
 * Releases the activity's player, then stops the view models' live view.
 */
package kr.vellebex.vueroid.ui.live.video

class ReleasePlayerJob(private val activity: LiveVideoActivity2) {
    suspend fun run() {
        activity.releasePlayer()
        activity.viewModels.stopLiveView()
    }
}

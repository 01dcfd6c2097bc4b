/*
 * Runs one connection-status check through the activity's view model.
 */
package kr.vellebex.vueroid.ui.live.video

class ConnectStatusChecker(private val activity: UVUELiveVideoActivity2) {
    suspend fun run() {
        activity.viewModels.checkConnectStatus()
    }
}

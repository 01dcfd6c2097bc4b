/*
 * Forwards an orientation change to the activity from a suspend entry point.
 */
package kr.vellebex.vueroid.ui.live.video

class ChangeOrientationJob(private val activity: LiveVideoActivity2) {
    suspend fun run() {
        activity.changeOrientation()
    }
}

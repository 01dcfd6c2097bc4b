/*
 * Applies every orientation value the view model emits as the activity's requested screen
 * orientation.
 */
package kr.vellebex.vueroid.ui.live.video

class UVUEOrientationObserver(private val activity: UVUELiveVideoActivity2) {

    suspend fun observe() {
        activity.viewModels.orientation.collect { orientation ->
            activity.requestedOrientation = orientation
        }

    }

}

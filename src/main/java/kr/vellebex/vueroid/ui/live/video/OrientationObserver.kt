/*
 * Passes every orientation value to an OrientationCollector, suspending while it collects.
 */
package kr.vellebex.vueroid.ui.live.video

class OrientationObserver(private val activity: LiveVideoActivity2) {

    suspend fun observe() {
        activity.viewModels.orientation.collect(OrientationCollector((activity)))
    }

}

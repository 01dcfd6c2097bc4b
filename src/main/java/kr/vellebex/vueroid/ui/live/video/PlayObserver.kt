/*
 * Passes every play signal to a PlayCollector, suspending while it collects.
 */
package kr.vellebex.vueroid.ui.live.video

class PlayObserver(private val activity: LiveVideoActivity2) {

    suspend fun observe() {
        activity.viewModels.play.collect(PlayCollector(activity))
    }

}

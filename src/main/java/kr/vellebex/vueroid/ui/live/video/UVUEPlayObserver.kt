/*
 * Suspends while routing the view model's play events to UVUEPlayCollector.
 */
package kr.vellebex.vueroid.ui.live.video

class UVUEPlayObserver(private val activity: UVUELiveVideoActivity2) {

    suspend fun observe() {
        activity.viewModels.play.collect(UVUEPlayCollector(activity))
    }

}

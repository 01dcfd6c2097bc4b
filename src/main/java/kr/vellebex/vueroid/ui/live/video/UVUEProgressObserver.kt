/*
 * Sends each progress value from the activity's view model to UVUEProgressCollector.
 */
package kr.vellebex.vueroid.ui.live.video

class UVUEProgressObserver(private val activity: UVUELiveVideoActivity2) {

    suspend fun observe() {
        activity.viewModels.progress.collect(UVUEProgressCollector(activity))
    }

}

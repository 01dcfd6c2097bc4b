/*
 * Suspends while feeding each view model UI state to UVUEUiStateCollector.
 */
package kr.vellebex.vueroid.ui.live.video

class UVUEUiStateObserver(private val activity: UVUELiveVideoActivity2) {

    suspend fun observe() {
        activity.viewModels.uiState.collect(UVUEUiStateCollector(activity))
    }

}

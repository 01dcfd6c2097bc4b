package kr.vellebex.vueroid.ui.live.video

class UiStateObserver(private val activity: UVUELiveVideoActivity2) {

    suspend fun observe() {
        // Suspends while uiState drives surface setup, loading and playing states.
        activity.viewModels.uiState.collect(UiStateCollector(activity))
    }

}

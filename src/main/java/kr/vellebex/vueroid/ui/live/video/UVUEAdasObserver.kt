package kr.vellebex.vueroid.ui.live.video

class UVUEAdasObserver(private val activity: UVUELiveVideoActivity2) {

    suspend fun observe() {
        // Suspends while collecting; each isOnAdas value goes to UVUEAdasCollector.
        activity.viewModels.isOnAdas.collect(UVUEAdasCollector(activity))
    }

}

package kr.vellebex.vueroid.ui.live.video

class AdasObserver(private val activity: UVUELiveVideoActivity2) {

    suspend fun observe() {
        // Suspends while collecting; each isOnAdas value goes to AdasCollector.
        activity.viewModels.isOnAdas.collect(AdasCollector(activity))
    }

}

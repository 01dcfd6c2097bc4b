package kr.vellebex.vueroid.ui.live.video

class PlayObserver(private val activity: UVUELiveVideoActivity2) {

    suspend fun observe() {
        // Each Unit emission on play asks the player to play once.
        activity.viewModels.play.collect(PlayCollector(activity))
    }

}

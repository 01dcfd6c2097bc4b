/*
 * Maps each player UI state onto the activity: Init prepares the surface and player and then asks
 * for media, VideoLoading shows the progress dialog, and Playing dismisses it.
 */
package kr.vellebex.vueroid.ui.live.video

import kotlinx.coroutines.flow.FlowCollector

class UVUEUiStateCollector(private val activity: UVUELiveVideoActivity2) : FlowCollector<LivePlayerUiState> {

    override suspend fun emit(value: LivePlayerUiState) {
        when(value){
            is LivePlayerUiState.Init -> {
                // Order kept: surface first, then player attach; changeMedia runs only after both.
                activity.initSurfaceView()
                activity.attachPlayer()
                activity.viewModels.changeMedia()
            }
            is LivePlayerUiState.VideoLoading -> activity.progressDialog.show()
            is LivePlayerUiState.Playing -> activity.progressDialog.dismiss()
        }
    }

}

/*
 * Drives the live player screen from UI states: Init sets up surface, player and media;
 * VideoLoading shows the progress dialog; Playing dismisses it; others are ignored.
 */
package kr.vellebex.vueroid.ui.live.video

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(private val activity: LiveVideoActivity2) : FlowCollector<LivePlayerUiState> {

    override suspend fun emit(value: LivePlayerUiState) {
        when (value) {
            // video 설정 및 변경
            is LivePlayerUiState.Init -> {
                activity.initSurfaceView()
                activity.attachPlayer()
                activity.viewModels.changeMedia()
                activity.progressDialog.show()
                // This collector handles no other state during the 3000 ms wait; the dialog then
                // closes whatever playback is doing.
                delay(3000)
                activity.progressDialog.dismiss()
            }
            is LivePlayerUiState.VideoLoading -> {
                activity.progressDialog.show()
            }
            is LivePlayerUiState.Playing -> {
                activity.progressDialog.dismiss()
            }
            else -> return
        }
    }

}

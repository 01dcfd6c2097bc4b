/*
 * Resumes the activity's player on each emission, and does nothing while the player is null.
 */
package kr.vellebex.vueroid.ui.live.video

import kotlinx.coroutines.flow.FlowCollector

class UVUEPlayCollector(private val activity: UVUELiveVideoActivity2) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        activity.player?.play()
    }

}

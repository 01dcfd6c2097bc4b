/*
 * Starts playback on each Unit signal; nothing happens while the activity's player is null.
 */
package kr.vellebex.vueroid.ui.live.video

import kotlinx.coroutines.flow.FlowCollector

class PlayCollector(private val activity: LiveVideoActivity2) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        activity.player?.play()
    }

}

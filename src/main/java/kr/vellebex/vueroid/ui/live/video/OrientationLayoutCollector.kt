package kr.vellebex.vueroid.ui.live.video

import kotlinx.coroutines.flow.FlowCollector

/**
 * A layout is applied for every emitted value, including repeats; nothing is deduplicated here.
 */
class OrientationLayoutCollector(private val activity: UVUELiveVideoActivity2) : FlowCollector<Int> {
    // 2 means landscape; any other value falls back to the portrait layout
    override suspend fun emit(value: Int) {
        if (value == 2) {
            activity.setLandLayout()
        } else {
            activity.setPortLayout()
        }
    }
}

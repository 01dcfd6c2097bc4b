/*
 * Shows the ADAS view on each true emission and hides it on each false one.
 */
package kr.vellebex.vueroid.ui.live.video

import kotlinx.coroutines.flow.FlowCollector

class UVUEAdasCollector(private val activity: UVUELiveVideoActivity2) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) activity.showAdas() else activity.hideAdas()
    }

}

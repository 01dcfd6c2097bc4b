/*
 * Shows or hides the activity's ADAS view for each Boolean collected: true shows it, false hides
 * it.
 */
package kr.vellebex.vueroid.ui.live.video

import kotlinx.coroutines.flow.FlowCollector

class AdasCollector(private val activity: LiveVideoActivity2) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.showAdas()
        } else {
            activity.hideAdas()
        }
    }

}

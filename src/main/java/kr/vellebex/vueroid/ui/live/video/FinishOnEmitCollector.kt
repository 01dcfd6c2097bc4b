/*
 * Calls finish on the held activity each time a Unit value is emitted.
 */
package kr.vellebex.vueroid.ui.live.video

import kotlinx.coroutines.flow.FlowCollector

class FinishOnEmitCollector(
    private val activity: LiveVideoActivity2
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        activity.finish()
    }
}

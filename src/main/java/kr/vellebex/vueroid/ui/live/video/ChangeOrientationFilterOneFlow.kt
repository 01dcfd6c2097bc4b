/*
 * Wraps an upstream Int flow so that each collect call starts a new upstream collection through
 * ChangeOrientationFilterOneCollector.
 */
package kr.vellebex.vueroid.ui.live.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChangeOrientationFilterOneFlow(
    private val upstream: Flow<Int>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ChangeOrientationFilterOneCollector(collector))
    }
}

/*
 * Filters an Int flow so that only the value 2 reaches the collector.
 */
package kr.vellebex.vueroid.ui.live.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChangeOrientationFilter2(private val upstream: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Upstream is collected only when this flow is collected, once for each collect call.
        upstream.collect(Collector(collector))
    }
    private class Collector(private val downstream: FlowCollector<Int>) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Other values, such as 1, are dropped, so downstream never sees them.
            if (value == 2) downstream.emit(value)
        }
    }
}

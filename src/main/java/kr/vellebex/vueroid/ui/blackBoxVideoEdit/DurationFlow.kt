/*
 * Re-emits the duration of every edit UI state the source emits, in order, without dropping
 * repeats.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DurationFlow(
    private val source: Flow<EditUiState>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect { editUiState ->
            collector.emit(editUiState.duration)
        }
    }
}

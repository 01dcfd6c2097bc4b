package kr.vellebex.vueroid.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the final GMT upgrade states (done, no update needed, cancelled).
 */
private class GMTUiStateFilterFlow(private val upstream: Flow<GMTUiState>) : Flow<GMTUiState> {
    /**
     * Each collect starts its own upstream collection through a new filter, so collectors share
     * nothing.
     */
    override suspend fun collect(collector: FlowCollector<GMTUiState>) {
        upstream.collect(
            GMTUiStateFilterCollector(collector),
        )
    }
}

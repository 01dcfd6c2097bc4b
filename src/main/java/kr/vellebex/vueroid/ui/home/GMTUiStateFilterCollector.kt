/*
 * Wraps a downstream collector and forwards only the final GMT states (done, no update needed,
 * cancelled), silently dropping every other state.
 */
package kr.vellebex.vueroid.ui.home

import kotlinx.coroutines.flow.FlowCollector

internal class GMTUiStateFilterCollector(
    private val downstream: FlowCollector<GMTUiState>,
) : FlowCollector<GMTUiState> {
    override suspend fun emit(value: GMTUiState) {
        when (value) {
            is GMTUiState.GMTUpgradeDone,
            is GMTUiState.NoUpdateNeeded,
            is GMTUiState.GMTUpdateCancel,
                -> {
                // Suspends until the downstream collector has handled the value.
                downstream.emit(value)
            }

            else -> Unit
        }
    }
}

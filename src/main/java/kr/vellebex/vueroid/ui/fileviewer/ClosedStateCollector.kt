/*
 * Collector that ignores each InformationVO it receives and sets the view model's UI state to
 * Closed.
 */
package kr.vellebex.vueroid.ui.fileviewer

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kr.vellebex.data.model.InformationVO

class ClosedStateCollector<T>(private val viewModel: FileViewerViewModel) :
    FlowCollector<InformationVO> {

    override suspend fun emit(value: InformationVO) {
        // Using copy leaves the current tab and select mode unchanged.
        viewModel._uiState.update {
            it.copy(
                state = FileViewerUiState.Closed
            )
        }
    }
}

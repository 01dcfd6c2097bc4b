/*
 * Closed set of screen navigation targets; two history variants carry data, an SSID for the online
 * viewer or a local count and HistoryVO list for offline viewing, and the rest carry none.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.HistoryVO

sealed interface MoveToScreenUiState {
    class MoveToHistoryViewer(val ssid: String) : MoveToScreenUiState

    class MoveToOffLineHistoryViewer(
        val localHistoryNum: Int,
        val localHistoryApList: List<HistoryVO>,
    ) : MoveToScreenUiState

    class MoveToFileViewer : MoveToScreenUiState

    class MoveToLocalFileViewer : MoveToScreenUiState

    class MoveToHistoryFailed : MoveToScreenUiState

    class MoveToSetting : MoveToScreenUiState

    class MoveToLiveViewer : MoveToScreenUiState
}

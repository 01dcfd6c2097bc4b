/*
 * Screen state, which starts on the Drive tab, with select mode off and content Loading.
 */
package kr.vellebex.vueroid.ui.fileviewer

data class FileViewerState(
    val currentTab: FileViewerTab = FileViewerTab.Drive,
    val isSelectMode: Boolean = false,
    val state: FileViewerUiState = FileViewerUiState.Loading
)

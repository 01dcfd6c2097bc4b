/*
 * Three singleton states that a when can match exhaustively, each compared by identity.
 */
package kr.vellebex.vueroid.ui.live.video

sealed class LivePlayerUiState {
    object Init: LivePlayerUiState()
    object VideoLoading: LivePlayerUiState()
    object Playing: LivePlayerUiState()
}

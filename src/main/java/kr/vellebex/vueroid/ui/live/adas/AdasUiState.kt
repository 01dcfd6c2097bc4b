package kr.vellebex.vueroid.ui.live.adas

/**
 * States the ADAS panel renders: loading, a versioned ADAS view, hidden, or a save result.
 */
sealed class AdasUiState {

    object Loading: AdasUiState()

    data class ShowAdas(val adasInfo: AdasVersion) : AdasUiState()

    object HideAdas : AdasUiState()

    data class AdasUpdateDone(val result: Boolean) : AdasUiState()

}

/*
 * Sets the shared BooleanRef flag to true on GMTUpgradeDone; other states leave it unchanged.
 */
package kr.vellebex.vueroid.ui.home

import kotlin.jvm.internal.Ref

private suspend fun markUpgradeSuccess(
    state: GMTUiState,
    isSuccessSetting: Ref.BooleanRef,
) {
    when (state) {
        is GMTUiState.GMTUpgradeDone -> {
            isSuccessSetting.element = true
        }

        else -> Unit
    }
}

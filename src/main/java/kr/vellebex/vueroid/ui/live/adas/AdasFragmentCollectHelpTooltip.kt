/*
 * Maps each boolean tooltip emission to starting help on true and dismissing it on false.
 */
package kr.vellebex.vueroid.ui.live.adas

internal suspend fun AdasFragment.collectHelpTooltip() {
    viewModel.onHelpTooltip.collect {
        if (it)
            startHelp()
        else
            dismissHelp()
    }
}

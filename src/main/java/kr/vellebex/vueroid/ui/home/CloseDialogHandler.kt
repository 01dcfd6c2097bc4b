/*
 * Close-dialog callback that makes HomeFragment2's view model disconnect and exit, ignoring the
 * dialog it receives.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.vueroid.dialog.CloseDialogFragment

internal class CloseDialogHandler(
    private val homeFragment: HomeFragment2
) : (CloseDialogFragment) -> Unit {
    override fun invoke(dialog: CloseDialogFragment) {
        homeFragment.viewModel.disconnectAndExit()
    }
}

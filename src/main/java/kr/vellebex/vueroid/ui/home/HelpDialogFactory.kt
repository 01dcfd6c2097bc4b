/*
 * Singleton factory that builds a new help dialog fragment on each call.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.vueroid.dialog.HelpDialogFragment

object HelpDialogFactory : () -> HelpDialogFragment {

    override fun invoke(): HelpDialogFragment = HelpDialogFragment()
}

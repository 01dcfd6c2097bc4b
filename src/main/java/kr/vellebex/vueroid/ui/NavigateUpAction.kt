/*
 * Invokable callback that pops the settings fragment off its navigation back stack.
 */
package kr.vellebex.vueroid.ui

import androidx.navigation.fragment.findNavController

class NavigateUpAction(private val fragment: SettingFragment2) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateUp()
    }
}

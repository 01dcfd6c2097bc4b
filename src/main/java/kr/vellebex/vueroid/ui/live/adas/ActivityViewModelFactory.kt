/*
 * Returns the host activity's default ViewModel factory each time it is invoked; requires an
 * attached fragment.
 */
package kr.vellebex.vueroid.ui.live.adas

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}

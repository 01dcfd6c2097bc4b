/*
 * Hands out the activity's ViewModelStore, scoping ViewModels to the activity instead of the
 * fragment.
 */
package kr.vellebex.vueroid.ui.live.adas

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore2(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}

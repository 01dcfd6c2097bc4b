/*
 * Navigates from the home fragment to the history screen and passes an app name and a model name
 * in the bundle.
 */
package kr.vellebex.vueroid.ui.home

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import kr.vellebex.data.model.HistoryVO
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.util.safeNavigate

class MoveHistoryViewer2Action(
    private val history: HistoryVO?,
    private val homeFragment: HomeFragment2
) : () -> Unit {
    override fun invoke() {
        // With no history entry, both values come from the fragment's pref, the saved SSID and
        // device model. Otherwise they come from the entry.
        val bundle = if (history == null) {
            bundleOf(
                "appName"   to homeFragment.pref.ssid,
                "modelName" to homeFragment.pref.deviceModel
            )
        } else {
            bundleOf(
                "appName"   to history.name,
                "modelName" to history.modelName
            )
        }
        homeFragment.findNavController().safeNavigate(R.id.action_homeFragment2_to_historyFragment2, bundle)
    }
}

/*
 * Shows the same short saved-message toast for every toast emission, whatever value was emitted.
 */
package kr.vellebex.vueroid.ui.live.adas

import android.widget.Toast
import kr.vellebex.vueroid.R

internal suspend fun AdasFragment.collectToast() {
    viewModel.toast.collect {
        // requireContext throws if the fragment is detached when an emission arrives.
        Toast.makeText(requireContext(), requireContext().getString(R.string.adas_saved), Toast.LENGTH_SHORT).show()
    }
}

/*
 * Shows the same short error toast for every errorToast emission, whatever value was emitted.
 */
package kr.vellebex.vueroid.ui.live.adas

import android.widget.Toast
import kr.vellebex.vueroid.R

internal suspend fun AdasFragment.collectErrorToast() {
    viewModel.errorToast.collect {
        // requireContext throws IllegalStateException if an emission arrives while the fragment is
        // detached.
        Toast.makeText(requireContext(), R.string.error_toast, Toast.LENGTH_SHORT).show()
    }
}

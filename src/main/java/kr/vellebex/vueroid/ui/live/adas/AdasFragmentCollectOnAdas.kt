/*
 * Follows the live ADAS flag: true shows the view and fetches ADAS info, false hides it.
 */
package kr.vellebex.vueroid.ui.live.adas

import android.view.View

internal suspend fun AdasFragment.collectOnAdas() {
    liveViewModel.isOnAdas.collect {
        // GONE, not INVISIBLE, also frees the view's layout space.
        binding.root.visibility = if (it) View.VISIBLE else View.GONE
        if (it)
            viewModel.getAdasInfo()
        else
            viewModel.setAdasHide()
    }
}

/*
 * Hides a visible cover after a delay, longer after a channel change, then resets the
 * channel-changed flag.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import android.view.View

import kotlinx.coroutines.delay

/** 커버 이미지를 숨김 */

suspend fun BlackBoxVideoEditActivity2.AttachPlayerCoverHide() {
    // If the cover is already hidden, return at once without waiting or touching the flag.
    if (binding.blackBoxVideoEditCover.visibility != View.VISIBLE) return

    val editState = editViewModel.editUiState.value
    val isChannelChanged = editState.isChannelChanged
    if(isChannelChanged) delay(700)
    else delay(100)

    binding.blackBoxVideoEditCover.visibility = View.GONE
    editViewModel.setChannelChanged(false)
}

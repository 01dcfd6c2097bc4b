/*
 * Suspends for half a second, then removes the thumbnail view from the layout.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import android.view.View
import kotlinx.coroutines.delay

private suspend fun BlackBoxVideoActivity2.hideThumbnailLater() {
    delay(500)
    binding.itemVideoListThumbnail.visibility = View.GONE
}

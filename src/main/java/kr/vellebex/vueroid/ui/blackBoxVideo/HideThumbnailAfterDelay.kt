/*
 * Waits three seconds, then removes the video thumbnail from the layout.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import android.view.View
import kotlinx.coroutines.delay

suspend fun BlackBoxVideoActivity2.hideThumbnailAfterDelay() {
    delay(3000L)
    binding.itemVideoListThumbnail.visibility = View.GONE
}

/*
 * Calls resetZoom on the activity's video view through its binding.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

suspend fun resetZoomCoroutine(activity: BlackBoxVideoActivity2) = with(activity) {
    binding.blackBoxVideoView.resetZoom()
}

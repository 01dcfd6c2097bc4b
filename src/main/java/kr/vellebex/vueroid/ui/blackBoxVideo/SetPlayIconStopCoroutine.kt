/*
 * Sets the play button background to the stop icon when the button exists.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import kr.vellebex.vueroid.R

suspend fun setPlayIconStopCoroutine(activity: BlackBoxVideoActivity2) = with(activity) {
    binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_stop)
}

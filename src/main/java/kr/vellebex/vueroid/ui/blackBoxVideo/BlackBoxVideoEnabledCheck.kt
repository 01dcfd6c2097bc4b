/*
 * Sets the play button's background from the playing state: the play icon only when isPlaying is
 * false, the stop icon when true or null.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import kr.vellebex.vueroid.R

internal class BlackBoxVideoEnabledCheck(
    private val isPlaying: Boolean?,
    private val activity: BlackBoxVideoActivity2,
) {
    fun run() {
        if (isPlaying == false) {
            activity.binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_play)
        } else {
            activity.binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_stop)
        }
    }
}

/*
 * Puts one time value into both the current-time label and the seekbar progress.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import kr.vellebex.data.utils.Utils

suspend fun BlackBoxVideoEditActivity2.AttachPlayerDisplayTime(displayVideoTime: Int) {
    binding.blackBoxVideoEditCurrentTime.text = Utils.getTime(displayVideoTime)
    binding.blackBoxVideoEditSeekbar.progress = displayVideoTime
}

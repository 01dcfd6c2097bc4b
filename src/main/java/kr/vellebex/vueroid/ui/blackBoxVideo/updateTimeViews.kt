/*
 * Shows the current and total time as text and sets the seekbar's maximum to the total length.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import kr.vellebex.data.utils.Utils

internal fun BlackBoxVideoActivity2.updateTimeViews(time: Int, length: Int) {
    binding.blackBoxVideoCurrentTime?.text = Utils.getTime(time)
    binding.blackBoxVideoMaxTime?.text = Utils.getTime(length)
    binding.blackBoxVideoSeekbar?.max = length
}

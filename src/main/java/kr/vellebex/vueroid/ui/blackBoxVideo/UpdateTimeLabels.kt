/*
 * Writes the current and rounded total times as text and sets the seek bar maximum to the
 * unrounded length.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import kr.vellebex.data.utils.Utils

fun BlackBoxVideoActivity2.updateTimeLabels(currentTime: Int, roundedLength: Int, length: Long) {
    val binding = binding
    binding.blackBoxVideoCurrentTime?.text = Utils.getTime(currentTime)
    binding.blackBoxVideoMaxTime?.text = Utils.getTime(roundedLength)
    binding.blackBoxVideoSeekbar?.max = length.toInt()
}

/*
 * After a short wait, reads the player's current time and shows it with the stop icon on the main
 * thread.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.R

/** 시간을 업데이트 */
suspend fun BlackBoxVideoEditActivity2.AttachPlayerTimeUpdate() {
    delay(300)
    // Falls back to 0 when no player exists.
    val blackBoxVideoAdvanceTime = mMediaPlayer?.time?.toInt() ?: 0
    withContext(Dispatchers.Main) {
        binding.blackBoxVideoEditCurrentTime.text = Utils.getTime(blackBoxVideoAdvanceTime)
        binding.blackBoxVideoEditPlay.setBackgroundResource(R.drawable.ic_stop)
    }
}

/*
 * Moves playback to the edit state's start position and resets the play icon, time label and
 * seekbar to match.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.R

/** 현재 위치를 영상의 시작 위치로 이동 */
suspend fun BlackBoxVideoEditActivity2.AttachPlayerSeekToStart() {
    val editState = editViewModel.editUiState.value
    val blackBoxVideoStartPosition = editState.start
    // With no player the seek is skipped, but the views below are still reset.
    mMediaPlayer?.setTime(blackBoxVideoStartPosition.toLong())
    binding.blackBoxVideoEditPlay.setBackgroundResource(R.drawable.ic_play)
    binding.blackBoxVideoEditCurrentTime.text = Utils.getTime(blackBoxVideoStartPosition)
    binding.blackBoxVideoEditSeekbar.progress = blackBoxVideoStartPosition
}

package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 플레이어 시간 업데이트
 * (구간 시작 ~ 끝 계속 반복)
 */
internal suspend fun BlackBoxVideoEditActivity2.updatePlayerTime() {
    val editUiState = editViewModel.editUiState.value
    var currentTime = mMediaPlayer?.time?.toInt() ?: 0

    editViewModel.setCurrentPlayTime(currentTime.toLong())
    // After a loop-back seek, start is shown once. It loops back within 500 ms of end once past
    // 95% of the range length, or always within 200 ms: end 20000, time 19700 loops.
    val displayTime = if (editViewModel.isRepeat) {
        //반복 1회 1회제한
        editViewModel.isRepeat = false
        editUiState.start
    } else if ((editUiState.end - editUiState.start) * 0.95 < currentTime && editUiState.end - currentTime < 500 || editUiState.end - currentTime < 200) {
        //사용자가 설정한 동영상 끝나는마지막 시간의 0.5초 이내 ||동영상 끝나는 마지막 시간의 0.2 전
        editViewModel.isRepeat = true
        mMediaPlayer?.pause()   //정지
        mMediaPlayer?.time = editUiState.start.toLong()    //start
        editUiState.start
    } else {
        currentTime
    }

    Log.d(TAG, "onTimeChanged: currentTime = $currentTime, start = ${editUiState.start}, end = ${editUiState.end} || DisplayTime = $displayTime")
    // View updates need the main thread.
    withContext(Dispatchers.Main) {
        AttachPlayerDisplayTime(displayTime)
    }
}

/*
 * Logs the player's video track next to the edit state's track and selects the state's track again
 * when they differ.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import android.util.Log

/** 영상 트랙 동기화 */
suspend fun BlackBoxVideoEditActivity2.AttachPlayerTrackSync() {
    val editState = editViewModel.editUiState.value
    val currentPlayTrack = editState.currentPlayTrack
    Log.d(
        TAG,
        "attachPlayer: MediaPlayer.Event.Playing ${mMediaPlayer?.videoTrack} != $currentPlayTrack"
    )
    // With no player, the safe calls below do nothing.
    if (mMediaPlayer?.videoTrack != currentPlayTrack) {
        // 트랙을 해제한 뒤 다시 지정
        mMediaPlayer?.setVideoTrack(-1)
        mMediaPlayer?.setVideoTrack(currentPlayTrack)
    }
}

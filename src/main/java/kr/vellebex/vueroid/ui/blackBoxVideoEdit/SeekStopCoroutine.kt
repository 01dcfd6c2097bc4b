package kr.vellebex.vueroid.ui.blackBoxVideoEdit

/** rangeSeekBarListener 의 onSeekStop 에서 실행하는 본문: 현재 위치로 플레이어를 이동합니다. */
internal class SeekStopCoroutine(
    private val activity: BlackBoxVideoEditActivity2,
) {
    fun run() {
        // Does nothing when the player is null. currentDuration is read at call time.
        activity.mMediaPlayer?.setTime(activity.currentDuration.toLong())
    }
}

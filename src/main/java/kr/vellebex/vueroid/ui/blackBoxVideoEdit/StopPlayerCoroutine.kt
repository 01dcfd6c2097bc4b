package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import android.util.Log

/** stopPlayer 에서 플레이어를 멈추는 본문. 실패하면 로그만 남깁니다. */
internal class StopPlayerCoroutine(
    private val activity: BlackBoxVideoEditActivity2,
) {
    fun run() {
        // Any Exception from stop is logged and swallowed, so callers continue.
        try {
            activity.mMediaPlayer?.stop()
        } catch (e: Exception) {
            Log.e(activity.TAG, "stopPlayer error", e)
        }
    }
}

/*
 * Records a resume point one second before the current time, then pauses.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

suspend fun pauseCoroutine(activity: BlackBoxVideoActivity2) = with(activity) {
            // For example, 500 ms gives 0, and a null player gives 0.
            reverseTime = (mMediaPlayer?.time?.minus(1000) ?: 0L).coerceIn(0L, 60000L)
            mMediaPlayer?.pause()
        }

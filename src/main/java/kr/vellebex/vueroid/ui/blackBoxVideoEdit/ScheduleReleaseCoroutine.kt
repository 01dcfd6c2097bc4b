package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import kotlinx.coroutines.delay

/** scheduleRelease 내부 코루틴: [delayMs] 만큼 기다린 뒤 release 를 호출합니다. */
internal class ScheduleReleaseCoroutine(
    private val delayMs: Long,
    private val activity: BlackBoxVideoEditActivity2,
) {
    suspend fun run() {
        // A zero or negative delay skips waiting and releases immediately.
        if (delayMs > 0) {
            delay(delayMs)
        }
        activity.release()
    }
}

/*
 * Waits delayMs, or not at all when it is zero or negative, then calls release with
 * finishAfterRelease.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import kotlinx.coroutines.delay

internal suspend fun BlackBoxVideoActivity2.scheduleRelease(
    delayMs: Long,
    finishAfterRelease: Boolean
) {
    if (delayMs > 0) {
        delay(delayMs)
    }
    release(finishAfterRelease)
}

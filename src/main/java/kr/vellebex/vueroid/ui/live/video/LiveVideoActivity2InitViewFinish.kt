/*
 * Runs ReleasePlayerJob on Dispatchers.Default and suspends until it returns; only then does
 * finish() run, back on the caller's dispatcher.
 */
package kr.vellebex.vueroid.ui.live.video

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveVideoActivity2.finishAfterInitView() {
    withContext(Dispatchers.Default) {
        ReleasePlayerJob(this@finishAfterInitView).run()
    }

    finish()
}

package kr.vellebex.vueroid.ui.blackBoxVideo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

// Stops the player on the IO dispatcher, giving up after two seconds.
internal suspend fun BlackBoxVideoActivity2.stopPlayerWithTimeout() {
    // Holding playerMutex keeps this stop from running alongside other code that holds the same
    // lock.
    playerMutex.withLock {
        withTimeoutOrNull(2000) {
            withContext(Dispatchers.IO) {
                mMediaPlayer?.stop()
            }
        }
    }
}

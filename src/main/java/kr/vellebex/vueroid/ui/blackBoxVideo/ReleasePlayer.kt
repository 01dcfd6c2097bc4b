/*
 * Closes the database and releases the player and libvlc under playerMutex, setting each field to
 * null afterwards.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import kotlinx.coroutines.sync.withLock

internal suspend fun BlackBoxVideoActivity2.releasePlayer() {
    playerMutex.withLock {
        if (mDb != null) {
            mDb?.close()
            mDb = null
        }
        // Clears the media and detaches the surface before the player is released.
        mMediaPlayer?.setMedia(null)
        detachSurface()
        mMediaPlayer?.release()
        mMediaPlayer = null
        libvlc?.release()
        libvlc = null
    }
}

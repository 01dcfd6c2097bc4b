/*
 * Once the surface texture is available, this initializes the player, then calls startVodView, or
 * changeLocalMedia when menuType is 4.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import android.util.Log

suspend fun surfaceTextureAvailableCoroutine(activity: BlackBoxVideoActivity2) = with(activity) {
    Log.d(TAG, "onSurfaceTextureAvailable: ")
    initPlayer()
    if (menuType != 4) {
        startVodView()
    } else {
        changeLocalMedia()
    }
}

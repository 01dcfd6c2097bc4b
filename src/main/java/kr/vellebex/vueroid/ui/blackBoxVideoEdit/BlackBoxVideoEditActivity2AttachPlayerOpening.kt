/*
 * Only logs that the player's Opening event arrived.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import android.util.Log

/** 'Opening' 시작 (로그) */
suspend fun BlackBoxVideoEditActivity2.AttachPlayerOpening() {
    Log.d(TAG, "attachPlayer: MediaPlayer.Event.Opening")
}

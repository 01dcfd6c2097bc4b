/*
 * Pauses the media player, throwing NullPointerException when it is null.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

fun BlackBoxVideoActivity2.pausePlayer() {
    mMediaPlayer!!.pause()
}

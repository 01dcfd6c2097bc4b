/*
 * Starts playback on the activity's media player, which must already exist.
 */
package kr.vellebex.vueroid.ui

fun LiveVideoActivity2.playMedia() {
    mMediaPlayer!!.play()
}

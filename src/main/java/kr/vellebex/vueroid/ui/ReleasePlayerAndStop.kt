/*
 * Releases the player and then stops the live view, inside a coroutine.
 */
package kr.vellebex.vueroid.ui

suspend fun LiveVideoActivity2.releasePlayerAndStop() {
    releasePlayer()
    stopLiveView()
}

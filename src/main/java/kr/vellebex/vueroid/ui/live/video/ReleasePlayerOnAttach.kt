/*
 * Wraps releasePlayer in a suspend function so that coroutine code can call it.
 */
package kr.vellebex.vueroid.ui.live.video

internal suspend fun LiveVideoActivity2.releasePlayerOnAttach() {
    releasePlayer()
}

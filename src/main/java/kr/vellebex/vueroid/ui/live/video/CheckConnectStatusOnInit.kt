/*
 * Suspends until viewModels.checkConnectStatus returns and does nothing beyond that one call.
 */
package kr.vellebex.vueroid.ui.live.video

internal suspend fun LiveVideoActivity2.checkConnectStatusOnInit(): Unit {
    viewModels.checkConnectStatus()
}

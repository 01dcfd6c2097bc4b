/*
 * Suspending wrapper that asks the live video activity to change orientation.
 */
package kr.vellebex.vueroid.ui.live.video

private suspend fun changeOrientationOnce(activity: UVUELiveVideoActivity2) {
    activity.changeOrientation()
}

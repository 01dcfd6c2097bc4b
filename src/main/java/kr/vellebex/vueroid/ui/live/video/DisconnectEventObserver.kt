/*
 * Hands every disconnectEvent value to a FinishOnEmitCollector, suspending while it collects.
 */
package kr.vellebex.vueroid.ui.live.video

class DisconnectEventObserver(private val activity: LiveVideoActivity2) {

    suspend fun observe() {
        activity.viewModels.disconnectEvent.collect(FinishOnEmitCollector(activity))
    }

}

/*
 * Passes every uiState value to a UiStateCollector, suspending while it collects.
 */
package kr.vellebex.vueroid.ui.live.video

class UiStateObserver(private val activity: LiveVideoActivity2) {

    suspend fun observe() {
        activity.viewModels.uiState.collect(UiStateCollector(activity))
    }

}

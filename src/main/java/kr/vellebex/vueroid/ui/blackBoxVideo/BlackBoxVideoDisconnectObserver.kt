/*
 * Sends the activity a back press for each disconnect event the view model emits.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

internal class BlackBoxVideoDisconnectObserver(
    private val activity: BlackBoxVideoActivity2,
) {
    suspend fun run() {
        activity.viewModel.disconnectEvent.collect {
            activity.onBackPressed()
        }
    }
}

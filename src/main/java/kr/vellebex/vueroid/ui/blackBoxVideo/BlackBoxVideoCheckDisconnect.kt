/*
 * Suspends while the activity's view model runs its disconnect check.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

internal class BlackBoxVideoCheckDisconnect(
    private val activity: BlackBoxVideoActivity2,
) {
    suspend fun run() {
        activity.viewModel.checkDisconnect()
    }
}

/*
 * Passes each errDialog value from the view model to the activity's error dialog.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

internal class BlackBoxVideoErrorObserver(
    private val activity: BlackBoxVideoActivity2,
) {
    suspend fun run() {
        activity.viewModel.errDialog.collect {
            activity.errorDialog(it)
        }
    }
}

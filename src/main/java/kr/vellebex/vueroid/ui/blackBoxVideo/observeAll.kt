/*
 * Starts five independent coroutines in the given scope so that every observer and collector runs
 * at once; they are children of that scope, so cancelling it cancels them all.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun observeAll(activity: BlackBoxVideoActivity2, scope: CoroutineScope) {
    scope.launch { BlackBoxVideoDisconnectObserver(activity).run() }
    scope.launch { BlackBoxVideoErrorObserver(activity).run() }
    scope.launch { BlackBoxVideoProgressObserver(activity).run() }
    scope.launch {
        activity.viewModel.onDownloadResult.collect(BlackBoxVideoDownloadDoneCollector(activity))
    }
    scope.launch {
        // Each player time the view model emits is forwarded to the activity's UI.
        activity.viewModel.currentPlayerTime.collect { activity.setUiCurrentPlayerTime(it) }
    }
}

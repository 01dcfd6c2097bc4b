package kr.vellebex.vueroid.ui.blackBoxVideo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun observeAll(activity: BlackBoxVideoActivity2, scope: CoroutineScope) {
    scope.launch { observeFirst(activity) }
    scope.launch { observeSecond(activity) }
    scope.launch { observeThird(activity) }
    // Own launch because collect suspends and would hold back anything placed after it in one
    // coroutine.
    scope.launch {
        activity.viewModel.onDownloadResult.collect(activity.downloadResultCollector())
    }
    scope.launch {
        activity.viewModel.currentPlayerTime.collect { activity.setUiCurrentPlayerTime(it) }
    }
}

package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * [BlackBoxVideoEditActivity2.initObserver] 에서 실행하는 코루틴 묶음.
 * 같은 scope 에서 다섯 개의 관찰 작업을 각각 시작합니다.
 */
internal class InitObserverCoroutine(
    private val activity: BlackBoxVideoEditActivity2,
) {
    /**
     * Each task gets its own launch, so a task that suspends indefinitely does not delay the ones
     * after it.
     */
    fun start(scope: CoroutineScope) {
        scope.launch { ThumbnailListObserver(activity).observe() }
        scope.launch { ThumbnailCoverObserver(activity).observe() }
        scope.launch { FastThumbnailRequestObserver(activity).observe() }
        scope.launch { SeekbarDurationObserver(activity).observe() }
        scope.launch { activity.observeCurrentTrack() }
    }
}

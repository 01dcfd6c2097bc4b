/*
 * Sends each progress value to a ProgressCollector, which shows or hides the dialog.
 */
package kr.vellebex.vueroid.ui.live.video

class ProgressObserver(private val activity: LiveVideoActivity2) {

    /**
     * 프로그레스 표시/감추기 이벤트 핸들링
     */
    suspend fun observe() {
        activity.viewModels.progress.collect(ProgressCollector(activity))
    }

}

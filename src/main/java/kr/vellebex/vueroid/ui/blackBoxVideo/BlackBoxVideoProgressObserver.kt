/*
 * Copies each emitted download percentage into the download dialog; nothing happens while it is
 * null.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

internal class BlackBoxVideoProgressObserver(
    private val activity: BlackBoxVideoActivity2,
) {
    suspend fun run() {
        activity.viewModel.downloadProgressPercent.collect {
            activity.dialogDownload?.setProgress(it)
        }
    }
}

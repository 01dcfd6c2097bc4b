/*
 * Handles a finished video download on the activity. It first hides the progress dialog. If
 * doneType is true it opens the share dialog; otherwise it builds a download-complete
 * DialogCommon, stores it in activity.dialogCommon and shows it.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import android.app.Activity.RESULT_OK
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DialogCommon

/** videoDownload 완료 시 본문: 공유 다이얼로그 또는 다운로드 완료 안내를 띄웁니다. */
internal class VideoDownloadDoneCoroutine(
    private val activity: BlackBoxVideoEditActivity2,
) {
    fun run() {
        activity.hideProgressDialog()
        if (activity.doneType) {
            activity.showShareDialog()
        } else {

            activity.dialogCommon = DialogCommon(
                activity.mCtx,
                activity.mCtx.getString(R.string.download),
                activity.mCtx.getString(R.string.dialog_download_msg),
                activity.mCtx.getString(R.string.ok)
            ).apply {
                // On dismiss, this checks the dialog held in activity.dialogCommon at that moment,
                // not necessarily this one. Only when that dialog reports isCancel true does the
                // activity return RESULT_OK and finish; any other dismissal leaves the screen
                // open.
                setOnDismissListener {
                    if (activity.dialogCommon != null) {
                        if (activity.dialogCommon?.isCancel == true) {
                            activity.setResult(RESULT_OK)
                            activity.finish()
                        }
                    }
                }
            }
            activity.dialogCommon?.show()
        }
    }
}

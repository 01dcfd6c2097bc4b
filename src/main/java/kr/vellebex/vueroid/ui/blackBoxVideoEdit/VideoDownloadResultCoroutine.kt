/*
 * Shows the outcome of a download. A true result takes the same path as
 * VideoDownloadDoneCoroutine, opening the share dialog or the completion dialog. A false result
 * shows the video-size error dialog. Both branches hide the progress dialog first and keep the new
 * dialog in activity.dialogCommon.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import android.app.Activity.RESULT_OK
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DialogCommon

/** videoDownload 결과 처리 본문: [result]에 따라 완료 또는 크기 오류 안내를 띄웁니다. */
internal class VideoDownloadResultCoroutine(
    private val result: Boolean,
    private val activity: BlackBoxVideoEditActivity2,
) {
    fun run() {
        if (result) {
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
                    // Reads activity.dialogCommon when the dialog is dismissed. The activity sets
                    // RESULT_OK and finishes only if that dialog's isCancel is true.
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
        } else {
            activity.hideProgressDialog()
            // The error dialog gets no dismiss listener, so closing it leaves the activity running
            // with no result set.
            activity.dialogCommon = DialogCommon(
                activity.mCtx,
                activity.mCtx.getString(R.string.download),
                activity.mCtx.getString(R.string.video_size_error),
                activity.mCtx.getString(R.string.ok)
            )
            activity.dialogCommon?.show()
        }
    }
}

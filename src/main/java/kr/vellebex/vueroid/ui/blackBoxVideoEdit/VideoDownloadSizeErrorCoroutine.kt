/*
 * Shows the video-size error after a failed download. It hides the progress dialog, then replaces
 * activity.dialogCommon with a new error DialogCommon and shows it.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DialogCommon

/** videoDownload 실패 시 본문: 영상 크기 오류 안내를 띄웁니다. */
internal class VideoDownloadSizeErrorCoroutine(
    private val activity: BlackBoxVideoEditActivity2,
) {
    fun run() {
        activity.hideProgressDialog()
        activity.dialogCommon = DialogCommon(
            activity.mCtx,
            activity.mCtx.getString(R.string.download),
            activity.mCtx.getString(R.string.video_size_error),
            activity.mCtx.getString(R.string.ok)
        )
        activity.dialogCommon?.show()
    }
}

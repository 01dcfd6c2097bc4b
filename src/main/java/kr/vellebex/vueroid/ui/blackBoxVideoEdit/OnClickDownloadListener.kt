/*
 * Connects the download-choice dialog's callbacks to the activity. Both onError and the
 * one-argument onSuccess close the dialog. A success also shows the progress dialog, stores the
 * chosen type and starts the download.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import android.util.Log
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.dialog.DownloadCheck_DialogFragment

/**
 * onClick 에서 띄운 다운로드 선택 다이얼로그의 리스너.
 */
internal class OnClickDownloadListener(
    private val dialogDownloadCheck: DownloadCheck_DialogFragment,
    private val activity: BlackBoxVideoEditActivity2,
) : CallBackFncListener {
    override fun onError(param: Any?) {
        dialogDownloadCheck.dismiss()
    }

    override fun onSuccess(param: Any?) {
        dialogDownloadCheck.dismiss()
        // The progress dialog is shown only when it exists and is not already showing.
        if (activity.progressDialog != null && activity.progressDialog!!.isShowing().not())
            activity.progressDialog!!.show()
        // param must be a String holding an integer, so "2" sets downloadType to 2. A non-String
        // or non-numeric param throws here, before videoDownload runs.
        activity.downloadType = Integer.parseInt(param as String).also {
            Log.e(
                "=========", "========== param:$param , downloadType=$it"
            )
        }

        activity.videoDownload()
    }

    override fun onSuccess(param: Any?, goHome: Boolean) {
    }
}

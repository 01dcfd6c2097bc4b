/*
 * Fetches the list of recordings from a connected device, derives display fields from each
 * filename, and downloads chosen files one at a time into a temporary folder before handing each
 * one to downFileToSDCard. blackBoxFileList fills videoList, which the download methods then index
 * by downIndex, so the list must be loaded first. A download is a Retrofit call whose body is
 * written on the IO dispatcher, passed on, and then its temporary copy is deleted. One reused
 * Download_DialogFragment shows progress for a whole batch, counted by realIndex against
 * blackBoxSelectFileTotal; downloadCancel stops a cancelled write from being reported as an error.
 */
package kr.vellebex.vueroid.ui

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.vellebex.vueroid.OnActivityCallBackListener
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.dialog.Download_DialogFragment
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.vo.VideoListVO
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class FileViewerFragment : BaseFragment(){

    /**
     * Sent as the type field of the list request; starts at -1.
     */
    private var menuType = -1

    private var selectFlag : Boolean = false

    var videoList: VideoListVO? = null

    private var onActivityCallBackListener: OnActivityCallBackListener? = null

    /**
     * Number of files in one batch download: when it is 1 the dialog shows no counter, otherwise
     * it shows "n/total", and the file at the last index closes the dialog.
     */
    var blackBoxSelectFileTotal: Int = 0

    /**
     * 리스트 가져오기
     */
    private fun blackBoxFileList() {
        selectFlag = false

        // The request is sent only when Utils.getBBWifi reports a connection; otherwise the else
        // branch shows a message instead.
        if (Utils.getBBWifi(mCtx!!, wifiManager, pref)) {
            if(progressDialog != null){
                if (!progressDialog!!.isShowing) {
                    progressDialog!!.show()
                }
            }

            val dataMap: MutableMap<String, String> = HashMap()
            dataMap["type"] = menuType.toString()
            dataMap["thumb"] = "0"

            val call = retrofitService?.getFileList(dataMap)
            call?.enqueue(object : Callback<VideoListVO> {
                override fun onResponse(call: Call<VideoListVO>, response: Response<VideoListVO>) {
                    try {
                        if (response.isSuccessful) {
                            videoList = response.body()

                            // A null body throws here and lands in the catch, which shows the
                            // empty view; a null or empty list also shows the empty view.
                            if (videoList!!.list.isNullOrEmpty()) {
                                videoEmptyView()
                            } else {
                                // The parsing and the view change are posted to the main looper,
                                // so they run after onResponse returns and outside its try.
                                Handler(Looper.getMainLooper()).post {
                                    if(videoList != null) {
                                        videoList!!.list?.map {
                                            val fileName = it.filename
                                            var fileNameMp4 = ""
                                            // Only the last extension is replaced, so
                                            // "A_B_C_D.avi" becomes "A_B_C_D.mp4"; a name with no
                                            // dot gets an empty filenameMp4.
                                            val index = fileName.lastIndexOf('.')
                                            if (index >= 0) {
                                                fileNameMp4 = fileName.substring(0, index) + ".mp4"
                                            }
                                            it.filenameMp4 = fileNameMp4
                                        }
                                    }

                                    for (i in 0 until videoList!!.list!!.size) {
                                        val fileName = videoList!!.list!![i].filename

                                        // Splitting "A_B_C_D.avi" gives date "A_B", camera "D.avi"
                                        // and date_yyyymmdd "A"; the name needs at least four
                                        // underscore-separated parts.
                                        val fileNameArr: Array<String>? = fileName?.split("_".toRegex())?.toTypedArray()
                                        if (fileNameArr != null) {
                                            videoList!!.list!![i].date = fileNameArr[0] + "_" + fileNameArr[1]
                                            videoList!!.list!![i].camera = fileNameArr[3]
                                            videoList!!.list!![i].date_yyyymmdd = fileNameArr[0]
                                        }
                                    }

                                    noEmptyView()
                                }
                            }
                        } else {
                            videoEmptyView()
                        }

                        // All three outcomes close the progress dialog only after a 1000 ms delay,
                        // and only if it is still showing.
                        Handler(Looper.getMainLooper()).postDelayed({
                            if(progressDialog != null) {
                                if (progressDialog!!.isShowing) {
                                    progressDialog!!.dismiss()
                                }
                            }
                        }, 1000)

                    } catch (ex: Exception) {
                        videoEmptyView()

                        Handler(Looper.getMainLooper()).postDelayed({
                            if(progressDialog != null) {
                                if (progressDialog!!.isShowing) {
                                    progressDialog!!.dismiss()
                                }
                            }
                        }, 1000)
                    }
                }

                override fun onFailure(call: Call<VideoListVO>, t: Throwable) {
                    videoEmptyView()

                    Handler(Looper.getMainLooper()).postDelayed({
                        if(progressDialog != null) {
                            if (progressDialog!!.isShowing) {
                                progressDialog!!.dismiss()
                            }
                        }
                    }, 1000)
                }
            })
        } else {
            // Dismissing this message closes the progress dialog and returns home, but only when a
            // callback listener is set.
            DialogCommon(
                mCtx!!,
                mCtx!!.getString(R.string.dialog_info_title),
                " " + mCtx!!.getString(R.string.blackbox_disconnect),
                mCtx!!.getString(R.string.ok)
            ).apply {
                setOnDismissListener {
                    if (onActivityCallBackListener != null) {
                        if(progressDialog != null) {
                            if (progressDialog!!.isShowing) {
                                progressDialog!!.dismiss()
                            }
                        }
                        onActivityCallBackListener!!.moveHome()
                    }
                }
            }.show()
        }
    }

    /**
     * 블랙박스 파일다운로드
     */
    internal fun blackBoxFileDownload(downIndex: Int, realIndex: Int) {
        // downIndex picks the entry in videoList, while realIndex is its position within the
        // batch; any exception while building the request, such as videoList being null, shows the
        // error dialog.
        try {
            val dataMap: MutableMap<String, String> = HashMap()
            dataMap["path"] = videoList!!.path as String
            dataMap["name"] = videoList!!.list[downIndex].filename as String

            val call = retrofitService?.fileDownload(dataMap)
            call?.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // The reply is handled on the main looper because the download task shows and
                    // updates dialogs.
                    Handler(Looper.getMainLooper()).post {
                        try {
                            when {
                                response.isSuccessful -> {
                                    // A null body throws at the !! and is caught, showing the
                                    // error dialog.
                                    blackBoxFileDownloadTask(response.body()!!, downIndex, realIndex)
                                }
                                else -> {
                                    errorDialog()
                                }
                            }
                        } catch (ex : Exception){
                            errorDialog()
                        }
                    }
                }
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    errorDialog()
                }
            })
        } catch (ex: Exception){
            errorDialog()
        }
    }

    /**
     * Passed to downFileToSDCard; only type 0 shows the completion message after the last file.
     */
    internal var downloadType: Int = 0
    /**
     * Set by the dialog's callbacks; when the write returns false it tells a cancellation apart
     * from a failure.
     */
    internal var downloadCancel : Boolean = false
    private var galleryFilename: String? = null
    /**
     * Kept across one batch so later files update the same dialog instead of opening a new one.
     */
    internal var dialogDownload_f: Download_DialogFragment? = null

    private fun blackBoxFileDownloadTask(body: ResponseBody, downIndex: Int, realIndex: Int) {
        // Builds the local name from the remote one, for example "A_B_C_D.avi" becomes
        // "A_B_PHONE_D.avi"; only ".avi" is removed, so other extensions remain in the last part.
        val inputName: String = videoList!!.list[downIndex].filename.replace(".avi", "")
        val fileNameArr: Array<String> = inputName.split("_".toRegex()).toTypedArray()
        val mFileName: String = fileNameArr[0] + "_" + fileNameArr[1] + "_PHONE_" + fileNameArr[3] + ".avi"

        // File(name).name differs from name when the name has a path separator, which would place
        // the file outside filePath, so such names abort with an error.
        if (File(mFileName).name != mFileName) {
            if(progressDialog != null){
                if (progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
            }
            errorDialog()
            return
        }

        val filePath = Utils.sdCardTempPath(mCtx, pref)

        galleryFilename = videoList!!.list[downIndex].filename.toString()

        // Cleared for each file so that a cancel during an earlier file does not hide a later
        // failure.
        downloadCancel = false

        if(progressDialog != null){
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }

        // For example, realIndex 0 with a total of 3 gives "1/3", and a total of 1 shows nothing.
        val msg = when(blackBoxSelectFileTotal) {
            1 -> ""
            else -> "${realIndex+1}/${blackBoxSelectFileTotal}"
        }

        // 표시 중인 다운로드 다이얼로그가 있으면 재사용, 없으면 새로 생성
        if (dialogDownload_f != null && dialogDownload_f!!.isVisible) {
            dialogDownload_f!!.setDialogData( videoList!!.list[downIndex].filename, msg)
        } else {
            dialogDownload_f = Download_DialogFragment()
            // Both callbacks mark the download as cancelled and close the dialog; only onSuccess
            // also deletes the partly written temporary file.
            dialogDownload_f!!.setCallBack(object : CallBackFncListener {
                override fun onSuccess(param: Any) {
                    downloadCancel = true
                    Utils.deleteFile(filePath + mFileName) // 파일 삭제
                    dialogDownload_f!!.dismiss()
                }
                override fun onSuccess(param: Any, goHome: Boolean) {}
                override fun onError(param: Any) {
                    downloadCancel = true
                    dialogDownload_f!!.dismiss()
                }
            })
            dialogDownload_f!!.setDialogData( videoList!!.list[downIndex].filename, msg)
            // Avoids a second show call on a dialog already attached to the fragment manager.
            if (!dialogDownload_f!!.isAdded) {
                dialogDownload_f!!.show(parentFragmentManager, "InfoMsg_DialogFragment")
            }
        }

        // lateinit because the coroutine passes its own Job to Utils.fileDownload;
        // Dispatchers.Main dispatches the block later, so job is assigned before the block reads
        // it.
        lateinit var job: Job

        job = CoroutineScope(Dispatchers.Main).launch {

            // flag is Utils.fileDownload's result; the storage path is checked first on the same
            // IO thread.
            val flag = withContext(Dispatchers.IO) {
                //Background Thread 작업 내용
                Utils.sdCardPathCheck(mCtx!!, pref)
                Utils.fileDownload(filePath, mFileName, body, this@FileViewerFragment, job) // 파일쓰기
            }

            if (flag) {
                try {
                    if (progressDialog != null) {
                        progressDialog!!.show()
                    }

                    // The lambda runs after the file is handed on, so the temporary copy is
                    // deleted only once it has been used.
                    downFileToSDCard(filePath, mFileName, downloadType) {
                        if(progressDialog != null){
                            if(progressDialog!!.isShowing){
                                progressDialog!!.dismiss()
                            }
                        }

                        Utils.deleteFile(filePath + mFileName) // 파일 삭제

                        // With a total of 3, indices 0 and 1 advance the dialog's counter and
                        // index 2 closes it.
                        if(realIndex < blackBoxSelectFileTotal - 1) {
                            dialogDownload_f!!.incrementTempCnt()
                        } else {
                            dialogDownload_f!!.dismiss()
                            if (downloadType == 0) {
                                DialogCommon(
                                    mCtx!!,
                                    getString(R.string.dialog_info_title),
                                    "갤러리에 다운로드 되었습니다.",
                                    getString(R.string.ok)
                                ).show()
                            }
                        }
                    }

                } catch (e: Exception) {
                    // Exceptions are only printed, so the download dialog may stay open.
                    e.printStackTrace()
                }

            } else {    // 다운로드 취소
                // A false result without downloadCancel set is treated as a failed write, so the
                // dialog is closed and an error is shown; a cancelled download ends silently.
                if (!downloadCancel) {
                    try {
                        dialogDownload_f!!.dismiss()
                    } catch (e: Exception) {
                        dialogDownload_f!!.dismissAllowingStateLoss()
                    }

                    errorDialog()
                }
            }
        }
    }

}

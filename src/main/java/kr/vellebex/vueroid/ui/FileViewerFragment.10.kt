/*
 * Lets the user save selected recorded videos from the list. fileDownload checks the selection and
 * stores the chosen indices in blackBoxSelectFile. It then shows either a type-filter dialog or a
 * plain confirm dialog, and both paths start blackBoxFileDownload at the first index.
 * loadFFMpegBinary runs an FFmpeg command in the background; on success it copies the output into
 * the Movies collection through MediaStore, clears the temp directory and calls downloadSuccess.
 * errorDialog and downloadSuccess reset the shared state, with downloadSuccess showing the closing
 * dialog.
 */
package kr.vellebex.vueroid.ui

import android.content.ContentValues
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import java.io.File
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.dialog.DownloadCheck_DialogFragment
import kr.vellebex.vueroid.dialog.Download_DialogFragment
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.vo.VideoListVO

class FileViewerFragment : BaseFragment() {
    /**
     * Source of the entries; fileDownload force-unwraps it, so it must be set before a download is
     * requested.
     */
    private var videoList: VideoListVO? = null

    private var dialogDownload_f: Download_DialogFragment? = null


    private var selectFlag = false
    private var dialogCommon: DialogCommon? = null
    /**
     * Indices into videoList.list of the selected entries, in list order; rebuilt by each
     * fileDownload call and emptied in downloadSuccess.
     */
    private val blackBoxSelectFile = ArrayList<Int>()
    /**
     * Set to the batch size just before the first blackBoxFileDownload call on both paths.
     */
    private var blackBoxSelectFileTotal = 0

    /**
     * Receives the filter choice from the check dialog; keeps the dialog to hide and the index
     * list captured when the selection was made.
     */
    private inner class FileDownloadCallBack(
        private val dialogFragment_back: DownloadCheck_DialogFragment,
        private val this_parent: FileViewerFragment,
        private val downloadIndexList: ArrayList<Int>,
    ) : CallBackFncListener {

        /**
         * Chosen filters become suffixes, impact "_2" and manual "_3", and a selected name
         * containing one has it replaced by "_1". For example, with impact chosen, "rec_2.avi"
         * becomes "rec_1.avi".
         */
        override fun onSelectedFilter(normal: Boolean, impact: Boolean, manual: Boolean) {
            var impactAdd = ""
            var manualAdd = ""
            if (impact) { // 충격
                impactAdd = "_2"
            }
            if (manual) { // 수동
                manualAdd = "_3"
            }
            val downloadFileName = ArrayList<String>()
            var downloadIndex: Int
            // Without a loaded list nothing is rewritten and no download starts.
            val card = this_parent.videoList ?: return
            for (i in this_parent.blackBoxSelectFile.indices) {
                var downloadFlag = false
                downloadIndex = this_parent.blackBoxSelectFile[i]
                val orgFile = card.list[downloadIndex].filename
                var modifyFile: String
                if (impactAdd.isNotEmpty() && orgFile.contains(impactAdd)) {
                    downloadFlag = true
                    modifyFile = orgFile.replace(impactAdd, "_1")
                    downloadFileName.add(modifyFile)
                }

                if (manualAdd.isNotEmpty() && orgFile.contains(manualAdd)) {
                    downloadFlag = true
                    modifyFile = orgFile.replace(manualAdd, "_1")
                    downloadFileName.add(modifyFile)
                }

                // The last element of downloadFileName is the rewrite just added for this entry;
                // if both suffixes matched, the manual rewrite is stored.
                if (downloadFlag) {
                    card.list[downloadIndex].filename =
                        downloadFileName[downloadFileName.size - 1]
                }
            }

            // The dialog is hidden, not dismissed, and only once its view exists; turning off
            // cancelable keeps back press from closing it while hidden.
            if (dialogFragment_back.view != null) {
                dialogFragment_back.isCancelable = false
                dialogFragment_back.dialog!!.hide()
            }

            if (progressDialog != null) {
                if (!progressDialog!!.isShowing)
                    progressDialog!!.show()
            }

            // fileDownload creates this callback only when at least one entry is selected, so
            // index 0 exists.
            blackBoxSelectFileTotal = downloadIndexList.size
            blackBoxFileDownload(downloadIndexList[0], 0)
        }

        /**
         * Cancelling only closes the dialog; the selection is kept and nothing is downloaded.
         */
        override fun onCancelFilter() {
            dialogFragment_back.dismiss()
        }
    }

    //기본 파일 다운로드(일반 카메라)
    private fun fileDownload() {
        val card = videoList!!
        var check = false
        // Stops at the first selected entry; check ends true only if some entry is selected.
        run {
            var i = 0
            while (i < card.list.size) {
                if (card.list[i].selected) {
                    check = true
                    break
                } else {
                    check = false
                }
                ++i
            }
        }
        if (check) { //파일 선택되어 있을 시
            blackBoxSelectFile.clear()
            //다운로드 선택된 파일 인덱스 저장
            val downloadIndexList = ArrayList<Int>()
            var downloadIndex: Int
            for (i in card.list.indices) {
                if (card.list[i].selected) {
                    downloadIndex = i
                    blackBoxSelectFile.add(downloadIndex)
                    downloadIndexList.add(downloadIndex)
                }
            }

            // True when any selected file is an impact ("_2.avi") or manual ("_3.avi") clip.
            val existsDifferentVideoType = blackBoxSelectFile.any {
                val file = card.list[it].filename
                file.contains("_2.avi") || file.contains("_3.avi")
            }

            // 선택 파일의 영상 타입 (1: 일반 영상 포함, 2: 충격 영상 포함, 3: 수동 영상만)
            var fileType = 3
            // The lowest type wins. Any normal clip sets 1, which a later clip cannot raise;
            // otherwise any impact clip gives 2; otherwise it stays 3. Example: ["a_3.avi",
            // "b_2.avi"] gives 3, then 2.
            blackBoxSelectFile.forEach {
                val file = card.list[it].filename
                if (file.contains("_2.avi")) {
                    if (fileType > 1)
                        fileType = 2
                } else if (file.contains("_3.avi")) {
                    if (fileType > 2)
                        fileType = 3
                } else {
                    fileType = 1
                }
            }

            //여기서 분기!!
            // blackbox 선택한 파일 중
            // 다른 영상 타입이 있는지 확인
            // 있다면 사용자에게 선택하도록 보여줌
            if (existsDifferentVideoType && fileType != 1) {
                val downloadCheckDialogFragment = DownloadCheck_DialogFragment()
                downloadCheckDialogFragment.setCallBack(
                    FileDownloadCallBack(
                        downloadCheckDialogFragment,
                        this,
                        downloadIndexList
                    )
                )
                downloadCheckDialogFragment.setContents("" + fileType)
                downloadCheckDialogFragment.show(
                    childFragmentManager,
                    "DownloadCheck_DialogFragment"
                )
            } else {
                //확인 팝업
                dialogCommon = DialogCommon(
                    mCtx!!, mCtx!!.getString(R.string.dialog_save_title),
                    mCtx!!.getString(R.string.dialog_save_msg), mCtx!!.getString(R.string.ok),
                    mCtx!!.getString(R.string.cancel)
                )
                // The download starts after dismissal only when dialogCommon.isCancel reports
                // true.
                dialogCommon!!.setOnDismissListener {
                    if (dialogCommon!!.isCancel) {
                        if (progressDialog != null) {
                            if (!progressDialog!!.isShowing)
                                progressDialog!!.show()
                        }
                        // This path reads blackBoxSelectFile, while the callback path uses
                        // downloadIndexList; both hold the same indices here.
                        blackBoxSelectFileTotal = blackBoxSelectFile.size
                        blackBoxFileDownload(blackBoxSelectFile[0], 0)
                    }
                }
                dialogCommon!!.show()
            }
        } else {
            // With nothing selected, only a toast is shown.
            Utils.toastShowing(mCtx!!, mCtx!!.getString(R.string.dialog_save_error))
        }
    }

    //error
    private fun errorDialog() {
        // Posting to the main looper lets this be called from any thread, since it touches dialogs
        // and shows a toast.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing)
                    progressDialog!!.dismiss()
            }
            if (dialogCommon != null) {
                if (dialogCommon!!.isShowing)
                    dialogCommon!!.dismiss()
            }
            // Clearing selectFlag before selectCheck resets the selection state after a failure.
            selectFlag = false
            selectCheck()
            Utils.toastShowing(mCtx!!, mCtx!!.getString(R.string.error_toast))
        }
    }

    //Execute FFmpeg binary
    private fun loadFFMpegBinary(cmd: Array<String>) {
        try {
            if (progressDialog != null) {
                if (!progressDialog!!.isShowing)
                    progressDialog!!.show()
            }
            // Arguments are joined with single spaces into one command string for FFmpeg to parse.
            FFmpeg.executeAsync(TextUtils.join(" ", cmd)) { _, returnCode ->
                when (returnCode) {
                    Config.RETURN_CODE_SUCCESS -> {
                        if (progressDialog != null) {
                            if (progressDialog!!.isShowing)
                                progressDialog!!.dismiss()
                        }
                        //변환된 파일을 갤러리(Movies)에 저장
                        val value = ContentValues()
                        // IS_PENDING 1 keeps the new row hidden from other apps while the file is
                        // copied; it is reset to 0 after the copy.
                        value.put(MediaStore.Images.Media.DISPLAY_NAME, getGalleryFilename())
                        value.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4")
                        value.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                        value.put(MediaStore.Images.Media.IS_PENDING, 1)

                        val resolver = mCtx!!.contentResolver
                        val url = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, value)

                        // If insert returns null, nothing is copied or updated, yet the temp
                        // directory is still deleted and downloadSuccess still runs.
                        if (url != null) {
                            resolver.openOutputStream(url).use { stream ->
                                File(getDownPath()).inputStream().use { inputStream ->
                                    if (stream != null)
                                        inputStream.copyTo(stream)
                                }
                            }
                            // The values are cleared so the update changes only IS_PENDING.
                            value.clear()
                            value.put(MediaStore.Images.Media.IS_PENDING, 0)
                            resolver.update(url, value, null, null)
                        }

                        // The temp directory holding the FFmpeg output is removed after the copy.
                        Utils.deleteTempDir(
                            Utils.sdCardTempPath(
                                mCtx,
                                pref
                            )
                        )
                        downloadSuccess()
                    }
                    else -> {
                        if (progressDialog != null) {
                            if (progressDialog!!.isShowing)
                                progressDialog!!.dismiss()
                        }
                        errorDialog()
                    }
                }

            }
        } catch (e: Exception) {
            // Only failures while starting the command land here; the completion callback runs
            // later, outside this try.
            e.printStackTrace()
            errorDialog()
        }
    }

    /**
     * Dismisses the download dialog, which must already exist, and shows a success dialog whose
     * dismissal reloads the list through blackBoxFileList.
     */
    fun downloadSuccess() {
        blackBoxSelectFile.clear()
        if (blackBoxSelectFile.size == 0) {
            dialogDownload_f?.dismiss()
            dialogCommon = DialogCommon(
                mCtx!!, mCtx!!.getString(R.string.dialog_save_title),
                mCtx!!.getString(R.string.dialog_save_success),
                mCtx!!.getString(R.string.ok)
            )
            dialogCommon!!.setOnDismissListener { blackBoxFileList() }
            dialogCommon!!.show()
        }

    }
}

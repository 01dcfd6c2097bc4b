/*
 * Manages the files of a connected black box from a list screen: it copies a file to the SD card,
 * deletes a queue of selected files on the device, and starts playback of one file. All device
 * work goes through the Retrofit service, and results come back on Callback objects. Those
 * callbacks update dialogs and launch the next step. The methods share videoList, which holds the
 * listed folder path and file entries, and blackBoxSelectFile, which holds indices into that list.
 * They also share menuType and the progress dialog. videoList must be loaded before a delete or
 * playback runs.
 */
package kr.vellebex.vueroid.ui

import android.content.Intent
import android.widget.AdapterView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import java.io.File
import kr.vellebex.vueroid.OnActivityCallBackListener
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.ui.blackBoxVideo.BlackBoxVideoActivity2
import kr.vellebex.vueroid.util.CustomDownload
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.util.mediaFolderUpdate
import kr.vellebex.vueroid.vo.FileViewr_SelectedList
import kr.vellebex.vueroid.vo.VideoListVO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FileViewerFragment : BaseFragment() {
    /**
     * Indices into videoList.list that are queued for deletion; blackBoxFileDelete always works on
     * the entry at position 0.
     */
    val blackBoxSelectFile = ArrayList<Int>()

    private lateinit var menuName: ArrayList<RelativeLayout>
    private lateinit var titleName: ArrayList<String>
    private var onActivityCallBackListener: OnActivityCallBackListener? = null
    private var dialogCommon: DialogCommon? = null
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Starts at -1 until a menu is chosen; it is passed to the download and the player, and
     * refreshed through videoMenuChange after deletes.
     */
    private var menuType = -1
    private var videoList: VideoListVO? = null
    private var downloadType = 0

    /**
     * Sent to the player activity as its "requestCode" extra.
     */
    private val DRIVEDATACHANGE = 0

    /**
     * Makes sure the SD card folder and the movies folder exist, then hands the copy to
     * CustomDownload. On success it rescans the saved path and calls bbFiles so the caller can
     * chain the next file. On failure it hides the progress dialog and shows an error.
     */
    private fun downFileToSDCard(originPath: String, fileName: String, menuType: Int, bbFiles: () -> Unit) {
        val sdCardPath = Utils.sdCardPath(getMCtx(), getPref())
        val destinationPath = Utils.getSdCardMoviesPath(requireContext(), getPref())

        val destinationFile = File(sdCardPath)
        if (!destinationFile.exists()) {
            destinationFile.mkdirs()
        }

        // A null movies path only skips creating that folder; the null value is still passed on to
        // the download.
        if (destinationPath != null) {
            val movieDestinationFile = File(destinationPath)
            if (!movieDestinationFile.exists()) {
                movieDestinationFile.mkdirs()
            }
        }

        CustomDownload().fileDownToGallery(
            originPath,
            fileName,
            sdCardPath,
            destinationPath,
            downloadType,
            menuType
        ) { b, _, path ->
            if (b) {
                mediaFolderUpdate(requireContext(), path)
                bbFiles()
            } else {
                hideProgressDialog()
                errorDialog()
            }
        }
    }

    /**
     * Deletes one file per request and calls itself again until the queue is empty. For example, a
     * queue of [3, 7] sends two requests, and the success dialog appears only after the second
     * one. Any failure or exception shows an error and stops, leaving the rest of the queue in
     * place.
     */
    private fun blackBoxFileDelete() {
        try {
            val params = HashMap<String, String>()
            params["path"] = videoList!!.path
            params["name"] = videoList!!.list[blackBoxSelectFile[0]].filename
            getRetrofitService()?.deleteFile(params)?.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    try {
                        if (response.isSuccessful) {
                            // The index is removed only after the server confirms, so a failed
                            // entry stays at the head of the queue.
                            blackBoxSelectFile.removeAt(0)
                            if (blackBoxSelectFile.size == 0) {
                                // Any earlier dialog is closed before the field is pointed at the
                                // new one.
                                if (dialogCommon != null && dialogCommon!!.isShowing) dialogCommon!!.dismiss()
                                dialogCommon = DialogCommon(
                                    getMCtx()!!,
                                    getMCtx()!!.getString(R.string.dialog_delete_title),
                                    getMCtx()!!.getString(R.string.dialog_delete_success),
                                    getMCtx()!!.getString(R.string.ok)
                                )
                                // The list is refreshed only after the user closes the success
                                // dialog.
                                dialogCommon!!.setOnDismissListener { videoMenuChange(menuType) }
                                dialogCommon!!.show()
                            } else {
                                blackBoxFileDelete()
                            }
                        } else {
                            errorDialog()
                        }
                    } catch (e: Exception) {
                        errorDialog()
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) { errorDialog() }
            })
        } catch (e: java.lang.Exception) { errorDialog() }
    }

    /**
     * Playback needs the black box Wi-Fi. When connected, it asks the device to start a stream of
     * the chosen file and then opens BlackBoxVideoActivity2 with the list and position. When not
     * connected, it shows a notice, and closing that notice returns home.
     */
    private fun getStartVodView(position: Int) {
        if (Utils.getBBWifi(getMCtx()!!, getWifiManager(), getPref())) {
            if (progressDialog != null && !progressDialog!!.isShowing) {
                progressDialog!!.show()
            }

            val params = HashMap<String, String>()
            params["path"] = videoList!!.path!!
            params["name"] = videoList!!.list!![position]?.filename!!
            params["mount"] = "vod"
            params["port"] = "9010"
            params["ipaddress"] = "224.1.1.1"
            params["video"] = "1"
            params["audio"] = "1"
            getRetrofitService()!!.startRecordVod(params).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    try {
                        if (response.isSuccessful) {
                            // menuName and titleName match by index; the title stays empty if no
                            // menu is selected.
                            var mTitle = ""
                            for (i in menuName.indices) {
                                if (menuName[i].isSelected) {
                                    mTitle = titleName[i]
                                    break
                                }
                            }

                            if (progressDialog != null && progressDialog!!.isShowing) {
                                progressDialog!!.dismiss()
                            }

                            val intent = Intent(getMCtx()!!, BlackBoxVideoActivity2::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                            intent.putExtra("title", mTitle)
                            intent.putExtra("menuType", menuType)
                            intent.putExtra("fileList", videoList)
                            intent.putExtra("filePosition", position)
                            intent.putExtra("parkFPS", this@FileViewerFragment.getFpsValue())
                            // files recorded on the same day as the chosen one
                            val selctedList = videoList?.let { temp ->
                                temp.list?.filter { vo ->
                                    vo.list_type != "HEADER" && vo.date_yyyymmdd == videoList!!.list!![position]?.date_yyyymmdd
                                }
                            }
                            // This is the position of the chosen file within its same-day subset.
                            // With dates [A, B, B, B] and position 2, the subset holds the three B
                            // files, so idx is 1.
                            val idx = selctedList?.let { temp ->
                                temp.indexOf(videoList!!.list!![position])
                            }
                            intent.putExtra("selected_filePosition", idx!!)
                            // The same-day subset and the folder path go to FileViewr_SelectedList
                            // rather than into the intent.
                            FileViewr_SelectedList.setList(selctedList as ArrayList<VideoListVO.ListVO>)
                            FileViewr_SelectedList.setPath(videoList?.path)
                            intent.putExtra("requestCode", DRIVEDATACHANGE)
                            activityResultLauncher?.launch(intent)
                            // Every outcome of onResponse calls setAdapterclickval(false).
                            this@FileViewerFragment.setAdapterclickval(false)
                        } else {
                            this@FileViewerFragment.setAdapterclickval(false)
                            errorDialog()
                        }
                    } catch (e: Exception) {
                        this@FileViewerFragment.setAdapterclickval(false)
                        errorDialog()
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) { errorDialog() }
            })
        } else {
            // This local dialog is separate from the dialogCommon field, so the delete flow never
            // dismisses it.
            val dialogCommon = DialogCommon(
                getMCtx()!!,
                getMCtx()!!.getString(R.string.dialog_info_title),
                getMCtx()!!.getString(R.string.blackbox_disconnect) + "",
                getMCtx()!!.getString(R.string.ok)
            )

            dialogCommon.setOnDismissListener {
                // Without a callback listener, closing the dialog does nothing more.
                if (onActivityCallBackListener != null) {
                    if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
                    onActivityCallBackListener!!.moveHome()
                }
            }
            dialogCommon.show()
        }
    }

    private fun hideProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
    }

    /**
     * lateinit, so it must be assigned before it is first read.
     */
    lateinit var onItemClickListener: AdapterView.OnItemClickListener
}

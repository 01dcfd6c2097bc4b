/*
 * Bookmarks the selected entries of videoList after the user answers a confirmation dialog, then
 * reloads the local file list. It also fetches the configuration asynchronously to record a
 * frame-rate value. videoList and mDb are dereferenced with !! in fileBookmark, so both must be
 * set before it runs. The database handle is released when the view is destroyed.
 */
package kr.vellebex.vueroid.ui

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.db.DbAdapter
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.vo.BookmarkVO
import kr.vellebex.vueroid.vo.ConfigurationVO
import kr.vellebex.vueroid.vo.VideoListVO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FileViewerFragment : BaseFragment() {
    private var mDb: DbAdapter? = null
    internal var videoList: VideoListVO? = null
    private var dialogCommon: DialogCommon? = null
    private var listSelect: String? = null
    private var fpsValue:Int =0

    /**
     * Counts the selected entries first. With none selected, an error toast is shown. With one,
     * the singular message is used. With two or more, selectedCnt is formatted into the plural
     * message, so three selected files put "3" into it.
     */
    private fun fileBookmark() {
        // 선택한 파일 개수
        var count = 0
        var selectedCnt = 0
        for (i in 0 until videoList!!.list.size) {
            if (videoList!!.list[i].selected) {
                // count only flags that at least one entry is selected, while selectedCnt holds
                // the actual number.
                count = 1
                selectedCnt++
            }
        }

        // 선택한 파일이 있다면..
        if (count == 1) {

            dialogCommon = if (selectedCnt == 1) {
                DialogCommon(
                    mCtx!!,
                    mCtx!!.resources.getString(R.string.dialog_bookmark_title),
                    mCtx!!.resources.getString(R.string.dialog_bookmark_msg),
                    mCtx!!.resources.getString(R.string.ok),
                    mCtx!!.resources.getString(R.string.cancel)
                )
            } else {
                DialogCommon(
                    mCtx!!,
                    mCtx!!.resources.getString(R.string.dialog_bookmark_title),
                    String.format(mCtx!!.getString(R.string.dialog_bookmark_msgs), selectedCnt.toString()),
                    mCtx!!.getString(R.string.ok),
                    mCtx!!.resources.getString(R.string.cancel)
                )
            }
            // The listener runs on every dismissal, but bookmarks are written and the list
            // refreshed only when the dialog's isCancel flag is true.
            dialogCommon!!.setOnDismissListener {
                if (dialogCommon!!.isCancel) {
                    for (i in 0 until videoList!!.list.size) {
                        if (videoList!!.list[i].selected) {
                            // 북마크에 있는 파일인지 조회
                            if (!mDb!!.getBookmarkFileStatus(videoList!!.list[i].filename)) {
                                // Files already in the bookmark table are skipped, so repeating
                                // the action adds no duplicates. Each new record stores the file
                                // name, thumbdata as its path, and status "1".
                                val vo = BookmarkVO()
                                try {
                                    vo.name = videoList!!.list[i].filename
                                    vo.path =videoList!!.list[i].thumbdata
                                    vo.status ="1"
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                mDb!!.insertBookmarkData(vo)
                            }
                        }
                    }
                    // 파일 목록 새로고침
                    localFileList(Utils.sdCardPath(mCtx,pref), listSelect)
                }
            }
            dialogCommon!!.show()
        } else {
            Utils.toastShowing(mCtx!!, mCtx!!.getString(R.string.dialog_bookmark_error))
        }
    }


    fun getFpsValue(): Int {
        return fpsValue
    }

    fun setFpsValue(fpsValue: Int) {
        this.fpsValue = fpsValue
    }

    private fun getConfiguration() {

        if (progressDialog !=null && !progressDialog!!.isShowing){
            progressDialog!!.show()
        }

        // The request runs through Retrofit's enqueue. Both callbacks dismiss the progress dialog
        // shown above, so it closes on success, on an error status and on failure.
        retrofitService!!.getConfiguration(null).enqueue(object : Callback<ConfigurationVO> {
            override fun onResponse(call: Call<ConfigurationVO>, response: Response<ConfigurationVO>) {
                try {
                    if (response.isSuccessful) {
                        // A successful response with no body or no parkfps stores 0. An
                        // unsuccessful status leaves fpsValue unchanged.
                        setFpsValue(response.body()?.parkfps?:0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (progressDialog!= null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
            }

            override fun onFailure(call: Call<ConfigurationVO>, t: Throwable) {
                if (progressDialog!= null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
            }
        })
    }






    override fun onDestroyView() {
        super.onDestroyView()
        // DB 해제
        if (mDb != null) {
            // Closing and nulling mDb ties the database handle to the view's lifetime, and the
            // null check makes a repeated call do nothing.
            mDb!!.close()
            mDb = null
        }
    }
}

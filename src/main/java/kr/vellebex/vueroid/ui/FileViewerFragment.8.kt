/*
 * Shows video and photo lists with their adapters and switches them in and out of a selection mode
 * that changes checkboxes, bars, buttons and the status bar colour. selectClick flips selectFlag
 * and selectCheck redraws the screen from selectFlag, listSelect and menuType. fileDeleteAll
 * chains dialogs: a confirmation, then a buttonless progress dialog, then the deletion, then a
 * success dialog whose dismissal redraws the screen and reloads the list. For menuType 0 to 3 it
 * fills blackBoxSelectFile and calls blackBoxFileDelete; for 4 and 5 it deletes local files
 * itself.
 */
package kr.vellebex.vueroid.ui

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.ImageListAdapter2
import kr.vellebex.vueroid.adapter.VideoListAdapter2
import kr.vellebex.vueroid.databinding.FragmentFileViewerKtBinding
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.vo.DC_videoListVo
import kr.vellebex.vueroid.vo.ImageListVO
import kr.vellebex.vueroid.vo.VideoListVO

class FileViewerFragment : BaseFragment() {
    /**
     * Every method here reads the binding with !!, so the view must exist whenever they run.
     */
    private var binding: FragmentFileViewerKtBinding? = null

    /**
     * Stays -1 until set; 0 to 3 take the blackBoxFileDelete path, 4 and 5 delete local video and
     * photo files, and 4, 5 and 6 hide the download button.
     */
    private var menuType = -1

    // Video , Image List 변경
    private var listSelect : String? = null

    private var dialogCommon: DialogCommon? = null
    /**
     * True means selection mode is on.
     */
    private var selectFlag = false

    // VIDEO
    private var videoListAdapter: VideoListAdapter2? = null
    var videoList: VideoListVO? = null
    /**
     * Holds positions in videoList.list, not file names; fileDeleteAll clears and refills it
     * before each blackBoxFileDelete call.
     */
    val blackBoxSelectFile = ArrayList<Int>()

    // IMAGE
    private var imageListAdapter: ImageListAdapter2? = null
    var imageList: ImageListVO? = null

    // 목록을 숨기고 빈 화면을 표시한 뒤 선택 모드를 해제한다.
    private fun imageEmptyView() {
        if( progressDialog != null ) if( progressDialog!!.isShowing ) progressDialog!!.dismiss()
        binding!!.videoListContent.visibility = View.GONE
        binding!!.imageListContent.visibility = View.GONE
        binding!!.videoListEmptyView.visibility = View.VISIBLE
        // Setting true first makes selectClick flip it to false, so an empty view always leaves
        // selection mode off and clears every selected flag.
        selectFlag = true
        selectClick()
    }


    // 비디오 목록 - 날짜가 비어 있는 항목이 있으면 false
    private fun videoTimeCheck(videoListVO: VideoListVO?): Boolean {
        // Stops at the first empty date; an empty list returns true.
        var re = true
        for( ldto in videoListVO!!.list ) {
            if( TextUtils.isEmpty( ldto.date)) {
                re = false
                break
            }
        }
        return re
    }

    /**
     * Same check for DC_videoListVo, e.g. dates "a", "", "b" return false at the second item.
     */
    private fun videoTimeCheck2(videoListVO: DC_videoListVo?): Boolean {
        var re = true
        for( ldto in videoListVO?.list!! ) {
            if( TextUtils.isEmpty( ldto.date)) {
                re = false
                break
            }
        }
        return re
    }


    // 사진 목록 - 날짜가 비어 있는 항목이 있으면 false
    private fun imageTimeCheck(imageListVO: ImageListVO?):Boolean {
        var re = true
        for( ldto in imageListVO!!.list ) {
            if( TextUtils.isEmpty( ldto.date)) {
                re = false
                break
            }
        }
        return re
    }

    private fun wifiCheck(wifiFlag: Boolean) {

        // The four menu buttons follow wifiFlag together.
        binding!!.fileViewerMenuDrive.isEnabled = wifiFlag
        binding!!.fileViewerMenuEvent.isEnabled = wifiFlag
        binding!!.fileViewerMenuParked.isEnabled = wifiFlag
        binding!!.fileViewerMenuManual.isEnabled = wifiFlag

        // Enabled text uses the selector colour; disabled text uses a fixed colour literal.
        binding!!.fileViewerMenuDriveTxt.setTextColor(if( wifiFlag ) resources.getColor(R.color.selector_top_menu_color) else Color.parseColor("#331a2337"))
        binding!!.fileViewerMenuEventTxt.setTextColor(if( wifiFlag ) resources.getColor(R.color.selector_top_menu_color) else Color.parseColor("#331a2337"))
        binding!!.fileViewerMenuParkedTxt.setTextColor(if( wifiFlag ) resources.getColor(R.color.selector_top_menu_color) else Color.parseColor("#331a2337"))
        binding!!.fileViewerMenuManualTxt.setTextColor(if( wifiFlag ) resources.getColor(R.color.selector_top_menu_color) else Color.parseColor("#331a2337"))
    }

    // 선택 클릭
    private fun selectClick() {
        // Both branches end in selectCheck, so each click redraws the screen in the new state.
        if( selectFlag == false ) {
            selectFlag = true
            selectCheck()
        } else {
            selectFlag = false
            selectCheck()
        }
    }

    private fun selectCheck() {
        // The guard applies only when entering selection mode; a missing adapter or an empty list
        // shows a toast and returns before any view changes.
        if( selectFlag ) {
            if( listSelect == "photo" ) {
                if( imageListAdapter == null ){
                    Utils.toastShowing( mCtx!!, getString(R.string.empty_msg))
                    return
                }
                else {
                    // An adapter with a null list passes the guard.
                    if (imageList != null) {
                        if (imageList!!.list.size <= 0) {
                            Utils.toastShowing( mCtx!!, getString(R.string.empty_msg))
                            return
                        }
                    }
                }
            }

            if( listSelect == "video" ) {
                if( videoListAdapter == null ) {
                    Utils.toastShowing( mCtx!!, getString(R.string.empty_msg))
                    return
                }
                else {
                    if (videoList != null) {
                        if (videoList!!.list.size <= 0) {
                            Utils.toastShowing( mCtx!!, getString(R.string.empty_msg))
                            return
                        }
                    }
                }
            }
        }

        // VIDEO
        videoListAdapter?.setCheckboxVisible(selectFlag)
        // Leaving selection mode clears every video item's selected flag, so the next selection
        // starts with none chosen.
        if( !selectFlag ) videoList?.let{
            if (it.list != null) {
                val size = it.list.size
                for( n in 0 until size ) {
                    it.list[n].selected = false
                }
            }
        }
        // IMAGE
        imageListAdapter?.setCheckboxVisible(selectFlag)
        // Photo items are cleared the same way.
        if( !selectFlag ) imageList?.let{
            if (it.list != null) {
                val size = it.list.size
                for( n in 0 until size ) {
                    it.list[n].selected = false
                }
            }
        }

        if( listSelect == "video" ) {
            binding!!.fileViewerBookmark.visibility = if( selectFlag ) View.VISIBLE else View.GONE
            binding!!.fileViewerBar2.visibility = if( selectFlag ) View.VISIBLE else View.GONE
        }
        if( listSelect == "photo" || listSelect == "bookmark" || menuType == 0 || menuType == 1 || menuType == 2 || menuType == 3) binding!!.fileViewerBar2.visibility = View.GONE

        if( !selectFlag ) {
            // Exceptions are swallowed, e.g. resources throws IllegalStateException when the
            // fragment is not attached.
            try {
                binding!!.fileViewerAllSelect.text = resources?.getString(R.string.travel_all_select)
            } catch( e : Exception) {}
        }
        // Download shows only in selection mode and only when menuType is not 4, 5 or 6.
        binding!!.fileViewerDownload.visibility = if (menuType != 4 && menuType != 6 && menuType != 5 && selectFlag) View.VISIBLE else View.GONE                      // 다운로드
        binding!!.fileViewerDelete.visibility = if( selectFlag ) View.VISIBLE else View.GONE               // 삭제
        binding!!.fileViewerBottomLayout.visibility = if( selectFlag ) View.VISIBLE else View.GONE
        binding!!.fileViewerAllSelect.visibility = if( selectFlag ) View.VISIBLE else View.GONE
        binding!!.fileViewerBar.visibility = if( selectFlag ) View.VISIBLE else View.GONE

        // The first assignment is overwritten at once; for menuType 4 or 5 the saved area shows
        // only outside selection mode.
        if (menuType == 4 || menuType == 5) {
            binding!!.viewerSelectSavedArea.visibility = View.VISIBLE
            binding!!.viewerSelectSavedArea.visibility = if (selectFlag) View.GONE else View.VISIBLE
        } else {
            binding!!.viewerSelectSavedArea.visibility = View.GONE
        }
        // The view controls and the select controls swap places, and entering selection resets the
        // counter text.
        if (!selectFlag) {
            binding!!.rlViewControll.visibility = View.VISIBLE
            binding!!.rlSelectControll.visibility = View.GONE
            binding?.fileViewerBottomLayout!!.visibility = View.GONE
        } else {
            binding!!.rlViewControll.visibility = View.GONE
            binding!!.rlSelectControll.visibility = View.VISIBLE
            binding?.fileViewerBottomLayout!!.visibility = View.VISIBLE
            binding?.tvSelectedCount?.text = "0 Selected"
        }
        // The status bar takes colorPrimary in selection mode and transparent otherwise, set on
        // the UI thread.
        mActivity!!.runOnUiThread {
            val decor = activity?.window?.decorView
            val color = if (selectFlag) {
                R.color.colorPrimary
            } else {
                R.color.transparent
            }
            if (decor != null) {
                activity?.window?.statusBarColor = resources.getColor( color, null )
            }
        }
    }

    fun fileDeleteAll(select: String) {
        dialogCommon = DialogCommon(mCtx!!,
            mCtx!!.getString(R.string.dialog_delete_all_title),
            mCtx!!.getString(R.string.dialog_delete_all_msg),
            mCtx!!.getString(R.string.ok),
            mCtx!!.getString(R.string.cancel))
        // Runs after the confirmation closes; the deletion proceeds only when isCancel reports
        // true.
        dialogCommon!!.setOnDismissListener { di ->
            if( dialogCommon!!.isCancel ) {
                try {
                    // The progress dialog has no buttons and replaces the dialogCommon reference,
                    // so the confirmation dialog is no longer reachable through it.
                    dialogCommon = DialogCommon(mCtx!!,
                        getString(R.string.dialog_delete_title),
                        getString(R.string.dialog_delete_ing),
                        null)
                    dialogCommon!!.show()

                    // All rows except headers are queued; e.g. HEADER, a, b, HEADER, c gives
                    // positions 1, 2 and 4.
                    if (menuType == 0 || menuType == 1 || menuType == 2 || menuType == 3) {
                        blackBoxSelectFile.clear()
                        val listSize = videoList!!.list.size
                        for (n in 0 until listSize) {
                            if (!(videoList!!.list[n].list_type == "HEADER")) { // Header 자료는 추가하지 않는다.
                                blackBoxSelectFile.add(n)
                            }
                        }
                        blackBoxFileDelete()
                    } else {
                        // Only video with menuType 4 and photo with menuType 5 delete anything;
                        // other pairs go straight to the success dialog.
                        if (select == "video") {
                            if (menuType == 4) {
                                for (i in 0 until videoList!!.list.size) {
                                    if (videoList!!.list[i].list_type != "HEADER") {
                                        // The full path is the storage path from sdCardPath joined
                                        // to the item's filename.
                                        val filePath = Utils.sdCardPath(mCtx, pref)
                                        Utils.deleteFile(filePath + videoList!!.list[i].filename)
                                    }
                                }
                            }
                        } else if (select == "photo") {
                            if (menuType == 5) {
                                val listSize = imageList!!.list.size
                                for (n in 0 until listSize) {
                                    if (!(imageList!!.list[n].list_type == "HEADER")) { // Header 자료는 지우지 않는다.
                                        val filePath = Utils.sdCardPath(mCtx, pref)
                                        Utils.deleteFile(filePath + imageList!!.list[n].filename)
                                    }
                                }
                            }
                        }
                        // The progress dialog is closed before the success dialog replaces it.
                        if (dialogCommon != null && dialogCommon!!.isShowing) dialogCommon!!.dismiss()

                        dialogCommon = DialogCommon(mCtx!!,
                            mCtx!!.getString(R.string.dialog_delete_title),
                            mCtx!!.getString(R.string.dialog_delete_success),
                            mCtx!!.getString(R.string.ok))
                        // Dismissing the success dialog sets selectFlag to false and calls
                        // selectCheck directly, so the screen leaves selection mode and the
                        // list for listSelect is then reloaded from local storage.
                        dialogCommon!!.setOnDismissListener { di ->
                            selectFlag = false
                            selectCheck()

                            val localPath: String = Utils.sdCardPath( mCtx, pref )
                            localFileList( localPath, listSelect)
                        }
                        dialogCommon!!.show()
                    }


                } catch (e: Exception) {
                    // Any failure during deletion is only printed, and whichever dialog is open
                    // stays as it is.
                    e.printStackTrace()
                }
            }
        }
        // Only the confirmation is shown here; all further work happens in its dismiss listener.
        dialogCommon!!.show()
    }


}

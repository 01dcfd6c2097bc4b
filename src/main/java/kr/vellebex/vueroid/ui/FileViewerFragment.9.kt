/*
 * Deletes the files or bookmark entries that the user has marked in the fragment's video or image
 * list, after a confirmation dialog. fileDelete counts the selected rows, shows a confirm dialog,
 * and does the work only in that dialog's dismiss listener when isCancel is true. menuType decides
 * the route: 0 to 3 and 4 use videoList, 5 uses imageList, 6 removes bookmark records through mDb.
 * Each route swaps dialogCommon for a progress dialog, then a success dialog, and reloads the list
 * only after that success dialog closes. Deletion and reload run in chained dismiss listeners, not
 * straight in order.
 */
package kr.vellebex.vueroid.ui

import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.Arrays
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.db.DbAdapter
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.vo.BookmarkVO
import kr.vellebex.vueroid.vo.ImageListVO
import kr.vellebex.vueroid.vo.VideoListVO

class FileViewerFragment() : BaseFragment() {

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //		private
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    private var dialogCommon: DialogCommon? = null
    /**
     * Set to true just before selectCheck() once a video delete has succeeded, so selectCheck sees
     * that the current selection is to be reset.
     */
    private var selectFlag = false    // 선택시 리스트 선택 리셋

    /**
     * Starts at -1, which matches none of the first-branch values, so fileDelete falls through to
     * the select string; 0 to 4 go to videoList, 5 to imageList and 6 to bookmark handling.
     */
    private var menuType: Int = -1
    /**
     * Reused as the second argument of localFileList when a list is reloaded after deletion;
     * reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var listSelect: String

    /**
     * Rows whose selected flag is true are the delete candidates; the bookmark route clears and
     * refills this same list in place after deletion.
     */
    internal var videoList: VideoListVO? = null         //	비디오
    internal var imageList: ImageListVO? = null         //	이미지
    /**
     * Holds positions in videoList.list, in ascending order, of the rows selected for deletion; it
     * is cleared and refilled right before each blackBoxFileDelete() call.
     */
    internal val blackBoxSelectFile = ArrayList<Int>()  //	블랙박스 시간 정렬후 데이터

    /**
     * Dereferenced with !! in the bookmark route, both to delete records and to read
     * bookmarkStatus, so it must be set before menuType 6 deletes run.
     */
    private var mDb: DbAdapter? = null

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //		함수
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    private fun fileDelete(select: String) {
        // The first four menu types are grouped here and handled only from videoList, whatever the
        // select argument holds.
        if(menuType == 0 || menuType == 1 || menuType == 2 || menuType == 3) {
            // Counts the selected rows; filecheck turns true exactly when filesize is above zero,
            // so with no selection the code shows a toast instead of a dialog.
            var size = videoList!!.list.size
            var filecheck = false
            var filesize = 0
            for (pos in 0 until size) {
                if (videoList!!.list.get(pos).selected) {
                    filesize++
                    filecheck = true
                }
            }
            if(filecheck){
                // One selected row uses the fixed message; more rows format the count into the
                // plural message, for example three rows pass "3" to String.format.
                if(filesize == 1){
                    dialogCommon = DialogCommon(mCtx!!, mCtx!!.getString(R.string.dialog_delete_title), mCtx!!.getString(R.string.dialog_delete_msg), mCtx!!.getString(R.string.ok), mCtx!!.getString(R.string.cancel))
                }else{
                    dialogCommon = DialogCommon(mCtx!!, mCtx!!.getString(R.string.dialog_delete_title), String.format(mCtx!!.getString(R.string.dialog_delete_msgs), filesize.toString()), mCtx!!.getString(R.string.ok), mCtx!!.getString(R.string.cancel))
                }
                // The listener is attached before show() further down, so the choice is handled
                // when the confirm dialog closes; nothing is deleted while it is open.
                dialogCommon!!.setOnDismissListener { di ->
                    if (dialogCommon!!.isCancel){
                        // Replaces the confirm dialog reference with a message dialog that has no
                        // button, shown while the files are removed.
                        dialogCommon = DialogCommon(mCtx!!, getString(R.string.dialog_delete_title), getString(R.string.dialog_delete_ing), null)
                        dialogCommon!!.show()
                        // menuType 4 deletes every selected file directly by path; any other value
                        // hands the selection to blackBoxFileDelete as row positions.
                        if(menuType == 4){
                            var size = videoList!!.list.size
                            for(i in 0 until  size){
                                if(videoList!!.list.get(i).selected){
                                    // The path is plain concatenation of sdCardPath and the file
                                    // name, so any directory separator must already be part of
                                    // sdCardPath's result.
                                    Utils.deleteFile(Utils.sdCardPath(mCtx, pref) + videoList!!.list.get(i).filename)
                                }
                            }
                            // Dismisses the progress dialog before dialogCommon is pointed at the
                            // success dialog, because after reassignment the reference to it is
                            // gone.
                            if(dialogCommon != null){
                                if(dialogCommon!!.isShowing){
                                    dialogCommon!!.dismiss()
                                }
                            }
                            dialogCommon = DialogCommon(mCtx!!, mCtx!!.getString(R.string.dialog_delete_title), mCtx!!.getString(R.string.dialog_delete_success), mCtx!!.getString(R.string.ok))
                            // Reset and reload wait until the user closes the success dialog:
                            // selectFlag and selectCheck clear the selection, then localFileList
                            // rebuilds the list from storage.
                            dialogCommon!!.setOnDismissListener { di ->
                                selectFlag = false
                                selectCheck()
                                var path = Utils.sdCardPath(mCtx, pref)
                                localFileList(path, listSelect)
                            }
                            dialogCommon!!.show()
                        } else {
                            // Positions are collected from a fresh scan, so an earlier delete
                            // leaves no stale indices; for selected rows 0, 2 and 5 the list
                            // becomes [0, 2, 5].
                            blackBoxSelectFile.clear()           //	블랙박스 정렬후 삭제리스트
                            var size = videoList!!.list.size
                            for(i in 0 until  size){
                                if(videoList!!.list.get(i).selected){
                                    blackBoxSelectFile.add(i)
                                }
                            }
                            blackBoxFileDelete()
                        }
                    }

                }
                dialogCommon!!.show()
            }else{
                Utils.toastShowing(mCtx!!, mCtx!!.getString(R.string.dialog_delete_error))
            }
        } else {
            // Reached only when menuType is outside 0 to 3; the select string then chooses whether
            // imageList or videoList supplies the selection.
            when(select){
                "photo" ->{
                    // Same counting as the video route but over imageList, so a photo delete
                    // depends on imageList being filled.
                    var size = imageList!!.list.size
                    var filecheck = false
                    var filesize = 0
                    for (pos in 0 until size) {
                        if (imageList!!.list.get(pos).selected) {
                            filesize++
                            filecheck = true
                        }
                    }
                    if(filecheck){
                        if(filesize == 1){
                            dialogCommon = DialogCommon(mCtx!!, mCtx!!.getString(R.string.dialog_delete_title), mCtx!!.getString(R.string.dialog_delete_msg), mCtx!!.getString(R.string.ok), mCtx!!.getString(R.string.cancel))
                        }else{
                            dialogCommon = DialogCommon(mCtx!!, mCtx!!.getString(R.string.dialog_delete_title), String.format(mCtx!!.getString(R.string.dialog_delete_msgs), filesize.toString()), mCtx!!.getString(R.string.ok), mCtx!!.getString(R.string.cancel))
                        }
                        dialogCommon!!.setOnDismissListener { di ->
                            if (dialogCommon!!.isCancel){
                                dialogCommon = DialogCommon(mCtx!!, getString(R.string.dialog_delete_title), getString(R.string.dialog_delete_ing), null)
                                dialogCommon!!.show()
                                // Only menuType 5 performs photo deletion and shows the success
                                // dialog; with any other value the code goes no further than the
                                // progress dialog.
                                when(menuType){
                                    5 -> {
                                        var size = imageList!!.list.size
                                        for(i in 0 until  size){
                                            if(imageList!!.list.get(i).selected){
                                                // The dismiss listener runs on the main thread, and
                                                // Activity.runOnUiThread runs its block at once when
                                                // called there, so each delete finishes before the
                                                // progress dialog is dismissed; the lambda captures
                                                // i for its own row.
                                                mActivity!!.runOnUiThread {
                                                    val file = File(Utils.sdCardPath(mCtx, pref) + imageList!!.list.get(i).filename)
                                                    file.let{
                                                        // The exists() check means a file already gone from
                                                        // storage is skipped quietly instead of being
                                                        // attempted.
                                                        if(file.exists()) {
                                                            file.delete()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if(dialogCommon != null){
                                            if(dialogCommon!!.isShowing){
                                                dialogCommon!!.dismiss()
                                            }
                                        }
                                        dialogCommon = DialogCommon(mCtx!!, mCtx!!.getString(R.string.dialog_delete_title), mCtx!!.getString(R.string.dialog_delete_success), mCtx!!.getString(R.string.ok))
                                        dialogCommon!!.setOnDismissListener { di ->
                                            var path = Utils.sdCardPath(mCtx, pref)
                                            localFileList(path, listSelect)
                                            // One second after the reload starts, progressDialog
                                            // is dismissed if it is showing by then; if it is not
                                            // showing at that moment, this posted check does not
                                            // run again.
                                            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                                                if(progressDialog != null) {
                                                    if (progressDialog!!.isShowing) {
                                                        progressDialog!!.dismiss()
                                                    }
                                                }
                                            }, 1000)
                                        }
                                        dialogCommon!!.show()
                                    }
                                }
                            }

                        }
                        dialogCommon!!.show()
                    }else{
                        Utils.toastShowing(mCtx!!, mCtx!!.getString(R.string.dialog_delete_error))
                    }
                }
                "video" ->{
                    // Same flow as the first branch, but reached through the "video" select value
                    // when menuType is not in 0 to 3.
                    var size = videoList!!.list.size
                    var filecheck = false
                    var filesize = 0
                    for (pos in 0 until size) {
                        if (videoList!!.list.get(pos).selected) {
                            filesize++
                            filecheck = true
                        }
                    }
                    if(filecheck){
                        if(filesize == 1){
                            dialogCommon = DialogCommon(mCtx!!, mCtx!!.getString(R.string.dialog_delete_title), mCtx!!.getString(R.string.dialog_delete_msg), mCtx!!.getString(R.string.ok), mCtx!!.getString(R.string.cancel))
                        }else{
                            dialogCommon = DialogCommon(mCtx!!, mCtx!!.getString(R.string.dialog_delete_title), String.format(mCtx!!.getString(R.string.dialog_delete_msgs), filesize.toString()), mCtx!!.getString(R.string.ok), mCtx!!.getString(R.string.cancel))
                        }
                        dialogCommon!!.setOnDismissListener { di ->
                            if (dialogCommon!!.isCancel){
                                dialogCommon = DialogCommon(mCtx!!, getString(R.string.dialog_delete_title), getString(R.string.dialog_delete_ing), null)
                                dialogCommon!!.show()
                                // As in the first branch, menuType 4 removes files by path and
                                // reloads after the success dialog; any other value goes through
                                // blackBoxSelectFile and blackBoxFileDelete.
                                if(menuType == 4){
                                    var size = videoList!!.list.size
                                    for(i in 0 until  size){
                                        if(videoList!!.list.get(i).selected){

                                            Utils.deleteFile(Utils.sdCardPath(mCtx, pref) + videoList!!.list.get(i).filename)
                                        }
                                    }
                                    if(dialogCommon != null){
                                        if(dialogCommon!!.isShowing){
                                            dialogCommon!!.dismiss()
                                        }
                                    }
                                    dialogCommon = DialogCommon(mCtx!!, mCtx!!.getString(R.string.dialog_delete_title), mCtx!!.getString(R.string.dialog_delete_success), mCtx!!.getString(R.string.ok))
                                    dialogCommon!!.setOnDismissListener { di ->
                                        selectFlag = false
                                        selectCheck()
                                        var path = Utils.sdCardPath(mCtx, pref)
                                        localFileList(path, listSelect)
                                    }
                                    dialogCommon!!.show()
                                } else {
                                    // Cleared first so that positions left from an earlier delete
                                    // are not passed again to blackBoxFileDelete.
                                    blackBoxSelectFile.clear()           //	블랙박스 정렬후 삭제리스트
                                    var size = videoList!!.list.size
                                    for(i in 0 until  size){
                                        if(videoList!!.list.get(i).selected){
                                            blackBoxSelectFile.add(i)
                                        }
                                    }
                                    blackBoxFileDelete()
                                }
                            }

                        }
                        dialogCommon!!.show()
                    }else{
                        Utils.toastShowing(mCtx!!, mCtx!!.getString(R.string.dialog_delete_error))
                    }
                }
                "bookmark" ->{
                    // Bookmark rows live in videoList too, so the selection count and the singular
                    // or plural message work as in the video routes.
                    var size = videoList!!.list.size
                    var filecheck = false
                    var filesize = 0
                    for (pos in 0 until size) {
                        if (videoList!!.list.get(pos).selected) {
                            filesize++
                            filecheck = true
                        }
                    }
                    if(filecheck){
                        if(filesize == 1){
                            dialogCommon = DialogCommon(mCtx!!, mCtx!!.getString(R.string.dialog_delete_title), mCtx!!.getString(R.string.dialog_delete_msg), mCtx!!.getString(R.string.ok), mCtx!!.getString(R.string.cancel))
                        }else{
                            dialogCommon = DialogCommon(mCtx!!, mCtx!!.getString(R.string.dialog_delete_title), String.format(mCtx!!.getString(R.string.dialog_delete_msgs), filesize.toString()), mCtx!!.getString(R.string.ok), mCtx!!.getString(R.string.cancel))
                        }
                        dialogCommon!!.setOnDismissListener { di ->
                            if (dialogCommon!!.isCancel){
                                dialogCommon = DialogCommon(mCtx!!, getString(R.string.dialog_delete_title), getString(R.string.dialog_delete_ing), null)
                                dialogCommon!!.show()
                                    when(menuType){
                                        // Only menuType 6 removes anything; bookmark records are
                                        // deleted through mDb by file name, and this branch
                                        // deletes no files from storage.
                                        6 ->{      // 북마크
                                            var size = videoList!!.list.size
                                            for(i in 0 until  size){
                                                if(videoList!!.list.get(i).selected){
                                                    // Records are keyed by filename, so every record
                                                    // with a selected row's name goes through
                                                    // deleteBookMark.
                                                    mDb!!.deleteBookMark(videoList!!.list.get(i).filename)
                                                }
                                            }
                                            if(dialogCommon != null){
                                                if(dialogCommon!!.isShowing){
                                                    dialogCommon!!.dismiss()
                                                }
                                            }
                                            // The list is rebuilt in the success dialog's dismiss
                                            // listener, after mDb has had every delete call, so
                                            // the removed entries no longer appear.
                                            dialogCommon = DialogCommon(mCtx!!, mCtx!!.getString(R.string.dialog_delete_title), mCtx!!.getString(R.string.dialog_delete_success), mCtx!!.getString(R.string.ok))
                                            dialogCommon!!.setOnDismissListener { di ->
                                                val bookmarkStatus: ArrayList<BookmarkVO>? = mDb!!.bookmarkStatus
                                                videoList!!.list.clear()
                                                if(bookmarkStatus != null) {
                                                    if (bookmarkStatus.size > 0) {
                                                        // The list is cleared before the record check, so
                                                        // with no bookmark records no old rows stay in
                                                        // videoList and the empty view is shown instead.
                                                        videoList!!.list.clear()
                                                        val files = File(Utils.sdCardPath(mCtx, pref)).listFiles()
                                                        // Sorts by pathname, so the rebuilt rows come out in
                                                        // file-name order.
                                                        Arrays.sort(files)
                                                        for (file in files) {
                                                            if (file.name.endsWith(".mp4")) {
                                                                // Only .mp4 names with one of these camera suffixes
                                                                // are kept, either just before the extension or just
                                                                // before an opening parenthesis.
                                                                if(file.name.contains("_1.mp4") || file.name.contains("_1(") ||
                                                                    file.name.contains("_2.mp4") || file.name.contains("_2(") ||
                                                                    file.name.contains("_3.mp4") || file.name.contains("_3(") ||
                                                                    file.name.contains("_F.mp4") || file.name.contains("_F(") ||
                                                                    file.name.contains("_CAM1.mp4") || file.name.contains("_CAM1(") ||
                                                                    file.name.contains("_R.mp4") || file.name.contains("_R(") ||
                                                                    file.name.contains("_CAM2.mp4") || file.name.contains("_CAM2(") ){
                                                                    // Every bookmark record is compared, so a file joins
                                                                    // the list once for each record with its exact name
                                                                    // and status "1".
                                                                    for(i in 0 until (bookmarkStatus.size)){
                                                                        if(bookmarkStatus.get(i).name == file.name && bookmarkStatus.get(i).status == "1"){
                                                                            val pattern2 = "_".toRegex()
                                                                            // Splitting on "_" with limit 0 drops trailing empty
                                                                            // strings; a name like "a_b_c_d.mp4" gives
                                                                            // ["a","b","c","d.mp4"], so date becomes "a_b" and
                                                                            // camera becomes "d.mp4".
                                                                            val Mp4File = pattern2.split(file.name, 0)
                                                                            var mVideoList : VideoListVO.ListVO = VideoListVO.ListVO()
                                                                            mVideoList.filename = file.name
                                                                            mVideoList.date = Mp4File[0] + "_" + Mp4File[1]
                                                                            mVideoList.camera = Mp4File[3]
                                                                            // thumbdata stores the full file path, built by the
                                                                            // same concatenation used when deleting.
                                                                            mVideoList.thumbdata = Utils.sdCardPath(mCtx, pref) + mVideoList.filename
                                                                            videoList!!.list.add(mVideoList)
                                                                        }
                                                                    }

                                                                }
                                                            }
                                                        }
                                                    }else{
                                                        // Shows the empty view when mDb returns a bookmark
                                                        // list with no entries; the size check below then
                                                        // runs as well.
                                                        videoEmptyView()
                                                    }
                                                } else {
                                                    videoEmptyView()
                                                }
                                                // The final view choice depends only on how many
                                                // rows the rebuild produced, so bookmarks whose
                                                // files are not on storage still leave the empty
                                                // view.
                                                if(videoList != null){
                                                    if(videoList!!.list.size == 0 ){
                                                        videoEmptyView()
                                                    } else {
                                                        noEmptyView()
                                                    }
                                                }else{
                                                    videoEmptyView()
                                                }
                                                // Closes progressDialog one second after the rebuild
                                                // if it is showing then, matching the delayed close
                                                // in the photo route.
                                                Handler(Looper.getMainLooper()).postDelayed({
                                                    if(progressDialog != null) {
                                                        if (progressDialog!!.isShowing) {
                                                            progressDialog!!.dismiss()
                                                        }
                                                    }
                                                }, 1000)

                                            }
                                            dialogCommon!!.show()
                                        }
                                    }

                            }

                        }
                        // Shows the confirm dialog whose dismiss listener was attached above;
                        // every delete in this route starts from that dismissal.
                        dialogCommon!!.show()
                    }else{
                        Utils.toastShowing(mCtx!!, mCtx!!.getString(R.string.dialog_delete_error))
                    }
                }
            }
        }
    }
}

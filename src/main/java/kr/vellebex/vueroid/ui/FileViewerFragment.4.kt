/*
 * Scans a local folder and fills the video, photo or bookmark list for the UI, choosing which by
 * the listSelect argument. The video and bookmark paths keep only .mp4 files whose names carry one
 * of a fixed set of channel suffixes. They split each name on underscores to get the date and
 * camera fields, and pair it with a matching image in the thumbnail subfolder. Bookmark rows from
 * DbAdapter mark favourites, and rows whose files resolve are passed to deleteBookMark before the
 * list is read again. Each path shows the progress dialog first, then switches between the empty
 * and non-empty views. It dismisses the dialog one second later on the main looper.
 */
package kr.vellebex.vueroid.ui

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.util.Arrays
import kr.vellebex.vueroid.db.DbAdapter
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.vo.BookmarkVO
import kr.vellebex.vueroid.vo.ImageListVO
import kr.vellebex.vueroid.vo.VideoListVO

// Builds the video, photo and bookmark lists from the files found in a local folder.
class FileViewerFragment : BaseFragment() {
    /**
     * Replaced with a new instance at the start of every localFileList call, so it holds only the
     * last scan; the bookmark branch also fills it.
     */
    var videoList: VideoListVO? = null
    /**
     * Also replaced on every call; only the photo branch adds entries to it.
     */
    var imageList: ImageListVO? = null

    /**
     * Dereferenced with !! in the video and bookmark branches, so it must be set before either
     * runs.
     */
    private var mDb: DbAdapter? = null

    /**
     * Builds the list named by listSelect ("video", "photo" or "bookmark") from the folder at
     * path; any other value only resets the lists and creates the thumbnail folder.
     */
    private fun localFileList(path: String, listSelect:String) {
        // New lists here mean a repeat call never appends to a previous scan's entries.
        videoList = VideoListVO()
        imageList = ImageListVO()

        val file = File(path)
        val afile = File(path+"/thumbnail")

        // The thumbnail folder is created even for the photo branch, so afile.listFiles() later
        // reads an existing directory.
        if (!afile.exists()) {
            afile.mkdirs()
        }

        // The stored path always ends with a slash because it is built as path plus "/thumbnail/".
        videoList!!.path = path + "/thumbnail/"

        when (listSelect) {
            "video" -> { // 비디오
                if (file.exists()) {
                    // The dialog is shown only if it exists and is not already visible; the
                    // delayed task at the end of the branch hides it.
                    if (progressDialog != null) {
                        if (!progressDialog!!.isShowing) {
                            progressDialog!!.show()
                        }
                    }

                    // 북마크 존재 확인
                    val rows: ArrayList<BookmarkVO>? = mDb!!.bookmarkStatus
                    // Each bookmark row whose path plus name resolves to an existing file is
                    // passed to deleteBookMark by name.
                    if (rows != null && rows.size > 0) {
                        for (i in rows.indices) {
                            val file = File(rows[i].path + rows[i].name)
                            if (file.exists()) {
                                mDb!!.deleteBookMark(rows[i].name)
                            }
                        }
                    }


                    // Read again after the deletions above, so the flags set below match what is
                    // left in the database.
                    val bookMarkList: ArrayList<BookmarkVO>? = mDb!!.bookmarkStatus
                    val files = file.listFiles()// 동영상
                    val afiles = afile.listFiles()// 썸네일
                    // Sorting by File order makes the list follow file names, so names that begin
                    // with a date come out in date order.
                    Arrays.sort(files) // 파일이름 순서대로 정렬

                    for (fileName in files) {
                        Log.d("fiels", "fileName = ${fileName.name}")
                        // A file must end in .mp4 and contain one suffix, either before ".mp4" or
                        // before "(", so "A_B_C_F.mp4" and "A_B_C_F(1).mp4" both pass.
                        if (fileName.name.endsWith(".mp4")) {
                            // 채널 표기가 붙은 파일만 목록에 추가
                            if (fileName.name.contains("_1.mp4") || fileName.name.contains("_1(")
                                || fileName.name.contains("_2.mp4") || fileName.name.contains("_2(")
                                || fileName.name.contains("_3.mp4") || fileName.name.contains("_3(")
                                || fileName.name.contains("_F.mp4") || fileName.name.contains("_F(")
                                || fileName.name.contains("_CAM1.mp4") || fileName.name.contains(
                                    "_CAM1("
                                )
                                || fileName.name.contains("_R.mp4") || fileName.name.contains("_R(")
                                || fileName.name.contains("_CAM2.mp4") || fileName.name.contains(
                                    "_CAM2("
                                )
                                || fileName.name.contains("_RS.mp4") || fileName.name.contains("_RS(")
                            ) {

                                // For "A_B_C_F.mp4" the parts are A, B, C and "F.mp4", giving date
                                // "A_B", camera "F.mp4" and date_yyyymmdd "A"; names with fewer
                                // than four parts cannot be indexed.
                                val sp = fileName.name.split("_")
                                val vo = VideoListVO.ListVO()
                                vo.filename = fileName.name
                                vo.date = sp[0] + "_" + sp[1]
                                vo.camera = sp[3]
                                // thumbFile starts as null and stays null unless a thumbnail below
                                // matches; is_bookmark becomes true only if a row has this exact
                                // name and status "1".
                                vo.thumbdata = Utils.sdCardPath(mCtx, pref) + vo.filename
                                vo.thumbFile = null
                                vo.date_yyyymmdd = sp[0]
                                vo.is_new = getFileDate(fileName)

                                // 북마크 체크
                                vo.is_bookmark = bookMarkList!!
                                    .filter { it.name == fileName.name && it.status == "1" }
                                    .isNotEmpty()

                                // "A_B_C_thumbnail.jpg" becomes "A_B_C", which is contained in
                                // "A_B_C_F.mp4", so it matches; the loop does not stop, so the
                                // last match in listing order wins.
                                for (j in afiles) {

                                    if (j.name.endsWith("thumbnail.jpg")) {
                                        val fileNameStr = j.name.replace("_thumbnail.jpg", "")
                                        if (vo.filename.contains(fileNameStr)) {
                                            vo.thumbFile = path + "thumbnail/" + fileNameStr + "_thumbnail.jpg"
                                        }
                                    }
                                }
                                // Only files that passed the suffix filter are added, in sorted
                                // order.
                                videoList!!.list.add(vo)
                            }
                        }
                    }
                    // An empty result shows the empty-state view; any entry switches to the list
                    // view.
                    if (videoList != null) {
                        if (videoList!!.list.size == 0) {
                            videoEmptyView()
                        } else {
                            noEmptyView()
                        }
                    } else {
                        videoEmptyView()
                    }

                    // The dialog is hidden one second later on the main thread, whatever the scan
                    // found.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (progressDialog != null) {
                            if (progressDialog!!.isShowing) {
                                progressDialog!!.dismiss()
                            }
                        }
                    }, 1000)

                } else { // 폴더 미존재
                    // A missing folder shows the empty view and never shows the dialog.
                    videoEmptyView()
                }
            }
            "photo" -> { // 사진
                if (file.exists()) {
                    if (progressDialog != null) {
                        if (!progressDialog!!.isShowing) {
                            progressDialog!!.show()
                        }
                    }

                    // The photo branch does not read the database, so bookmarks do not affect
                    // images.
                    val files = file.listFiles()

                    Arrays.sort(files) // 파일이름 순서대로 정렬
                    for (fileName in files) {
                        // Any name containing "jpg" anywhere is accepted, and it must split into
                        // at least four underscore parts like the video names.
                        if (fileName.name.contains("jpg")) {
                            val sp = fileName.name.split("_")
                            val vo = ImageListVO.ListVO()
                            vo.filename = fileName.name
                            vo.date = sp[0] + "_" + sp[1]
                            vo.camera = sp[3]
                            // Unlike videos, the image path comes from the scanned folder itself.
                            vo.thumbdata = path + vo.filename
                            vo.date_yyyymmdd = sp[0]
                            imageList!!.list.add(vo)
                        }
                    }
                    if (imageList != null) {
                        if (imageList!!.list.size == 0) {
                            imageEmptyView()
                        } else { // 아이템이 존재할 경우
                            noImageEmptyView()
                        }
                    } else {
                        imageEmptyView()
                    }
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (progressDialog != null) {
                            if (progressDialog!!.isShowing) {
                                progressDialog!!.dismiss()
                            }
                        }
                    }, 1000)
                } else {
                    imageEmptyView()
                }
            }
            "bookmark" -> { // bookmark
                if (file.exists()) {
                    if (progressDialog != null) {
                        if (!progressDialog!!.isShowing) {
                            progressDialog!!.show()
                        }
                    }

                    // Same cleanup as in the video branch, so both views apply the same rule to
                    // bookmark rows.
                    val rows: ArrayList<BookmarkVO>? = mDb!!.bookmarkStatus
                    if (rows != null && rows.size > 0) {
                        for (i in rows.indices) {
                            val file = File(rows[i].path + rows[i].name)
                            if (file.exists()) {
                                mDb!!.deleteBookMark(rows[i].name)
                            }
                        }
                    }
                    // If no rows are left, the list stays empty and the empty view is shown
                    // straight away.
                    val rows3: ArrayList<BookmarkVO>? = mDb!!.bookmarkStatus
                    if (rows3 != null && rows3.size > 0) {
                        val files = file.listFiles()
                        val afiles = afile.listFiles() // 비디오 파일 썸네일
                        Arrays.sort(files) // 파일이름 순서대로 정렬

                        for (fileName in files) {
                            if (fileName.name.endsWith(".mp4")) {
                                if (fileName.name.contains("_1.mp4") || fileName.name.contains("_1(")
                                    || fileName.name.contains("_2.mp4") || fileName.name.contains("_2(")
                                    || fileName.name.contains("_3.mp4") || fileName.name.contains("_3(")
                                    || fileName.name.contains("_F.mp4") || fileName.name.contains("_F(")
                                    || fileName.name.contains("_CAM1.mp4") || fileName.name.contains(
                                        "_CAM1("
                                    )
                                    || fileName.name.contains("_R.mp4") || fileName.name.contains("_R(")
                                    || fileName.name.contains("_CAM2.mp4") || fileName.name.contains(
                                        "_CAM2("
                                    )
                                    || fileName.name.contains("_RS.mp4") || fileName.name.contains("_RS(")
                                ) {

                                    // Every row with the same name and status "1" adds its own
                                    // entry, so two such rows for one file list it twice.
                                    for (i in rows3.indices) {
                                        if ((rows3.get(i).name == fileName.name) && (rows3.get(i).status == "1")) {
                                            val sp = fileName.name.split("_")
                                            val vo = VideoListVO.ListVO()
                                            vo.filename = fileName.name
                                            vo.date = sp[0] + "_" + sp[1]
                                            vo.camera = sp[3]
                                            vo.thumbdata =
                                                Utils.sdCardPath(mCtx, pref) + vo.filename
                                            vo.thumbFile = null
                                            vo.date_yyyymmdd = sp[0]

                                            for (j in afiles) {
                                                if (j.name.endsWith("thumbnail.jpg")) {
                                                    val fileNameStr =
                                                        j.name.replace("_thumbnail.jpg", "")
                                                    if (vo.filename.contains(fileNameStr)) {
                                                        vo.thumbFile =
                                                            path + "thumbnail/" + fileNameStr + "_thumbnail.jpg"
                                                    }
                                                }
                                            }
                                            // Bookmarked entries go into videoList, so this view
                                            // reuses the video list and its empty-state views.
                                            videoList!!.list.add(vo)
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Shown before the general check below, which shows it again because the
                        // list is still empty.
                        videoEmptyView()
                    }
                    if (videoList != null) {
                        if (videoList!!.list.size == 0) {
                            videoEmptyView()
                        } else {
                            noEmptyView()
                        }
                    } else {
                        videoEmptyView()
                    }

                    // The same one-second delayed dismissal runs on every branch that showed the
                    // dialog.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (progressDialog != null) {
                            if (progressDialog!!.isShowing) {
                                progressDialog!!.dismiss()
                            }
                        }
                    }, 1000)


                } else {
                    // A missing folder gives the video empty view here as well, since bookmarks
                    // are videos.
                    videoEmptyView()
                }
            }
        }

    }

}

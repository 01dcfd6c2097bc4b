/*
 * Handles every click on a file-viewer screen that lists videos and photos. menuType and
 * listSelect record which source or tab is active. Tab switches recolor the tab icons and labels,
 * then call selectClick() and videoMenuChange(). Select-all, delete, download and bookmark clicks
 * act on videoList and imageList, which are edited in place and pushed to their adapters with
 * notifyDataSetChanged(). The floating buttons scroll the list that matches menuType or change the
 * video grid's column count, and the select-all state is read back only from the button's own
 * text.
 */
package kr.vellebex.vueroid.ui

import android.graphics.PorterDuff
import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import kr.vellebex.vueroid.OnActivityCallBackListener
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.ImageListAdapter2
import kr.vellebex.vueroid.adapter.VideoListAdapter2
import kr.vellebex.vueroid.databinding.FragmentFileViewerKtBinding
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.vo.ImageListVO
import kr.vellebex.vueroid.vo.VideoListVO

/**
 * Every click goes through onClick, which first calls Utils.activityBlackBoxDisconnect for every
 * menu type except 4 and 5 and then branches on the view id. menuType starts at -1, which none of
 * the select-all checks match, until one of the menu or tab clicks sets it.
 */
class FileViewerFragment : BaseFragment(){

    // 菜单类型
    private var menuType: Int = -1

    private var onActivityCallBackListener : OnActivityCallBackListener? = null // FileViewAcitivty전달용 메세지
    /**
     * Either "video" or "photo", set by the tabs and passed unchanged to fileDelete and
     * fileDeleteAll; it is null until a tab is pressed.
     */
    private var listSelect: String? = null
    var imageList: ImageListVO? = null // Image Model
    var videoList: VideoListVO? = null // Video Model
    private var imageListAdapter: ImageListAdapter2? = null
    private var videoListAdapter: VideoListAdapter2? = null
    /**
     * Column count for the video grid, changed here only by the fab_grid button, which steps it
     * down and wraps from 1 back to 5.
     */
    private var video_spanCountval: Int = 3
    private var binding: FragmentFileViewerKtBinding? = null
    /**
     * Set true just before selectClick() on the phone menu and on tab switches, and set false when
     * the low-storage dialog is dismissed, just before selectCheck() runs.
     */
    private var selectFlag: Boolean = false
    private var dialogCommon: DialogCommon? = null
    /**
     * True while videoList.list holds only bookmarked items after a first bookmark press; the next
     * bookmark press or the video tab sets it back to false.
     */
    private var is_bookmarkfiltered: Boolean = false;

    override fun onClick(v: View) {

        // Menu types 4 and 5 skip the disconnect call. Every other value, including the initial
        // -1, runs it before the clicked id is handled.
        when(menuType) {
            4, 5 -> {}
            else -> {
                Utils.activityBlackBoxDisconnect(this.mActivity, this.mCtx, this.wifiManager, pref)
            }
        }

        when (v.id) {

            R.id.file_viewer_all_select -> {
                // The empty-list checks only show a toast and do not return, so the toggle below
                // still runs. Video modes check videoListAdapter and videoList, photo mode 5
                // checks imageListAdapter and imageList, and a missing adapter counts as empty.
                if (menuType == 0 || menuType == 1 || menuType == 2 || menuType == 3|| menuType == 4|| menuType == 6) {
                    if(videoListAdapter != null) {
                        if (videoList!!.list!!.size <= 0) {
                            Utils.toastShowing(mCtx!!, getString(R.string.empty_msg))
                        }
                    } else Utils.toastShowing(mCtx!!, getString(R.string.empty_msg))
                }
                if (menuType == 5) {
                    if(imageListAdapter != null) {
                        if (imageList!!.list!!.size <= 0) Utils.toastShowing(mCtx!!, getString(R.string.empty_msg))
                    } else Utils.toastShowing(mCtx!!, getString(R.string.empty_msg))
                }

                // The current state is read from the button's text: if it contains the
                // travel_all_unselect string, everything counts as selected. This branch then
                // clears every selected flag in both lists and switches the label back to
                // travel_all_select.
                if (binding!!.fileViewerAllSelect.text.toString().contains(getString(R.string.travel_all_unselect))) {
                    if (videoList != null) {
                        for (idx in 0 until videoList!!.list!!.size) {
                            videoList!!.list!![idx].selected=(false)
                        }
                        videoListAdapter?.notifyDataSetChanged()
                    }
                    if (imageList != null) {
                        for (idx in 0 until imageList!!.list!!.size) {
                            imageList!!.list!![idx].selected=(false)
                            imageListAdapter?.notifyDataSetChanged()
                        }
                    }
                    binding!!.fileViewerAllSelect.text=(getString(R.string.travel_all_select))
                    if (onActivityCallBackListener != null) {
                        onActivityCallBackListener!!.setTitleChange(mCtx!!.getString(R.string.file_viewer_select_item))
                    }
                } else {
                    // Selects every item in whichever lists are loaded and flips the label to
                    // unselect. The title count comes from imageList in mode 5, else videoList: with 12 videos, "12"
                    // is inserted into the file_viewer_select_item_cnt string.
                    if (videoList != null) {
                        for (idx in 0 until videoList!!.list!!.size) {
                            videoList!!.list!![idx].selected=(true)
                        }
                        videoListAdapter?.notifyDataSetChanged()
                    }
                    if (imageList != null) {
                        for (idx in 0 until imageList!!.list!!.size) {
                            imageList!!.list!![idx].selected = true
                            imageListAdapter?.notifyDataSetChanged()
                        }
                    }
                    binding!!.fileViewerAllSelect.text = getString(R.string.travel_all_unselect)
                    if (onActivityCallBackListener != null) {
                        onActivityCallBackListener!!.setTitleChange(String.format(mCtx!!.getString(R.string.file_viewer_select_item_cnt), ((if (menuType == 5) imageList?.list?.size else videoList?.list?.size) ?: 0).toString())
                        )
                    }
                }
            }

            // listSelect tells the delete helpers which kind of media to act on.
            R.id.file_viewer_delete_all -> this.fileDeleteAll(listSelect)

            R.id.file_viewer_delete -> this.fileDelete(listSelect)

            R.id.file_viewer_download -> {
                // Utils.getInternalMemorySize() returns a Boolean. The download starts only when
                // it is true; otherwise a one-button dialog shows the size error.
                if (Utils.getInternalMemorySize()) {
                    fileDownload()
                } else {
                    dialogCommon = DialogCommon(mCtx!!,
                            mCtx!!.getString(R.string.dialog_save_title),
                            mCtx!!.getString(R.string.video_size_error),
                            mCtx!!.getString(R.string.ok))

                    // Dismissing the dialog closes any progress dialog still showing, then clears
                    // selectFlag before calling selectCheck(), so that call sees the flag as
                    // false.
                    dialogCommon!!.setOnDismissListener {
                        if (progressDialog != null) {
                            if (progressDialog!!.isShowing) progressDialog!!.dismiss()
                        }
                        selectFlag = false
                        selectCheck()
                    }
                    dialogCommon!!.show()
                }
            }
            R.id.file_viewer_bookmark -> fileBookmark()

            R.id.file_viewer_menu_drive -> {
                // Menus 0 to 3 only set menuType and call videoMenuChange(); unlike the phone
                // menu, they do not call selectClick().
                menuType = 0
                videoMenuChange(0)
            }
            R.id.file_viewer_menu_event -> {
                menuType = 1
                videoMenuChange(1)
            }
            R.id.file_viewer_menu_parked -> {
                menuType = 2
                videoMenuChange(2)
            }
            R.id.file_viewer_menu_manual -> {
                menuType = 3
                videoMenuChange(3)
            }
            R.id.file_viewer_menu_phone -> {
                // The phone menu sets selectFlag and calls selectClick() before
                // videoMenuChange(4), the same order the video and photo tabs use.
                menuType = 4
                selectFlag = true
                selectClick()
                videoMenuChange(4)
            }

            R.id.file_viewer_select -> {
                this.selectClick()
            }

            R.id.iv_back_title, R.id.iv_select_close -> {
                onBackPressed()
            }

            // Switches to the video tab: it is tinted colorPrimary, the other tabs white, and the
            // bookmark tab that the photo tab disables is enabled again. Each tab container must
            // have an ImageView as child 0 and a TextView as child 1, or these casts throw
            // ClassCastException.
            R.id.viewer_select_video -> {
                listSelect = "video"
                is_bookmarkfiltered = false
                menuType = 4
                binding!!.let {
                    (it.viewerSelectVideo.children.elementAt(0) as ImageView ).setColorFilter(
                        ContextCompat.getColor(mCtx!!, R.color.colorPrimary),
                        PorterDuff.Mode.MULTIPLY
                    )
                    (it.viewerSelectPhoto.children.elementAt(0) as ImageView ).setColorFilter(
                        ContextCompat.getColor(mCtx!!, R.color.white),
                        PorterDuff.Mode.MULTIPLY
                    )
                    (it.viewerSelectBookmark.children.elementAt(0) as ImageView ).setColorFilter(
                        ContextCompat.getColor(mCtx!!, R.color.white),
                        PorterDuff.Mode.MULTIPLY
                    )
                    (it.viewerSelectVideo.children.elementAt(1) as TextView )
                        .setTextColor(ContextCompat.getColor(mCtx!!, R.color.colorPrimary))
                    (it.viewerSelectPhoto.children.elementAt(1) as TextView )
                        .setTextColor(ContextCompat.getColor(mCtx!!, R.color.white))
                    (it.viewerSelectBookmark.children.elementAt(1) as TextView )
                        .setTextColor(ContextCompat.getColor(mCtx!!, R.color.white))

                    it.viewerSelectBookmark.setEnabled(true)
                }
                selectFlag = true
                selectClick()
                videoMenuChange(menuType)
            }

            R.id.viewer_select_bookmark -> {
                // The bookmark tab toggles. When the list is already filtered, this branch repeats
                // the video-tab reset (menuType 4, video colors, selectClick() then
                // videoMenuChange(4)) and puts no items back by itself.
                if(is_bookmarkfiltered) {
                    listSelect = "video"
                    is_bookmarkfiltered = false
                    menuType = 4
                    binding!!.let {
                        (it.viewerSelectVideo.children.elementAt(0) as ImageView).setColorFilter(
                            ContextCompat.getColor(mCtx!!, R.color.colorPrimary),
                            PorterDuff.Mode.MULTIPLY
                        )
                        (it.viewerSelectPhoto.children.elementAt(0) as ImageView).setColorFilter(
                            ContextCompat.getColor(mCtx!!, R.color.white),
                            PorterDuff.Mode.MULTIPLY
                        )
                        (it.viewerSelectBookmark.children.elementAt(0) as ImageView).setColorFilter(
                            ContextCompat.getColor(mCtx!!, R.color.white),
                            PorterDuff.Mode.MULTIPLY
                        )
                        (it.viewerSelectVideo.children.elementAt(1) as TextView)
                            .setTextColor(
                                ContextCompat.getColor(
                                    mCtx!!,
                                    R.color.colorPrimary
                                )
                            )
                        (it.viewerSelectPhoto.children.elementAt(1) as TextView)
                            .setTextColor(ContextCompat.getColor(mCtx!!, R.color.white))
                        (it.viewerSelectBookmark.children.elementAt(1) as TextView)
                            .setTextColor(ContextCompat.getColor(mCtx!!, R.color.white))
                    }
                    selectFlag = true
                    selectClick()
                    videoMenuChange(menuType)
                }
                else {
                    // On the first press both the video and bookmark tabs are tinted colorPrimary
                    // to show a filtered video list, while menuType and listSelect stay as they
                    // were.
                    binding!!.let {
                        (it.viewerSelectVideo.children.elementAt(0) as ImageView).setColorFilter(
                            ContextCompat.getColor(mCtx!!, R.color.colorPrimary),
                            PorterDuff.Mode.MULTIPLY
                        )
                        (it.viewerSelectPhoto.children.elementAt(0) as ImageView).setColorFilter(
                            ContextCompat.getColor(mCtx!!, R.color.white),
                            PorterDuff.Mode.MULTIPLY
                        )
                        (it.viewerSelectBookmark.children.elementAt(0) as ImageView).setColorFilter(
                            ContextCompat.getColor(mCtx!!, R.color.colorPrimary),
                            PorterDuff.Mode.MULTIPLY
                        )
                        (it.viewerSelectVideo.children.elementAt(1) as TextView)
                            .setTextColor(
                                ContextCompat.getColor(
                                    mCtx!!,
                                    R.color.colorPrimary
                                )
                            )
                        (it.viewerSelectPhoto.children.elementAt(1) as TextView)
                            .setTextColor(ContextCompat.getColor(mCtx!!, R.color.white))
                        (it.viewerSelectBookmark.children.elementAt(1) as TextView)
                            .setTextColor(
                                ContextCompat.getColor(
                                    mCtx!!,
                                    R.color.colorPrimary
                                )
                            )
                    }

                    // filter returns a new list of the items whose is_bookmark is true, and it is
                    // built before clear(), so clearing the original does not empty it. For
                    // example, 10 videos with 3 bookmarked leave videoList.list holding those 3;
                    // the 7 removed items are not kept anywhere in this branch.
                    val tempList = ArrayList(videoList!!.list!!).filter{it.is_bookmark==true}

                    videoList?.list?.clear()
                    videoList?.list?.addAll(tempList)

                    videoListAdapter?.notifyDataSetChanged()

                    is_bookmarkfiltered = true
                }


            }
            // The photo tab greys out and disables the bookmark tab, because the bookmark filter
            // works only on videoList.
            R.id.viewer_select_photo -> {
                listSelect = "photo"
                menuType = 5
                binding!!.let {
                    (it.viewerSelectVideo.children.elementAt(0) as ImageView ).setColorFilter(
                        ContextCompat.getColor(mCtx!!, R.color.white),
                        PorterDuff.Mode.MULTIPLY
                    )
                    (it.viewerSelectPhoto.children.elementAt(0) as ImageView ).setColorFilter(
                        ContextCompat.getColor(mCtx!!, R.color.colorPrimary),
                        PorterDuff.Mode.MULTIPLY
                    )
                    (it.viewerSelectBookmark.children.elementAt(0) as ImageView ).setColorFilter(
                        ContextCompat.getColor(mCtx!!, R.color.greyish),
                        PorterDuff.Mode.MULTIPLY
                    )
                    (it.viewerSelectVideo.children.elementAt(1) as TextView ).setTextColor(
                        ContextCompat.getColor(mCtx!!, R.color.white)
                    )
                    (it.viewerSelectPhoto.children.elementAt(1) as TextView ).setTextColor(
                        ContextCompat.getColor(mCtx!!, R.color.colorPrimary)
                    )
                    (it.viewerSelectBookmark.children.elementAt(1) as TextView ).setTextColor(
                        ContextCompat.getColor(mCtx!!, R.color.greyish)
                    )

                    it.viewerSelectBookmark.setEnabled(false)

                }
                selectFlag = true
                selectClick()
                videoMenuChange(menuType)
            }
            //fab
            R.id.fab_top -> {
                // The scroll target follows menuType: 5 uses the image list and any other value
                // uses the video list.
                if( menuType == 5){
                    binding!!.imageListContent.scrollToPosition(0)
                }else{
                    binding!!.videoListContent.scrollToPosition(0)
                }
            }
            R.id.fab_grid -> {
                // Steps the column count down and wraps: starting from 5, presses give 4, 3, 2, 1,
                // then 5 again.
                if (video_spanCountval <= 1) {
                    video_spanCountval = 5

                } else {
                    video_spanCountval -= 1
                }
                // beginDelayedTransition runs before the layout manager is replaced, so the change
                // to the new column count is animated.
                TransitionManager.beginDelayedTransition(binding!!.videoListContent)
                val gridLayoutManager =
                        GridLayoutManager(mCtx!!, video_spanCountval)

                // Header rows, found by comparing getItemViewType with the adapter's HEADER, take
                // getVideo_spanCountval() spans. Every other row takes one cell, so with 3 columns
                // the items sit three per row.
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val viewType = videoListAdapter!!.getItemViewType(position)
                        val header: Boolean = viewType == videoListAdapter?.HEADER
                        return if (header) getVideo_spanCountval() else {
                            videoListAdapter?.ITEM
                            1
                        }
                    }
                }
                binding?.videoListContent?.layoutManager = gridLayoutManager
                // After the new layout manager is set, the whole adapter is refreshed and the list
                // jumps to its last item, at index size - 1.
                binding!!.videoListContent.adapter!!.notifyDataSetChanged()
                binding!!.videoListContent.scrollToPosition(videoList!!.list!!.size - 1)
            }
            R.id.fab_bottom -> {
                // Jumps to the last item, at index size - 1, of the list that menuType selects.
                if (menuType == 5) {
                    binding!!.imageListContent.scrollToPosition(imageList!!.list!!.size - 1)
                } else {
                    binding!!.videoListContent.scrollToPosition(videoList!!.list!!.size - 1)
                }
            }
            else -> {}
        }
    }

}

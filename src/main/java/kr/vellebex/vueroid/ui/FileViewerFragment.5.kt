/*
 * Switches a file viewer between three local lists (videos, photos and bookmarks under an SD-card
 * path) and the blackbox's own file list. videoMenuChange is the only entry point. It records the
 * chosen mode in menuType, marks the matching menu entry as selected, and shows or hides the
 * saved-files area. After a short main-thread delay it recolors the tab icons and labels, then
 * loads the list. If the mode is not local and Utils.getBBWifi returns false, it shows a dialog
 * instead, and dismissing that dialog leads back home through the activity callback.
 */
package kr.vellebex.vueroid.ui

import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import kr.vellebex.vueroid.OnActivityCallBackListener
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.RecyclerSectionItemDecoration
import kr.vellebex.vueroid.databinding.FragmentFileViewerKtBinding
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.util.Utils

class FileViewerFragment : BaseFragment() {
    var sectionItemDecoration: RecyclerSectionItemDecoration? = null
    var sectionItemDecoration2: RecyclerSectionItemDecoration? = null
    private var onActivityCallBackListener: OnActivityCallBackListener? = null
    /**
     * Holds the list kind ("video", "photo" or "bookmark") that is passed to localFileList
     * together with the SD-card path; it is not reset when the blackbox list is chosen.
     */
    private var listSelect: String? = null
    // 4: video, 5: photo, 6: bookmark (local files); any other value: blackbox file list
    private var menuType = -1
    /**
     * The position of each layout in this list is compared directly with menuType, so the entry at
     * index 4 is the one selected for video mode.
     */
    private var menuName: ArrayList<RelativeLayout>? = null
    private var binding: FragmentFileViewerKtBinding? = null


    /**
     * value is a menu mode as described on menuType, and it must match an index in menuName. For
     * example, videoMenuChange(5) selects menuName[5], shows the saved area and, about 100 ms
     * later, loads the "photo" list.
     */
    private fun videoMenuChange(value: Int) {
        try {
            // Local modes 4, 5 and 6 always proceed, whatever Utils.getBBWifi returns.
            if (Utils.getBBWifi(mCtx!!, wifiManager, pref) || value == 4 || value == 5 || value == 6) {
                // The progress dialog is shown here, but this method never dismisses it on this
                // path.
                if (progressDialog != null && !progressDialog!!.isShowing) {
                    progressDialog!!.show()
                }
                menuType = value
                // Every entry is written, so exactly one entry ends up selected only when menuType
                // is a valid index; an out-of-range value deselects all of them.
                for ((int, v) in menuName!!.withIndex()) {
                    v.isSelected = int == menuType
                }
                if (menuType == 4 || menuType == 5 || menuType == 6) {
                    binding!!.viewerSelectSavedArea.visibility = View.VISIBLE
                } else {
                    binding!!.viewerSelectSavedArea.visibility = View.GONE
                }
                // The runnable reads the menuType field when it runs, not the value passed in. If
                // this method is called twice within 100 ms, both runnables act on the later mode.
                // Exceptions thrown inside the runnable are outside the surrounding try.
                Handler(Looper.getMainLooper()).postDelayed({
                    when (menuType) {
                        4 -> {
                            listSelect = "video"
                            // Each tab layout must have an ImageView as child 0 and a TextView as
                            // child 1, or these casts throw.
                            val selectVideo = (binding!!.viewerSelectVideo.children.elementAt(0) as ImageView)
                            selectVideo.setColorFilter(ContextCompat.getColor(mCtx!!, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY)

                            val selectPhoto = (binding!!.viewerSelectPhoto.children.elementAt(0) as ImageView)
                            selectPhoto.setColorFilter(ContextCompat.getColor(mCtx!!, R.color.white), PorterDuff.Mode.MULTIPLY)

                            val selectBookmark = (binding!!.viewerSelectBookmark.children.elementAt(0) as ImageView)
                            selectBookmark.setColorFilter(ContextCompat.getColor(mCtx!!, R.color.white), PorterDuff.Mode.MULTIPLY)

                            val selectVideoTxt = (binding!!.viewerSelectVideo.children.elementAt(1) as TextView)
                            selectVideoTxt.setTextColor(ContextCompat.getColor(mCtx!!, R.color.colorPrimary))

                            val selectPhotoTxt = (binding!!.viewerSelectPhoto.children.elementAt(1) as TextView)
                            selectPhotoTxt.setTextColor(ContextCompat.getColor(mCtx!!, R.color.white))

                            val selectBookmarkTxt = (binding!!.viewerSelectBookmark.children.elementAt(1) as TextView)
                            selectBookmarkTxt.setTextColor(ContextCompat.getColor(mCtx!!, R.color.white))

                            val sdPath = Utils.sdCardPath(mCtx, pref)
                            localFileList(sdPath, listSelect)
                        }
                        5 -> {
                            listSelect = "photo"
                            val selectVideo = (binding!!.viewerSelectVideo.children.elementAt(0) as ImageView)
                            selectVideo.setColorFilter(ContextCompat.getColor(mCtx!!, R.color.white), PorterDuff.Mode.MULTIPLY)

                            val selectPhoto = (binding!!.viewerSelectPhoto.children.elementAt(0) as ImageView)
                            selectPhoto.setColorFilter(ContextCompat.getColor(mCtx!!, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY)

                            val selectBookmark = (binding!!.viewerSelectBookmark.children.elementAt(0) as ImageView)
                            // In photo mode the bookmark tab is tinted greyish rather than white,
                            // unlike in video mode.
                            selectBookmark.setColorFilter(ContextCompat.getColor(mCtx!!, R.color.greyish), PorterDuff.Mode.MULTIPLY)

                            val selectVideoTxt = (binding!!.viewerSelectVideo.children.elementAt(1) as TextView)
                            selectVideoTxt.setTextColor(ContextCompat.getColor(mCtx!!, R.color.white))

                            val selectPhotoTxt = (binding!!.viewerSelectPhoto.children.elementAt(1) as TextView)
                            selectPhotoTxt.setTextColor(ContextCompat.getColor(mCtx!!, R.color.colorPrimary))

                            val selectBookmarkTxt = (binding!!.viewerSelectBookmark.children.elementAt(1) as TextView)
                            selectBookmarkTxt.setTextColor(ContextCompat.getColor(mCtx!!, R.color.greyish))

                            val sdPath = Utils.sdCardPath(mCtx, pref)
                            localFileList(sdPath, listSelect)
                        }
                        6 -> {
                            listSelect = "bookmark"
                            // The photo tab is reset to white; the video and bookmark tabs are
                            // highlighted, as for a filtered video list.
                            val selectVideo = (binding!!.viewerSelectVideo.children.elementAt(0) as ImageView)
                            selectVideo.setColorFilter(ContextCompat.getColor(mCtx!!, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY)

                            val selectPhoto = (binding!!.viewerSelectPhoto.children.elementAt(0) as ImageView)
                            selectPhoto.setColorFilter(ContextCompat.getColor(mCtx!!, R.color.white), PorterDuff.Mode.MULTIPLY)

                            val selectVideoTxt = (binding!!.viewerSelectVideo.children.elementAt(1) as TextView)
                            selectVideoTxt.setTextColor(ContextCompat.getColor(mCtx!!, R.color.colorPrimary))

                            val selectPhotoTxt = (binding!!.viewerSelectPhoto.children.elementAt(1) as TextView)
                            selectPhotoTxt.setTextColor(ContextCompat.getColor(mCtx!!, R.color.white))

                            val selectBookmark = (binding!!.viewerSelectBookmark.children.elementAt(0) as ImageView)
                            selectBookmark.setColorFilter(ContextCompat.getColor(mCtx!!, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY)

                            val selectBookmarkTxt = (binding!!.viewerSelectBookmark.children.elementAt(1) as TextView)
                            selectBookmarkTxt.setTextColor(ContextCompat.getColor(mCtx!!, R.color.colorPrimary))

                            val sdPath = Utils.sdCardPath(mCtx, pref)
                            localFileList(sdPath, listSelect)
                        }
                        else -> {
                            // Any mode other than 4, 5 or 6 falls through to the blackbox list,
                            // including the initial -1.
                            blackBoxFileList()
                        }
                    }
                }, 100)

            } else {
                // The message is the disconnect string with " : " placed in front of it.
                DialogCommon(mCtx!!, mCtx!!.getString(R.string.dialog_info_title), " : ${mCtx!!.getString(R.string.blackbox_disconnect)}", mCtx!!.getString(R.string.ok)).apply {
                    // When onActivityCallBackListener is null, dismissing the dialog does nothing,
                    // so the progress dialog stays as it is and no navigation happens.
                    setOnDismissListener {
                        if (onActivityCallBackListener != null) {
                            if (progressDialog != null) {
                                if (progressDialog!!.isShowing) {
                                    progressDialog!!.dismiss()
                                }
                            }
                            onActivityCallBackListener!!.moveHome()
                        }

                    }
                    show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }

}

/*
 * Builds the image grid for this fragment. The image list is sorted by its date string when
 * imageTimeCheck allows it, a HEADER entry is inserted before each new day, and the result goes to
 * ImageListAdapter2 on a two-column grid. A section decoration finds header positions through a
 * callback. The click listener either toggles selection, capped at ten items, or, for menu type 5,
 * sends the clicked day's entries to PhotoVideoActivity2 through the result launcher. The
 * empty-video path hides both lists and shows the placeholder, and both paths end by setting
 * selectFlag and calling selectClick.
 */
package kr.vellebex.vueroid.ui

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import java.io.Serializable
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.AdapterItemclickListener
import kr.vellebex.vueroid.adapter.ImageListAdapter2
import kr.vellebex.vueroid.adapter.RecyclerSectionItemDecoration
import kr.vellebex.vueroid.databinding.FragmentFileViewerKtBinding
import kr.vellebex.vueroid.vo.FileViewr_SelectedList
import kr.vellebex.vueroid.vo.ImageListVO
import kr.vellebex.vueroid.vo.VideoListVO

class FileViewerFragment : BaseFragment() {

    /**
     * Most methods read this with !!, so it must be set before either view builder runs.
     */
    private var binding: FragmentFileViewerKtBinding? = null
    /**
     * Launches PhotoVideoActivity2; while it is null, launch is skipped through the safe call.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Chooses what an item click does: true toggles selection, false opens the day viewer (menu
     * type 5 only).
     */
    private var selectFlag = false

    /* video */
    private var videoList: VideoListVO? = null
    /**
     * Compared with "video" and "bookmark" in videoEmptyView to decide whether the bookmark views
     * are shown.
     */
    private var listSelect: String? = null

    /* image */
    private var imageList: ImageListVO? = null
    private var imageListAdapter: ImageListAdapter2? = null
    /**
     * Written by the section callback each time a header is reported, so it holds the most recent
     * header position.
     */
    var ImagelistHeaderPosition = 0
    private var sectionItemDecoration2: RecyclerSectionItemDecoration? = null

    /* 메뉴 종류 */
    private var menuType = -1

    /* request */
    private val IMAGEDATACHANGE = 0

    /* Image Section CallBack */
    private fun getImageSectionCallback(adpter: ImageListAdapter2): RecyclerSectionItemDecoration.SectionCallback {
        // The callback keeps querying the adapter it was created with, using string keys for the
        // kind of value wanted.
        return object : RecyclerSectionItemDecoration.SectionCallback {
            /**
             * A position counts as a section when the adapter reports the HEADER type for it under
             * the "ViewHolder" key.
             */
            override fun isSection(position: Int): Boolean {
                // 섹션헤더 구분값 설정 기획 바뀔시 수정 요망!!
                return adpter.getItemType(position, "ViewHolder") == adpter.getHEADER()

            }

            override fun getSectionHeaderName(position: Int): CharSequence? {
                return adpter.getItemType(position, "Date")
            }

            /**
             * Only headerPosition is kept; imageSize is ignored.
             */
            override fun getVisibleDataSet(headerPosition: Int, imageSize: Float) {
                // Header View가 끼어들 때마다 ImagelistHeaderPosition(마지막 Header)를 갱신해줌.
                // ImagelistHeaderPosition은 스크롤 시, 아직 보여지지 않은 Header는 오버레이가 안되도록 함
                ImagelistHeaderPosition = headerPosition
            }
        }
    }


    /**
     * Shows the image grid and hides the video list and empty view, then rebuilds the image list
     * with day headers and attaches adapter, layout, decoration and click handling.
     */
    private fun noImageEmptyView() {
       /* Video */
        binding!!.videoListContent.visibility = View.GONE
        /* Image */
        binding!!.imageListContent.visibility = View.VISIBLE
        binding!!.videoListEmptyView.visibility = View.GONE
        // Underscores are removed and the date is compared as a Long, ascending; for example
        // "12_34" becomes 1234. Any other non-digit makes toLong throw.
        if (imageTimeCheck(imageList)){
            imageList!!.list.sortWith { vo2, vo3 ->
                when {
                    vo2.date.replace("_","").toLong() > vo3.date.replace("_","").toLong() -> 1
                    vo2.date.replace("_","").toLong() < vo3.date.replace("_","").toLong() -> -1
                    else -> 0
                }
            }
        }
        // Insert a header item before each new day
        val list = ArrayList<ImageListVO.ListVO>()
        // Holds the last day seen. Days A, A, B become H(A), A, A, H(B), B, so each day gets one
        // header only when equal days sit next to each other.
        var dateCompare = ""
        for (i in 0 until imageList!!.list.size) {
            val vo = imageList!!.list[i]
            if (dateCompare != vo.date_yyyymmdd) {
                dateCompare = vo.date_yyyymmdd
                val headerVO = ImageListVO.ListVO()
                headerVO.list_type = "HEADER"
                headerVO.date = vo.date
                headerVO.date_yyyymmdd = vo.date_yyyymmdd
                list.add(headerVO)
            }
            list.add(vo)
        }
        // Later click positions index this list, which includes the header entries.
        imageList!!.list = list
        if (imageList != null && imageList!!.list != null) {
            imageListAdapter = ImageListAdapter2(mActivity!!,mCtx!!)
            // videoList must be non-null here even though only images are shown, because its path
            // is read with !!.
            imageListAdapter!!.onInitAdapter(imageList, menuType,videoList!!.path)
            binding?.imageListContent?.adapter = imageListAdapter
            val mLayoutManager = GridLayoutManager(mCtx!!, 2)
            // Headers fill both columns, and every other entry takes one.
            mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = imageListAdapter!!.getItemViewType(position)
                    return if (type == imageListAdapter?.getHEADER()) {2 } else {
                        imageListAdapter?.getITEM()
                        1
                    }
                }
            }
            binding?.imageListContent?.layoutManager = mLayoutManager
            imageListAdapter?.notifyDataSetChanged()
            // The previous decoration is removed before a new one is added, so a later rebuild
            // does not stack a second copy on the RecyclerView.
            sectionItemDecoration2?.let { binding?.imageListContent?.removeItemDecoration(it) }
            sectionItemDecoration2 = null
            if (sectionItemDecoration2 == null) {
                sectionItemDecoration2 = RecyclerSectionItemDecoration(
                    getImageSectionCallback(imageListAdapter!!)
                )
                if (binding != null) { if (binding?.imageListContent != null){  binding?.imageListContent?.addItemDecoration(sectionItemDecoration2!!) }

                }
            }
            // Scrolls to the last entry, which is the newest when the ascending sort ran.
            binding!!.imageListContent.scrollToPosition(imageList!!.list?.size!! - 1)
            imageListAdapter?.setAdpOnClickListener(
                object : AdapterItemclickListener {
                    override fun onItemClick(position: Int) {
                        // adapterclickval blocks a second click until this one has finished and
                        // reset it.
                        if (adapterclickval) {
                            return
                        }
                        adapterclickval = true
                        if (selectFlag) {
                            // The selected count is recomputed from the list on every click
                            // instead of being kept as a running total.
                            var count = 0
                            for (i in imageList!!.list?.indices!!) {
                                if (imageList!!.list?.get(i)?.selected!!) count++
                            }
                            // At most 10 items can be selected; only deselecting is allowed beyond that
                            if (count > 9) {
                                // Once ten are selected, only a selected item may be toggled
                                // (off). With 10 selected, tapping a selected item leaves 9, and
                                // tapping an unselected one shows the warning toast.
                                if (imageList!!.list?.get(position)?.selected!!) {
                                    imageList!!.list?.get(position)?.selected =
                                        !imageList!!.list?.get(position)?.selected!!
                                    // The position is also passed as the change payload.
                                    imageListAdapter!!.notifyItemChanged(position, position)
                                    var count = 0
                                    for (i in imageList!!.list!!.indices) {
                                        if (imageList!!.list?.get(i)?.selected!!) count++
                                    }
                                    // The count is taken again after the toggle so the label
                                    // matches the list.
                                    binding?.tvSelectedCount?.text = "$count Selected"
                                } else {
                                    Toast.makeText(
                                        mCtx!!,
                                        mCtx!!.resources.getText(R.string.warning_select_file),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                // Below the cap, a tap toggles the item either way.
                                imageList!!.list?.get(position)?.selected =
                                    !imageList!!.list?.get(
                                        position
                                    )?.selected!!
                                imageListAdapter!!.notifyItemChanged(position, position)
                                var count = 0
                                for (i in imageList!!.list!!.indices) {
                                    if (imageList!!.list?.get(i)?.selected!!) count++
                                }
                                binding?.tvSelectedCount?.text = "$count Selected"
                            }
                            adapterclickval = false
                        } else {
                            // Outside menu type 5 a normal click only resets the guard.
                            if (menuType == 5) {
                                // Items taken on the same day as the clicked one
                                val list_i = imageList?.list
                                    ?.filter {
                                        // Header entries carry the same day, so the day's header
                                        // is included in list_i too.
                                        it.date_yyyymmdd == imageList!!.list!![position]?.date_yyyymmdd
                                    } as ArrayList<ImageListVO.ListVO>
                                // The day's entries and the path are also placed in the shared
                                // FileViewr_SelectedList holder.
                                FileViewr_SelectedList.i_list = list_i
                                FileViewr_SelectedList.path = videoList?.path ?: null
                                val intent =
                                    Intent(mCtx!!, PhotoVideoActivity2::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)

                                intent.putExtra(
                                    "title",
                                    mCtx!!.getString(R.string.viewer_select_photo)
                                )
                                intent.putExtra(
                                    "fileList",
                                    imageList as Serializable?
                                )
                                // The index is taken within list_i rather than the full list; with
                                // the header at 0, the day's first image is 1.
                                intent.putExtra(
                                    "filePosition",
                                    list_i.indexOf(imageList!!.list!![position])
                                )
                                intent.putExtra("path", videoList!!.path)
                                intent.putExtra(
                                    "selected_filePosition",
                                    list_i.indexOf(imageList!!.list!![position])
                                )
                                // The request code travels as an extra, because the launcher
                                // carries none of its own.
                                intent.putExtra("requestCode", IMAGEDATACHANGE)
                                activityResultLauncher?.launch(intent)
                            }
                            adapterclickval = false
                        }
                    }

                    // A long click calls selectClick; header actions do nothing.
                    override fun onActionClick(actiontype: String, data: Any) {
                        if ("HEADER" == actiontype) {

                        } else if ("LONGCLICK" == actiontype) {

                            selectClick()
                        }
                    }
                })
        }

        // This runs after the grid is set up, whether or not the list was built.
        selectFlag = true
        selectClick()
    }

    /**
     * Shows the empty placeholder in place of both lists and sets the bookmark views from the
     * current selection state.
     */
    private fun videoEmptyView() {
        // Any progress dialog still showing is closed before the empty state appears.
        if (progressDialog != null) { if (progressDialog!!.isShowing) {  progressDialog!!.dismiss() }}
        // The bookmark views are shown only while selecting in the video list. They are hidden for
        // the bookmark list or menu types 0 to 3, and any other case leaves them unchanged.
        if (selectFlag && listSelect == "video") {
            binding!!.fileViewerBookmark.visibility = View.VISIBLE
            binding!!.fileViewerBar2.visibility = View.VISIBLE
        } else {
            if (listSelect == "bookmark" || menuType == 0 || menuType == 1 || menuType == 2 || menuType == 3) {
                binding!!.fileViewerBookmark.visibility = View.GONE
                binding!!.fileViewerBar2.visibility = View.GONE
            }
        }

        /* Video */
        binding!!.videoListContent.visibility = View.GONE
        /* Image */
        binding!!.imageListContent.visibility = View.GONE
        // Both lists are hidden, so the placeholder is the only content shown.
        binding!!.videoListEmptyView.visibility = View.VISIBLE

        selectFlag = true
        selectClick()
    }

}

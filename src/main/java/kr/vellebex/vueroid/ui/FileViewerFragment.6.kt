/*
 * Turns a date-stamped video list into a sectioned grid and manages picking videos from it.
 * noEmptyView inserts a header row at each change of date, hands the list to VideoListAdapter2,
 * gives headers a full grid row and installs a sticky section decoration whose headers come from
 * getSectionCallback. Taps either toggle selection (at most ten rows, with the selected-count and
 * all-select labels recomputed each time) or open playback. The section callback reads the
 * adapter's own list while the click handlers read videoList, and both use the shared
 * adapterclickval flag to suppress item clicks while a change is in progress.
 */
package kr.vellebex.vueroid.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.AdapterItemclickListener
import kr.vellebex.vueroid.adapter.RecyclerSectionItemDecoration
import kr.vellebex.vueroid.adapter.VideoListAdapter2
import kr.vellebex.vueroid.databinding.FragmentFileViewerKtBinding
import kr.vellebex.vueroid.ui.blackBoxVideo.BlackBoxVideoActivity2
import kr.vellebex.vueroid.vo.FileViewr_SelectedList
import kr.vellebex.vueroid.vo.VideoListVO
import java.io.Serializable

class FileViewerFragment : BaseFragment() {

    /**
     * Nullable view binding; the code below dereferences it with !! in several places, so those
     * paths must only run while the view exists.
     */
    private var binding: FragmentFileViewerKtBinding? = null

    /**
     * Column count for the grid, 3 at the start; GridLayoutManager rejects a count below 1.
     */
    private var video_spanCountval: Int = 3

    private var videoListAdapter: VideoListAdapter2? = null

    private var listHeaderPosition = 0
    /**
     * When true, item taps toggle selection and header rows show a checkbox instead of opening
     * playback.
     */
    private var selectFlag = false

    /**
     * Only the value 4 is handled specially, by opening BlackBoxVideoActivity2; every other value
     * goes through getStartVodView.
     */
    private var menuType = -1
    /**
     * Sent to the launched activity as the "requestCode" extra.
     */
    private val VIDEODATACHANGE = 0

    private var videoList: VideoListVO? = null

    /**
     * Used to start BlackBoxVideoActivity2 when menuType is 4; if it is null the launch is
     * silently skipped.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null


    // Shows the video list: inserts a header row per date, then sets up the adapter,
    // grid layout, section decoration and click handling.
    private fun noEmptyView() {

        // The video grid is shown and the image grid and empty view are hidden before any data is
        // processed.
        binding!!.videoListContent.visibility = View.VISIBLE
        binding!!.imageListContent.visibility = View.GONE
        binding!!.videoListEmptyView.visibility = View.GONE


        // The sort compares yyyymmdd strings, which order the same way as the dates, and sortWith
        // is stable, so rows sharing a date keep their relative order.
        if (videoTimeCheck(videoList)) {
            videoList!!.list.sortWith(object : Comparator<VideoListVO.ListVO> {
                override fun compare(o1: VideoListVO.ListVO, o2: VideoListVO.ListVO): Int {
                    return o1.date_yyyymmdd.compareTo(o2.date_yyyymmdd)
                }
            })
        }

        // Builds a new list with a header inserted wherever the date changes: dates A, A, B give
        // H(A), A, A, H(B), B. An unsorted run such as A, B, A would give three headers.
        val tempList = ArrayList<VideoListVO.ListVO>()
        var cmpDate = ""
        for (i in 0 until videoList!!.list!!.size) {
            val value = videoList!!.list!![i]
            // cmpDate starts empty, so the first row always gets a header.
            if (cmpDate != value.date_yyyymmdd) {
                cmpDate = value.date_yyyymmdd

                val listVO = VideoListVO.ListVO()
                listVO.list_type = "HEADER"
                listVO.date = value.date
                listVO.date_yyyymmdd = value.date_yyyymmdd
                tempList.add(listVO)
            }
            tempList.add(value)
        }
        // From here on videoList.list includes the header rows, so every later index and count
        // includes them.
        videoList!!.list = tempList

        if (videoList != null && videoList!!.list != null) {
            // A new adapter is created on each call; later code reaches it through the
            // videoListAdapter field.
            val newAdapter = VideoListAdapter2(mActivity!!, mCtx!!)
            videoListAdapter = newAdapter
            newAdapter.onInitAdapter(videoList, menuType, videoList!!.path)
            binding?.videoListContent?.apply {
                adapter = videoListAdapter
            }

            // Copied to a local so the span lookup uses the column count in effect when this
            // layout manager was built.
            val spanCountval = video_spanCountval
            val layoutManager =
                GridLayoutManager(mCtx!!, spanCountval)
            // Headers take the full row and items one cell; with 3 columns, a header fills a row
            // and its videos wrap three to a row beneath it.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (videoListAdapter!!.getItemViewType(position)) {
                        videoListAdapter?.HEADER -> spanCountval
                        videoListAdapter?.ITEM -> 1
                        else -> 1
                    }
                }
            }

            binding?.videoListContent?.layoutManager = layoutManager
            videoListAdapter?.notifyDataSetChanged()

            // The previous decoration is removed before a new one is added, so calling noEmptyView
            // again does not stack decorations, and the callback uses the current adapter.
            sectionItemDecoration?.let { binding?.videoListContent?.removeItemDecoration(it) }
            sectionItemDecoration = null
            if (sectionItemDecoration == null) {
                sectionItemDecoration = RecyclerSectionItemDecoration(getSectionCallback(videoListAdapter!!)
                )
                binding?.videoListContent?.addItemDecoration(sectionItemDecoration!!)
            }

            // Scrolls to the last row, index size - 1, which holds the most recent date once the
            // list is sorted.
            binding!!.videoListContent.scrollToPosition(videoList!!.list?.size!! - 1)
            // Shows the file count, leaving out the inserted header rows.
            binding?.fileViewerCount?.text = "" + videoList!!.list!!.count { it.list_type != "HEADER" }

            videoListAdapter?.setAdpOnClickListener(object : AdapterItemclickListener {
                override fun onItemClick(position: Int) {
                    // Drops taps while another click or a header-checkbox change is still being
                    // handled.
                    if (adapterclickval) return
                    adapterclickval = true
                    // In selection mode a tap toggles the row, then recounts every selected row
                    // across the whole list, headers included.
                    if (selectFlag) {
                        var selectedCount = 0
                        for (i in 0 until videoList!!.list!!.size) {
                            if (videoList!!.list?.get(i)?.selected!!) {
                                selectedCount++
                            }
                        }
                        // With ten or more rows already selected, a tap can only deselect: for
                        // example, with 10 selected, tapping a selected row drops the count to 9,
                        // while tapping an unselected one shows the warning toast.
                        if (selectedCount > 9) {
                            if (videoList!!.list?.get(position)?.selected!!) {
                                videoList!!.list?.get(position)?.selected = !videoList!!.list?.get(position)?.selected!!
                                videoListAdapter!!.notifyItemChanged(position, position)
                                selectedCount = 0
                                for (i in 0 until videoList!!.list!!.size) {
                                    if (videoList!!.list?.get(i)?.selected!!) {
                                        selectedCount++
                                    }
                                }
                                binding?.tvSelectedCount?.text = "$selectedCount Selected"
                            } else {
                                Toast.makeText(mCtx!!, mCtx!!.resources.getText(R.string.warning_select_file), Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            videoList!!.list?.get(position)
                                ?.selected = !videoList!!.list?.get(position)?.selected!!
                            videoListAdapter!!.notifyItemChanged(position, position)
                            selectedCount = 0
                            for (i in 0 until videoList!!.list!!.size) {
                                if (videoList!!.list?.get(i)?.selected!!) {
                                    selectedCount++
                                }
                            }
                            binding?.tvSelectedCount?.text = "$selectedCount Selected"
                        }
                        // The button reads "unselect all" only when every row, headers included,
                        // is selected.
                        if (videoList!!.list != null && selectedCount == videoList!!.list!!.size) {
                            binding?.fileViewerAllSelect?.text =
                                getString(R.string.travel_all_unselect)
                        } else {
                            binding?.fileViewerAllSelect?.text =
                                getString(R.string.travel_all_select)
                        }
                        adapterclickval = false
                    } else {
                        // In this branch the tapped row is opened for playback instead of being
                        // toggled.
                        if (menuType == 4) {
                            val mIntent = Intent(mCtx!!, BlackBoxVideoActivity2::class.java)
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                            mIntent.putExtra("title",mCtx!!.getString(R.string.file_viewer_phone))
                            mIntent.putExtra("menuType", menuType)
                            mIntent.putExtra("fileList", videoList as Serializable?)
                            mIntent.putExtra("filePosition", position)
                            mIntent.putExtra("parkFPS", getFpsValue())

                            // Entries recorded on the same date as the clicked one
                            val mFrameVedioList = videoList?.list?.filter {
                                it.list_type != "HEADER" && it.date_yyyymmdd == videoList!!.list!![position]?.date_yyyymmdd
                            }

                            // The index is taken within the same-date subset, which leaves out that
                            // date's header row: for rows H, a, b, H, c, tapping c at position 4
                            // gives the subset c and an index of 0.
                            val filePosition = mFrameVedioList?.indexOf(videoList!!.list!![position])
                            mIntent.putExtra("selected_filePosition", filePosition as Serializable?)

                            // The subset and path are passed through FileViewr_SelectedList rather
                            // than as intent extras.
                            FileViewr_SelectedList.setList(mFrameVedioList as ArrayList<VideoListVO.ListVO>)
                            FileViewr_SelectedList.setPath(videoList?.path)
                            mIntent.putExtra("requestCode", VIDEODATACHANGE)
                            activityResultLauncher?.launch(mIntent)
                            adapterclickval = false
                        } else {
                            // The progress dialog is shown only if it exists and is not already
                            // showing; getStartVodView is then posted to the UI thread.
                            if (progressDialog != null) {
                                if (!progressDialog!!.isShowing) {
                                    progressDialog!!.show()
                                }
                            }
                            mActivity!!.runOnUiThread {
                                getStartVodView(position)
                            }
                        }
                    }
                }

                // A long click calls selectClick, while header actions do nothing here.
                override fun onActionClick(actiontype: String, data: Any) {
                    when (actiontype) {
                        "HEADER" -> {
                        }
                        "LONGCLICK" -> {
                            selectClick()
                        }
                    }
                }

            })
        }
        // This runs on every call, after the list setup, whether or not the list was null.
        selectFlag = true
        selectClick()
    }

    /**
     * It stays null until the first noEmptyView call that has a non-null list.
     */
    private var sectionItemDecoration: RecyclerSectionItemDecoration? = null

     fun getListHeaderPosition(): Int {
        return listHeaderPosition
    }

    fun setListHeaderPosition(listHeaderPosition: Int) {
        this.listHeaderPosition = listHeaderPosition
    }


    /**
     * Builds the callback that the decoration uses to find section rows and draw their headers,
     * all read from the given adapter's list.
     */
    private fun getSectionCallback(adpter: VideoListAdapter2): RecyclerSectionItemDecoration.SectionCallback {

        return object : RecyclerSectionItemDecoration.SectionCallback {
            /**
             * A row is a section exactly when noEmptyView inserted it as a header.
             */
            override fun isSection(position: Int): Boolean {
                return adpter.videoList!!.list!![position].list_type == "HEADER"
            }
            override fun getHeaderLayoutView(list: RecyclerView, position: Int): View? {

                // A fresh header view is inflated with no parent on every call, so it holds no
                // state between calls.
                val layoutInflater =
                    list.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val headerView: View =
                    layoutInflater.inflate(R.layout.adapter_blackboxvideo_list_header, null)

                headerView.findViewById<TextView>(R.id.txt_header_date).text = adpter.videoList!!.list!![position].date_yyyymmdd


                // Counts every row in the adapter's list with the same date, compared ignoring
                // case; header rows are not counted.
                var videoCnt = 0

                for (i in 0 until adpter.videoList!!.list!!.size) {
                    if (adpter.videoList!!.list!![i].list_type != "HEADER" && adpter.videoList!!.list!![position].date_yyyymmdd.equals(adpter.videoList!!.list!![i].date_yyyymmdd, ignoreCase = true)){
                        videoCnt = videoCnt + 1
                    }
                }
                var cntTotal = headerView.findViewById<TextView>(R.id.txt_header_total)
                cntTotal.text = "$videoCnt"

                var head_layout_select = headerView.findViewById<RelativeLayout>(R.id.head_layout_select)
                head_layout_select?.let {
                    // The checkbox shows only in selection mode, and its image reflects the header
                    // row's own selected flag.
                    if (selectFlag) {
                        head_layout_select.setVisibility(View.VISIBLE)
                        var select_image_view = headerView.findViewById<ImageView>(R.id.select_image_view)
                        select_image_view?.let {
                            it.setImageResource(if (adpter.videoList!!.list!![position].selected) {
                                R.drawable.base_btn_check_on
                            } else {
                                R.drawable.base_btn_check_off
                            })

                            // adapterclickval is held true while the change is applied so that
                            // item taps are ignored until it ends.
                            it.setOnClickListener {
                                adapterclickval = true

                                // The new state is the opposite of the header's flag and is
                                // applied to every row of that date, the header included, so one
                                // tap selects or clears the whole day.
                                var state =
                                    !adpter.videoList!!.list!![position].selected
                                // This loop does not check the ten-item limit that item taps
                                // enforce, so a header tap can select more than ten rows.
                                for (i in 0 until adpter.videoList!!.list!!.size) {
                                    if (adpter.videoList!!.list!![position].date_yyyymmdd.equals(adpter.videoList!!.list!![i].date_yyyymmdd, ignoreCase = true)){
                                        adpter.videoList!!.list!![i].selected = state
                                    }
                                }

                                // The count and labels are recomputed from videoList using the
                                // same rules as the item-tap path.
                                var selectedCount = 0
                                for (i in 0 until videoList!!.list!!.size) {
                                    if (videoList!!.list?.get(i)?.selected!!) {
                                        selectedCount++
                                    }
                                }
                                binding!!.fileViewerAllSelect.text = if (videoList!!.list!!.size == selectedCount )  getString(R.string.travel_all_unselect) else getString(R.string.travel_all_select)
                                binding!!.tvSelectedCount.text = "$selectedCount Selected"

                                // Every row is refreshed, because any number of rows across the
                                // section may have changed.
                                adpter.notifyItemRangeChanged(0, adpter.videoList!!.list!!.size)

                                adapterclickval = false
                            }
                        }
                    } else {
                        head_layout_select.setVisibility(View.GONE)

                    }
                }


                return headerView
            }
        }
    }
}

/*
 * Shows a list of Video records in a RecyclerView, where each record's list_type decides whether
 * its row is a date header or a video row with a time label and a thumbnail. The caller supplies
 * the list through onInitAdapter or setData and sets the click listener before any row is tapped.
 * getItemViewType maps list_type to a view type, onCreateViewHolder inflates the matching binding,
 * and onBindViewHolder fills the row. For video rows, menuType chooses between a thumbnail fetched
 * from a URL and one read from a local file. Taps and long presses are passed to the listener with
 * the row's adapter position.
 */
package kr.vellebex.vueroid.adapter

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import kr.vellebex.data.Constants
import kr.vellebex.data.model.Video
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.ItemHeaderTextBinding
import kr.vellebex.vueroid.databinding.ItemVideoList2Binding
import kr.vellebex.vueroid.util.GlideApp

/**
 * mAct is used only to post the local-thumbnail Glide call with runOnUiThread, and mCtx is the
 * Glide context for both thumbnail loads.
 */
class VideoListAdapter3(private val mAct: Activity, private val mCtx: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be set through setAdpOnClickListener before a row is tapped; an unset value throws on
     * access, which onClick swallows and onLongClick does not.
     */
    private lateinit var adpOnClickListener: AdapterItemclickListener
    /**
     * Stays null until onInitAdapter or setData supplies a list, and getItemCount needs it to be
     * non-null.
     */
    var deviceList: ArrayList<Video>? = null
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    val HEADER = 0
    val ITEM = 1
    /**
     * -1 means no row is highlighted; onBindViewHolder shows vSelected only on the row whose
     * position matches.
     */
    var selected_Position = -1
    var flag = false

    /**
     * Compared against the phone and bookmark menu constants to pick the thumbnail source.
     */
    var menuType = 0
    var path: String = ""

    /**
     * Each parser reads stamps in yyyyMMdd_HHmmss form, which video rows show as HH:mm:ss and
     * headers show as dd/MM/yyyy.
     */
    private val sdf_local_time = SimpleDateFormat("HH:mm:ss", Locale.US)
    private val sdf_local_date: SimpleDateFormat? = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    val dateFormat_yyyyMMddHHmmss = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)

    /**
     * Passing null explicitly for menuType or path throws at the !! calls, so omit those arguments
     * to get the defaults; nothing is redrawn here.
     */
    fun onInitAdapter(mList: ArrayList<Video>? = null, menuType: Int? = 0, path: String? = "") {
        deviceList = mList
        this.menuType = menuType!!
        this.path = path!!
    }
    /**
     * Replaces the list without notifying, so the caller must trigger a refresh.
     */
    fun setData(param_deviceList: ArrayList<Video>){
        this.deviceList = param_deviceList
    }

    var isReadyOtemCnt = 0
    var initEndStatus = false

    //region holder
    inner class HeaderViewHolder(val binding: ItemHeaderTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class VerticalViewHolder(val binding: ItemVideoList2Binding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener {
        private var mLastClickTime: Long = 0
        /**
         * Called at the end of every video-row bind, so each reuse of the holder re-attaches both
         * listeners to itemView.
         */
        fun getImage() {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
        }

        //bindingAdapter 내부의 itemView를 클릭시 호출
        override fun onClick(v: View) {
            // 중복 클릭 방지
            val currentClickTime = SystemClock.uptimeMillis()
            // A first click passes, since mLastClickTime starts at 0. Clicks at 5000 and then 5600
            // ms give an elapsed time of 600, which is at most 1000, so the second click is
            // dropped. The time is stored even for dropped clicks, so a steady run of fast taps
            // keeps being ignored.
            val elapsedTime = currentClickTime - mLastClickTime
            mLastClickTime = currentClickTime;
            if(elapsedTime <= MIN_CLICK_INTERVAL){
                return;
            }

            try {
                // adapterPosition can be NO_POSITION while the row is being removed, and it is
                // passed on unchanged.
                adpOnClickListener.onItemClick(adapterPosition)
            } catch (e: Exception) {

            }
        }

        override fun onLongClick(v: View): Boolean {
            // Returning true consumes the long press, so no ordinary click follows it.
            adpOnClickListener.onActionClick("LONGCLICK", adapterPosition)
            return true
        }

        /**
         * Holds the last thumbnail URL built for this holder, which the remote Glide load reads
         * back.
         */
        var tag_imageUrl: String = ""
        private val MIN_CLICK_INTERVAL = 1000L
    }
    //endregion

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Nothing is bound while the list is null.
        deviceList?.let { mList ->
            val obj = mList[position]
            var tempFileName: String?
            if (obj.list_type == "HEADER") {
                // This cast holds because getItemViewType returns HEADER for the same list_type
                // value.
                val viewholderHeader = holder as HeaderViewHolder
                obj?.apply {
                    try {
                        // If parsing fails, the header keeps whatever date text the recycled view
                        // already showed.
                        val date = dateFormat_yyyyMMddHHmmss.parse(obj.date)
                        viewholderHeader.binding.itemHeaderDate.text =
                            "" + (sdf_local_date?.format(date))
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    viewholderHeader.binding.itemHeaderCnt.text = ""
                }
            } else if (obj.list_type == "ITEM") { //config ITEM
                val viewHolder = holder as VerticalViewHolder
                obj?.apply {
                    // Both branches set visibility, so a recycled view never keeps a stale
                    // highlight.
                    if (selected_Position == position) {
                        viewHolder.binding.vSelected.visibility = View.VISIBLE
                    } else {
                        viewHolder.binding.vSelected.visibility = View.GONE
                    }

                    try {
                        val date = dateFormat_yyyyMMddHHmmss.parse(this.date)
                        viewHolder.binding.itemVideoListItem.text = sdf_local_time.format(date)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    // Menus other than phone and bookmark load the thumbnail from the remote URL,
                    // and those two read it from a local file.
                    if (menuType != Constants.FILE_VIEWER_MENU_PHONE && menuType != Constants.FILE_VIEWER_MENU_BOOKMARK) {
                        try {
                            // With path "/a" and filename "b.mp4", the query becomes
                            // "?path=/a&name=b.mp4&channel=0"; the values are not URL-encoded.
                            viewHolder.tag_imageUrl = (
                                Constants.GETTHUMBNAIL + "?path=" + path +
                                            "&name=" +
                                            filename+ "&channel=0"
                            )

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            // If the load fails, a black colour is shown in the thumbnail view.
                            GlideApp
                                .with(mCtx)
                                .load(viewHolder.tag_imageUrl)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .dontAnimate()
                                .apply(
                                    RequestOptions()
                                        .error(android.R.color.black)
                                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .priority(Priority.NORMAL)
                                )
                                .thumbnail(0.1f)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(viewHolder.binding.itemVideoListThumbnail)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {

                        try {
                            // "/x/Phone/v.mp4" becomes "/x/Phone/thumbnail/v_thumbnail.jpg", and
                            // loading goes ahead only when that file has a non-zero length.
                            // File.length returns 0 for a missing file, so a missing thumbnail
                            // skips the load, and the view keeps its previous image.
                            val videoFileName = thumbdata
                            videoFileName?.let {
                                tempFileName =
                                    it.replace(".mp4", "_thumbnail.jpg")?.replace("Phone", "Phone/thumbnail")
                                tempFileName?.let {
                                    if (File(it).length() != 0L) {
                                        mAct.runOnUiThread {
                                            Log.d("devlog", "onBindViewHolder: " + thumbFile)
                                            Glide
                                                .with(mCtx)
                                                .load(thumbFile)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .skipMemoryCache(true)
                                                .dontAnimate()
                                                .apply(
                                                    RequestOptions()
                                                        .error(android.R.color.black)
                                                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                                        .skipMemoryCache(true)
                                                        .priority(Priority.NORMAL)
                                                )
                                                .thumbnail(0.1f)
                                                .transition(DrawableTransitionOptions.withCrossFade())
                                                .into(viewHolder.binding.itemVideoListThumbnail)

                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Listeners are attached only to video rows, so header rows do not respond to
                // taps.
                viewHolder.getImage()
            }
        }
    }

    fun isHolder(position: Int): Boolean {
        // Throws for a null list or an out-of-range position.
        return deviceList!![position].list_type == "HEADER"
    }

    /**
     * Clamps the position to the last index, then walks backward to the nearest header and returns
     * a newly inflated header view with no data bound. It returns null for an empty list, where
     * the clamp gives -1, or when no header sits at or before the position.
     */
    fun getHeaderLayoutView(list: RecyclerView, position: Int): View? {
        var list_position = position
        if (list_position >= deviceList!!.size) {
            list_position = deviceList!!.size - 1
        }
        while (list_position > -1) {
            val obj = deviceList!![list_position]
            if (obj.list_type == "HEADER") {
                val inflater = LayoutInflater.from(list.context)
                return inflater.inflate(R.layout.item_header_text, list, false)
            }
            list_position--
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any unknown view type falls back to a video row.
        if (viewType == HEADER) {
            val binding = ItemHeaderTextBinding.inflate(
                LayoutInflater.from(parent.context), parent,
                false
            )
            return HeaderViewHolder(binding)
        } else if (viewType == ITEM) {
            val binding = ItemVideoList2Binding.inflate(
                LayoutInflater.from(parent.context), parent,
                false
            )
            return VerticalViewHolder(binding)
        } else {
            val binding = ItemVideoList2Binding.inflate(
                LayoutInflater.from(parent.context), parent,
                false
            )
            return VerticalViewHolder(binding)
        }
    }

    fun setAdpOnClickListener(adpOnClickListener: AdapterItemclickListener) {
        this.adpOnClickListener = adpOnClickListener
    }

    fun selectedPositionChange(pval: Int) {
        // Only stores the position; the caller must notify for the highlight to change on screen.
        selected_Position = pval
    }

    fun setCheckboxVisible(flag: Boolean) {
        this.flag = flag
        // A full refresh rebinds every visible row after the flag is stored.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return deviceList?.size!!
    }

    /**
     * An unknown list_type is treated as ITEM here, but onBindViewHolder binds only "HEADER" and
     * "ITEM" rows, so such a row stays unfilled.
     */
    override fun getItemViewType(position: Int): Int {
        return when (deviceList!![position].list_type) {
            "HEADER" -> {
                HEADER
            }
            "ITEM" -> {
                ITEM
            }
            else -> {
                ITEM
            }
        }
    }
}

/*
 * Binds a list of Image entries to a RecyclerView, where each entry's list_type marks it as a
 * HEADER or an item row. getItemViewType turns that tag into a view type, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder fills it in. Headers show the date part of
 * item.date, while rows show its time, a selection marker and a thumbnail that backgroundTask
 * decodes off the main thread. deviceList must be set through onInitAdapter or setData before
 * layout, and setAdpOnClickListener must run before the first tap.
 */
package kr.vellebex.vueroid.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import java.text.ParseException
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.ItemHeaderTextBinding
import kr.vellebex.vueroid.databinding.ItemVideoList2Binding
import kr.vellebex.vueroid.vo.Image

class ImageListAdapter3(private val mCtx: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var sdf_local_time: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")
    /**
     * The header date pattern is read from a string resource when the adapter is built.
     */
    private var sdf_local_date: SimpleDateFormat? = SimpleDateFormat(mCtx.resources.getString(R.string.sdf_local_date))
    private lateinit var adpOnClickListener: AdapterItemclickListener
    var menuType = 0
    /**
     * -1 matches no position, so no row shows the selection marker until selectedPositionChange
     * stores one.
     */
    var selected_Position = -1
    var flag = false

    /**
     * Both row kinds parse item.date with this pattern, so an item value ending in _143012 is
     * shown as 14:30:12 by sdf_local_time.
     */
    val dateFormat_yyyyMMddHHmmss: SimpleDateFormat =
        SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault())


    /**
     * View type codes returned by getItemViewType: HEADER is 0, and every other list_type, known
     * or unknown, maps to ITEM, which is 1.
     */
    var HEADER = 0
        private set
    val ITEM = 1

    var deviceList: ArrayList<Image>? = null

    // 디바이스 리스트 초기화
    fun onInitAdapter(mList: ArrayList<Image>? = null, menuType: Int? = 0) {
        deviceList = mList
        // Passing null explicitly for menuType throws here, while leaving the argument out uses
        // the default 0.
        this.menuType = menuType!!
    }

    fun setData(param_deviceList: ArrayList<Image>) {
        deviceList = param_deviceList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        deviceList?.let {
            val item = it[position]
            if(holder is HeaderViewHolder) {
                // Header dates must match yyyyMMdd_HHmmss; a mismatch is logged and no date is set.
                try {
                    val date = dateFormat_yyyyMMddHHmmss.parse(item.date)
                    holder.binding.itemHeaderDate.text = sdf_local_date?.format(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                holder.binding.itemHeaderCnt.text = ""

            } else if(holder is VerticalViewHolder) {
                val binding = holder.binding
                // Only the row at selected_Position shows vSelected, and the others are set to
                // GONE so a recycled row drops an earlier highlight.
                if(selected_Position == position) {
                    binding.vSelected.visibility = View.VISIBLE
                } else {
                    binding.vSelected.visibility = View.GONE
                }
                try {
                    val date = dateFormat_yyyyMMddHHmmss.parse(item.date)
                    binding.itemVideoListItem.text = sdf_local_time.format(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                try {
                    val path = item.thumbdata
                    // The view is not cleared first, so it keeps its previous bitmap until the
                    // decode finishes, or for good if the decode yields null.
                    backgroundTask(path, binding.itemVideoListThumbnail,true)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                // The listeners are reattached on every bind, and the position is read at click
                // time from adapterPosition rather than captured here.
                holder.getImage()
            }
        }
    }

    fun isHolder(position: Int): Boolean {
        return deviceList!![position].list_type == "HEADER"
    }

    /**
     * Scans backward from position, clamped to the last index, for any HEADER entry, and returns a
     * freshly inflated header layout with no data bound if one is found, or null if none precedes
     * it.
     */
    fun getHeaderLayoutView(list: RecyclerView, position: Int): View? {
        var pos = position
        if (pos >= deviceList!!.size) pos = deviceList!!.size - 1
        for (i in pos downTo 0) {
            if (deviceList!![i].list_type == "HEADER") {
                return LayoutInflater.from(list.context).inflate(R.layout.item_header_text, list, false)
            }
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER) {
            val itemBinding = ItemHeaderTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(itemBinding)
        } else if (viewType == ITEM) {
            val itemBinding = ItemVideoList2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            VerticalViewHolder(itemBinding)
        } else {
            val itemBinding = ItemVideoList2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            VerticalViewHolder(itemBinding)
        }
    }

    inner class HeaderViewHolder(val binding: ItemHeaderTextBinding) : RecyclerView.ViewHolder(binding.root)

    inner class VerticalViewHolder(val binding: ItemVideoList2Binding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener {

        fun getImage() {
            itemView.setOnClickListener(this)

            // ----- 롱클릭 리스너 추가 ----- //
            itemView.setOnLongClickListener(this)
        }

        override fun onClick(v: View) {
            // adapterPosition is RecyclerView.NO_POSITION, which is -1, while the row is being
            // removed or right after the adapter changes, and it is passed on as it is.
            adpOnClickListener.onItemClick(adapterPosition)
        }

        override fun onLongClick(v: View): Boolean {
            adpOnClickListener.onActionClick("LONGCLICK", adapterPosition)
            // true if the callback consumed the long click event's, false otherwise
            return true
        }
    }

    /**
     * Must be called before any row is tapped, because adpOnClickListener is lateinit and reading
     * it unset throws.
     */
    fun setAdpOnClickListener(adpOnClickListener: AdapterItemclickListener) {
        this.adpOnClickListener = adpOnClickListener
    }

    /**
     * Item Click 시 Item Position 변경 저장
     */
    fun selectedPositionChange(pval: Int) {
        // Only stores the position, so the caller has to notify the adapter for the marker to
        // move.
        selected_Position = pval
    }

    /**
     * Checkbox Visible 지정
     */
    fun setCheckboxVisible(flag: Boolean) {
        this.flag = flag
        notifyDataSetChanged() // UI 갱신
    }

    override fun getItemCount(): Int {
        // Requires deviceList to be set, because a null list throws here.
        return deviceList?.size!!
    }

    override fun getItemViewType(position: Int): Int {
        return when (deviceList!![position].list_type) {
            "HEADER" -> HEADER
            "ITEM" -> ITEM
            else -> ITEM
        }
    }

    private fun backgroundTask(videoUrl: String, mThumbnail: ImageView, mIsVideo:Boolean) {
        // Tagging the view with the path lets the coroutine tell whether the view was rebound to
        // another item before decoding ended.
        mThumbnail.tag = videoUrl
        CoroutineScope(Dispatchers.Main).launch {
            val bitmap = withContext(Dispatchers.IO) {
                var mVideo: Bitmap? = null
                if(mIsVideo) {
                    try {
                        var options = BitmapFactory.Options()
                        // Decodes at a quarter of each side, so a 1920x1080 file yields about
                        // 480x270, which is a sixteenth of the pixels.
                        options.inSampleSize = 4
                        mVideo = BitmapFactory.decodeFile(videoUrl, options)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        var options = BitmapFactory.Options()
                        options.inSampleSize = 4
                        mVideo = BitmapFactory.decodeFile(videoUrl, options)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                return@withContext mVideo
            }
            // Drops a null result from an unreadable file, and a stale result for a view that is
            // now tagged with another path.
            if(bitmap!=null && mThumbnail.tag == videoUrl) {
                mThumbnail.setImageBitmap(bitmap)
            }
        }
    }
}

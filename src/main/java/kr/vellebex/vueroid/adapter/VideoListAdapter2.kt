/*
 * Shows videos as a list grouped by day, with one header row above each run of videos that share
 * date_yyyymmdd. onInitAdapter builds the rows and stores the menu type and path that binding
 * later reads. getItemViewType picks the holder kind, and onBindViewHolder fills it with formatted
 * dates, the selection, new and bookmark markers, and a thumbnail taken either from the video's
 * own file or from a URL built from path and filename. setAdpOnClickListener must be called before
 * any item row is tapped, because the listener is lateinit. onInitAdapter does not notify the list
 * itself.
 */
package kr.vellebex.vueroid.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.arthenica.ffmpegkit.FFmpegKit
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kr.vellebex.data.Constants
import kr.vellebex.data.model.Video
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.ItemHeaderTextBinding
import kr.vellebex.vueroid.databinding.ItemVideoList2Binding
import kr.vellebex.vueroid.ui.fileviewer.FileViewerTab
import kr.vellebex.vueroid.util.GlideApp

class VideoListAdapter2(private val mCtx: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var videos = ArrayList<Video>()
    private var menuType = 0
    private var selectedVideos = listOf<Video>()
    private lateinit var adpOnClickListener: OnVideoClickListener
    var path = ""

    /**
     * Redraws every row that was selected before or is selected now, so deselected rows lose their
     * marker too; with old {a,b} and new {b,c}, rows a, b and c are each notified once.
     */
    fun setSelectedVideos(selected: List<Video>) {
        val twoPlus = selectedVideos.plus(selected)
        val filter = twoPlus.distinctBy { it.filename }
        val selectedFilenames = filter.map { it.filename }
        selectedFilenames.forEach {
            // A filename not among the current rows gives -1 and is skipped.
            val p_position = videos.indexOfFirst { data -> data.filename == it }
            if (p_position>=0){
                notifyItemChanged(p_position)
            }

        }
        // Assigned after the notify calls, which only schedule rebinding, so the rebinds still see
        // the new selection.
        selectedVideos = selected
    }


    fun onInitAdapter(list: List<Video>, menuType: FileViewerTab, path: String) {
        var lastIndexDate: String? = null
        val _videos = ArrayList<Video>()
        // Insert a header row whenever the date changes
        list.forEach {
            // The list must already be ordered by day: two videos on one day and then one on the
            // next give header, video, video, header, video. If days interleave, the same day gets
            // more than one header.
            if (it.date_yyyymmdd != lastIndexDate) {
                // The header copies date so that onBindViewHolder can format it.
                _videos.add(Video(date = it.date, date_yyyymmdd = it.date_yyyymmdd, list_type = "HEADER"))
            }
            lastIndexDate = it.date_yyyymmdd
            _videos.add(it)
        }
        videos = _videos
        // A null menu value falls back to 0.
        this.menuType = menuType.value?: 0
        this.path = path
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = videos[position]
        if (data.list_type == "HEADER") {
            val viewHolder = holder as HeaderViewHolder
            try {
                // Parses the yyyyMMdd_HHmmss date and shows it as dd/MM/yyyy; on a ParseException
                // the recycled view keeps its earlier text.
                val date = dateFormat_yyyyMMddHHmmss.parse(data.date)

                viewHolder.binding.itemHeaderDate.text = sdf_local_date?.format(date).toString()
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            viewHolder.binding.itemHeaderCnt.text = ""
            return
        } else if (data.list_type == "ITEM"){
            val viewHolder = holder as VerticalViewHolder
            // The listeners are set again on each bind so that they capture this row's data.
            viewHolder.itemView.setOnClickListener { adpOnClickListener.onItemClick(data) }
            viewHolder.itemView.setOnLongClickListener {
                adpOnClickListener.onItemLongClick(data)
                // Returning true consumes the long press, so the plain click does not fire as
                // well.
                return@setOnLongClickListener true
            }

            // Selection is matched by filename, not by object identity.
            val isSelected = selectedVideos.any { it.filename == data.filename }
            viewHolder.binding.vSelected.visibility = if (isSelected) View.VISIBLE else View.GONE

            try {
                val date = dateFormat_yyyyMMddHHmmss.parse(data.date)
                viewHolder.binding.itemVideoListItem.text = sdf_local_time.format(date)
            }catch(e: ParseException) {
                e.printStackTrace()
            }
            // For these menus the thumbnail comes from the video's thumbFile, with disk and memory
            // caches off so that a rewritten file is loaded fresh.
            if (menuType == Constants.FILE_VIEWER_MENU_PHONE || menuType == Constants.FILE_VIEWER_MENU_BOOKMARK) {
                if (data.is_new) {
                    viewHolder.binding.ivIsnewType.visibility = View.VISIBLE
                } else {
                    viewHolder.binding.ivIsnewType.visibility = View.GONE
                }
                if (data.is_bookmark) {
                    viewHolder.binding.ivIsbookmarkType.visibility = View.VISIBLE
                } else {
                    viewHolder.binding.ivIsbookmarkType.visibility = View.GONE
                }
                Glide.with(viewHolder.binding.root.context).load(data.thumbFile)
                    .diskCacheStrategy(DiskCacheStrategy.NONE) .skipMemoryCache(true)
                    .dontAnimate()
                    .into(viewHolder.binding.itemVideoListThumbnail)
            } else {
                try {
                    // Other menus fetch the thumbnail from the GETTHUMBNAIL endpoint, using the
                    // adapter's path, the filename and channel 0.
                    viewHolder.tag_imageUrl =
                        Constants.GETTHUMBNAIL + "?path=" + path + "&name=" + data.filename + "&channel=0"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    GlideApp.with(viewHolder.binding.root.context)
                        .load(viewHolder.tag_imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(viewHolder.binding.itemVideoListThumbnail)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * HEADER (0) and ITEM (1) are the view types that getItemViewType returns and
     * onCreateViewHolder checks.
     */
    var HEADER = 0
        private set
    val ITEM = 1
    fun isHolder(position: Int): Boolean {
        return videos[position].list_type == "HEADER"
    }

    /**
     * Clamps position to the last row and walks back to the nearest header, then returns a new,
     * unbound item_header_text view. It returns null if no header is found; with an empty list the
     * start index is -1 and the loop does not run.
     */
    fun getHeaderLayoutView(list: RecyclerView, position: Int): View? {
        var originPosition = position
        if (originPosition >= videos.size) {
            originPosition = videos.size - 1
        }
        // Runs from originPosition down to index 0, inclusive.
        for (i in originPosition downTo -1 + 1) {

            if ("HEADER" == videos[i].list_type) {
                return LayoutInflater.from(
                    list.context
                ).inflate(R.layout.item_header_text, list, false)
            }
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: RecyclerView.ViewHolder
        if (viewType == HEADER) {
            val binding = ItemHeaderTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            view = HeaderViewHolder(binding)
        } else if (viewType == ITEM) {

            val binding = ItemVideoList2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            view = VerticalViewHolder(binding)
        } else {

            val binding = ItemVideoList2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            view = VerticalViewHolder(binding)
        }
        return view
    }

    fun setAdpOnClickListener(adpOnClickListener: OnVideoClickListener) {
        this.adpOnClickListener = adpOnClickListener
    }

    override fun getItemViewType(position: Int): Int {
        val video = videos[position]

        // Any list_type other than HEADER is treated as ITEM.
        return if (video.list_type == "HEADER") {
            HEADER
        } else if (video.list_type == "ITEM") {
            ITEM
        } else {
            ITEM
        }
    }

    override fun getItemCount(): Int {
        return videos.size
    }

    inner class VerticalViewHolder(val binding: ItemVideoList2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        var tag_imageUrl = ""
    }

    inner class HeaderViewHolder(val binding: ItemHeaderTextBinding) : RecyclerView.ViewHolder(binding.root)

    private var sdf_local_time: SimpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.US)
    private var sdf_local_date: SimpleDateFormat? = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    /**
     * Parses the date strings stored on Video; the two formats above produce the header text and
     * the row text.
     */
    val dateFormat_yyyyMMddHHmmss = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)

    /**
     * Joins the arguments with spaces, runs the command without blocking, and redraws the row at
     * p_position only when the session returns success.
     */
    private fun loadFFMpegBinary(command: Array<String>, p_position : Int) {
        try {
            FFmpegKit.executeAsync(TextUtils.join(" ", command)) { session ->
                if (session.getReturnCode().isValueSuccess()) {
                    notifyItemChanged(p_position)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Shows images grouped by day in a RecyclerView, with a header row placed before each run of
 * images that share a date_yyyymmdd. onInitAdapter builds the flat list that is shared by all the
 * other methods. getItemViewType turns each entry's list_type into HEADER or ITEM, and
 * onBindViewHolder fills the matching holder. Item rows show the time, a selection marker, a badge
 * for images not yet seen, and a thumbnail decoded off the main thread. setAdpOnClickListener must
 * be called before any item row is clicked, because the click handlers read the lateinit listener
 * at click time.
 */
package kr.vellebex.vueroid.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.ItemHeaderTextBinding
import kr.vellebex.vueroid.databinding.ItemVideoList2Binding
import kr.vellebex.vueroid.vo.Image

class ImageListAdapter2(private val mCtx: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var menuType = 0
    var HEADER = 0
        private set
    /**
     * Read only inside the click lambdas, so it throws if a row is clicked before
     * setAdpOnClickListener has been called.
     */
    private lateinit var adpOnClickListener: OnImageClickListener
    var flag = false
    private var selectedImages = emptyList<Image>()

    fun setSelectedImages(selected: List<Image>) {
        // Joins the old and new selections so that rows leaving the selection and rows joining it
        // are both redrawn. For example, old {a,b} and new {b,c} refresh a, b and c.
        val deslectImages = selectedImages + selected
        val selImages = deslectImages.distinctBy { it.filename }
        selImages.map { it.filename }.let { selectedFilename ->
            selectedFilename.forEach{filename->
                images.indexOfFirst  { image -> image.filename == filename }.let{position->
                    if (position >= 0){
                        this.notifyItemChanged(position)
                    }
                }
            }
        }
        // This is assigned after the notify calls are queued, but the rebinds run later and so
        // read the new selection. The binding checks it with contains(image), which compares whole
        // Image objects rather than filenames.
        selectedImages = selected
    }

    var images = emptyList<Image>()
    var selected_Position = -1
    private var sdf_local_time = SimpleDateFormat("HH:mm:ss", Locale.US)
    private var sdf_local_date: SimpleDateFormat? = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    val dateFormat_yyyyMMddHHmmss  = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())

    val pref = E777SharedPreferences.getInstance(mCtx)

    /**
     * Assumes the input is ordered by date, since a header is added whenever the date differs from
     * the previous image's date. Dates [d1,d1,d2] become [H(d1), i, i, H(d2), i]. It does not
     * notify the adapter itself.
     */
    fun onInitAdapter(images: List<Image>, menuType: Int? = 0) {
        val mImages = ArrayList<Image>()
        // Starts as null, so the first image gets a header unless its date_yyyymmdd is also null.
        var pym: String? = null
        for (image in images) {
            //노출 리스트 관련 헤더 만들기
            if (image.date_yyyymmdd != pym) {
                mImages.add(
                    Image(
                        date = image.date,
                        list_type = "HEADER",
                        date_yyyymmdd = image.date_yyyymmdd
                    )
                )
            }
            pym = image.date_yyyymmdd
            mImages.add(image)
        }
        this.images = mImages
        // Passing null explicitly throws here, after images has already been replaced.
        this.menuType = menuType!!
    }

    val ITEM = 1

    /**
     * Any view type other than HEADER also gets the item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER) {
            val view = ItemHeaderTextBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            HeaderViewHolder(view)
        } else if (viewType == ITEM) {
            val view = ItemVideoList2Binding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            VerticalViewHolder(view)
        } else {
            val view = ItemVideoList2Binding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            VerticalViewHolder(view)
        }
    }

    fun setAdpOnClickListener(adpOnClickListener: OnImageClickListener) {
        this.adpOnClickListener = adpOnClickListener
    }

    fun selectedPositionChange(pval: Int) {
        selected_Position = pval
    }

    fun setCheckboxVisible(flag: Boolean) {
        this.flag = flag
        // Every row is rebound, not only the rows that changed.
        notifyDataSetChanged()
    }

    inner class VerticalViewHolder(val binding: ItemVideoList2Binding) :
        RecyclerView.ViewHolder(binding.root)

    inner class HeaderViewHolder(val binding: ItemHeaderTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = images[position]
        if (holder is HeaderViewHolder) {
            holder.binding.apply {
                try {
                    // The header entry carries the date of the first image in its group. It is
                    // parsed with the yyyyMMdd_HHmmss pattern and shown as dd/MM/yyyy. If parsing
                    // fails, the recycled view keeps its previous text.
                    val date = dateFormat_yyyyMMddHHmmss.parse(image.date)
                    itemHeaderDate.text = sdf_local_date?.format(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                itemHeaderCnt.text = ""
            }
        } else if (holder is VerticalViewHolder) {
            holder.binding.apply {
                vSelected.visibility = if (selectedImages.contains(image)) View.VISIBLE else View.GONE
                try {
                    val date = dateFormat_yyyyMMddHHmmss.parse(image.date)
                    itemVideoListItem.text = sdf_local_time.format(date)
                    // Because this sits inside the same try block, a failed date parse also skips
                    // updating the new badge. The badge is hidden only when the filename appears
                    // in seen_image_list.
                    val imageArray = pref.getStringList("seen_image_list")!!
                    ivIsnewType.visibility = if (imageArray.contains(image.filename)) View.GONE else View.VISIBLE
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                try {
                    backgroundTask(image.thumbdata, itemVideoListThumbnail, true)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // The listeners capture this row's image and are replaced on every bind, so a
                // recycled view never reports a stale item.
                root.setOnClickListener { adpOnClickListener.onItemClick(image) }
                root.setOnLongClickListener {
                    adpOnClickListener.onItemLongClick(image)
                    true
                }
            }
        }
    }

    fun isHolder(position: Int): Boolean {
        return "HEADER" == images[position].list_type
    }

    /**
     * Clamps the position to the last index and walks backward to the nearest header. With size 5
     * and position 7, the search starts at 4. It returns a freshly inflated header view that has
     * no data bound to it, or null when no header lies at or before the position, which includes
     * an empty list.
     */
    fun getHeaderLayoutView(list: RecyclerView, position: Int): View? {
        var position = position
        if (position >= images.size) {
            position = images.size - 1
        }
        while (-1 < position) {
            if ("HEADER" == images[position].list_type) {
                return LayoutInflater.from(list.context)
                    .inflate(R.layout.item_header_text, list, false)
            }
            position--
        }
        return null
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any list_type other than "HEADER", including null, is treated as ITEM.
        val item = images[position]
        val listType = item.list_type
        return if ("HEADER" == listType) {
            HEADER
        } else if ("ITEM" == listType) {
            ITEM
        } else {
            ITEM
        }
    }

    private fun backgroundTask(videoUrl: String, mThumbnail: ImageView, mIsVideo: Boolean) {
        // The tag is set before the decode starts, so that a later bind of this view to another
        // file causes this result to be discarded.
        mThumbnail.tag = videoUrl
        CoroutineScope(Dispatchers.Main).launch {
            val bitmap = withContext(Dispatchers.IO) {
                if (mIsVideo) {
                    try {
                        val options = BitmapFactory.Options()
                        // Decodes at a quarter of the width and height, so a 4000x3000 file
                        // becomes 1000x750, which is one sixteenth of the pixels.
                        options.inSampleSize = 4
                        BitmapFactory.decodeFile(videoUrl, options)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    try {
                        val options = BitmapFactory.Options()
                        options.inSampleSize = 4
                        BitmapFactory.decodeFile(videoUrl, options)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // decodeFile returns null for an unreadable file, and then the view is left as it was.
            // The view is also left as it was when it has since been rebound to another file.
            if (bitmap != null && mThumbnail.tag == videoUrl) {
                mThumbnail.setImageBitmap(bitmap)
            }
        }
    }
}

/*
 * Shows a list of strings as a single-choice selector in which the row whose index equals selected
 * is tinted with the primary color and shows its indicator. setData supplies the list and the
 * starting index, and setAdpOnClickListener must be called before any row is tapped. A tap stores
 * the row index, rebinds every row to move the highlight, then passes the index to the listener.
 * Each label is run through StringUtils.convert first, and the raw string is shown if that throws.
 */
package kr.vellebex.vueroid.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.vellebex.data.utils.StringUtils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.ItemSettingSelectorBinding

class BaseSelectorDialogListAdapter(private val mCtx: Context) :
    RecyclerView.Adapter<BaseSelectorDialogListAdapter.VerticalViewHolder>() {

    var deviceList: ArrayList<String>? = null
    /**
     * Index of the chosen row, widened to Long; null or an index outside the list means no row is
     * highlighted.
     */
    var selected: Long? = 0

    private lateinit var adpOnClickListener: AdapterItemclickListener

    var path: String = ""
    var menuType: Int = 0
    var flag: Boolean = false

    fun setData(param_deviceList: ArrayList<String>, _selected: Long?) {
        this.deviceList = param_deviceList
        this.selected = _selected
    }

    inner class VerticalViewHolder(val binding: ItemSettingSelectorBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VerticalViewHolder, position: Int) {
        deviceList?.let { list ->
            val devId = list[position]

            val binding = holder.binding

            // With selected = 2, row 2 is tinted and rows 0, 1 and 3 fall into this branch.
            if (selected == null || selected != position.toLong()) {
                binding.tvItemListSelector.setTextColor(mCtx.resources.getColor(R.color.black, null))
                binding.ivItemListSelector.visibility = View.GONE
            } else {
                binding.tvItemListSelector.setTextColor(mCtx.resources.getColor(R.color.colorPrimary, null))
                binding.ivItemListSelector.visibility = View.VISIBLE
            }

            // 변환된 문자열을 표시하고, 변환에 실패하면 원본을 표시합니다.
            try {
                // Any exception from the conversion falls back to the unconverted string.
                binding.tvItemListSelector.text = StringUtils.convert(mCtx, devId)
            } catch (e: Exception) {
                binding.tvItemListSelector.text = devId
            }

            // set listener
            binding.llCover.setOnClickListener { v ->
                selected = position.toLong()
                // All rows are rebound so that the row that was highlighted before is reset to
                // black.
                notifyDataSetChanged()

                // Reading the lateinit listener before setAdpOnClickListener has run throws
                // UninitializedPropertyAccessException.
                adpOnClickListener.onItemClick(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalViewHolder {
        val binding = ItemSettingSelectorBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return VerticalViewHolder(binding)
    }

    fun setAdpOnClickListener(adpOnClickListener: AdapterItemclickListener) {
        this.adpOnClickListener = adpOnClickListener
    }

    override fun getItemCount(): Int {
        // setData must run before the list is laid out, because a null list throws here.
        return deviceList!!.size
    }
}

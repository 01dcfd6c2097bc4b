/*
 * Shows HistoryVO names as a single-choice list whose highlighted row is the one whose index
 * equals selected. It starts with row 0 chosen. changeMode clears the choice for delete mode or
 * resets it to row 0, and a tap moves it to the tapped row. Taps only change the highlight and
 * nothing outside the adapter is told.
 */
package kr.vellebex.vueroid.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.vellebex.data.model.HistoryVO
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.ItemSettingSelectorBinding

class HistorySelectorDialogListAdapter(private val mCtx: Context) :
    RecyclerView.Adapter<HistorySelectorDialogListAdapter.VerticalViewHolder>() {

    var deviceList: ArrayList<HistoryVO>? = null
    /**
     * Row index of the highlight, where -1 matches no row.
     */
    var selected = 0

    var path: String = ""
    var menuType: Int = 0

    fun setData(param_deviceList: ArrayList<HistoryVO>) {
        this.deviceList = param_deviceList
    }

    inner class VerticalViewHolder(val binding: ItemSettingSelectorBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Delete mode sets -1 so that no row is highlighted, and leaving it selects row 0 again.
     */
    fun changeMode(isDeleteMode: Boolean) {
        if (isDeleteMode) {
            selected = -1
        } else {
            selected = 0
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VerticalViewHolder, position: Int) {
        deviceList?.let { list ->
            val devId = list[position]

            val binding = holder.binding
            if (selected == position) {
                binding.tvItemListSelector.setTextColor(mCtx.resources.getColor(R.color.colorPrimary, null))
                binding.ivItemListSelector.visibility = View.VISIBLE
            } else {
                binding.tvItemListSelector.setTextColor(mCtx.resources.getColor(R.color.brownish_grey, null))
                binding.ivItemListSelector.visibility = View.GONE
            }
            // String concatenation turns a null name into the text "null".
            binding.tvItemListSelector.text = "" + devId.name

            // set listener
            binding.llCover.setOnClickListener { v ->
                selected = position
                // Rebinding every row resets the previously highlighted row to grey.
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalViewHolder {

        val binding: ItemSettingSelectorBinding = ItemSettingSelectorBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return VerticalViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // setData must run first, because a null list throws here.
        return deviceList!!.size
    }

    /**
     * Returns the default type, so every row shares one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
}

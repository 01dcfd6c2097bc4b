/*
 * Lists the choices for a single Setting in a selection dialog. The labels come from contents, the
 * numeric values from contentValues, and the row whose value equals `selected` is highlighted.
 * `selected` starts at currentSetting and changes on each tap, so the caller reads it afterwards
 * to learn the choice. A listener registered through setAdpOnClickListener is notified only for
 * speaker_volume taps.
 */
package kr.vellebex.vueroid.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.vellebex.data.model.Setting
import kr.vellebex.data.utils.StringUtils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.ItemSettingSelectorBinding
import kr.vellebex.vueroid.interfaces.OnSettingClickListener

class SettingSelectorDialogListAdapter(
    var setting: Setting
) : RecyclerView.Adapter<SettingSelectorDialogListAdapter.VerticalViewHolder>() {
    var selected = setting.currentSetting
    private var onSettingClickListener: OnSettingClickListener? = null

    inner class VerticalViewHolder(val binding: ItemSettingSelectorBinding): RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VerticalViewHolder, position: Int) {
        val context = holder.binding.root.context

        val dialogItem = setting.contents[position]

        /**
         * contentValues must be at least as long as contents and hold integers, otherwise this
         * throws. For example, with values "0", "5" and "10" and currentSetting 5, the second row
         * is highlighted.
         */
        val itemValue = setting.contentValues[position].toInt()
        if(selected == itemValue) {
            holder.binding.tvItemListSelector.setTextColor(
                context.resources.getColor(R.color.colorPrimary, null)
            )
            holder.binding.ivItemListSelector.visibility = View.VISIBLE
        }
        else {
            holder.binding.tvItemListSelector.setTextColor(
                context.resources.getColor(R.color.black, null)
            )
            holder.binding.ivItemListSelector.visibility = View.GONE
        }

        /**
         * If the conversion fails, the raw content string is shown instead.
         */
        try {
            holder.binding.tvItemListSelector.text = StringUtils.convert(context, dialogItem)
        } catch (e: Exception) {
            holder.binding.tvItemListSelector.text = dialogItem
        }

        holder.binding.llCover.setOnClickListener {
            selected = itemValue
            // The whole list is redrawn so that the highlight on the previously selected row is
            // cleared.
            notifyDataSetChanged()

            if (setting.type == "speaker_volume") {
                // The row position is passed rather than itemValue, and nothing is called until a
                // listener has been set.
                onSettingClickListener?.onClickVolume(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalViewHolder {
        return VerticalViewHolder(ItemSettingSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun setAdpOnClickListener(onSettingCLickListener: OnSettingClickListener) {
        this.onSettingClickListener = onSettingCLickListener
    }

    /**
     * The row count comes from contents, not from contentValues.
     */
    override fun getItemCount(): Int = setting.contents.size
}

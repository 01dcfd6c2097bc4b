/*
 * Shows one row per SettingGroup, with the group title and a nested vertical list of that group's
 * settings. Each bind builds a fresh SettingDetailListAdapter and passes it the update flags, the
 * listener and wifiPassword as they are at that moment. Changes to groups or wifiPassword only
 * show up once rows are bound again, for example after notifyDataSetChanged.
 */
package kr.vellebex.vueroid.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kr.vellebex.data.model.SettingGroup
import kr.vellebex.data.utils.StringUtils
import kr.vellebex.vueroid.databinding.ItemSettingListBinding
import kr.vellebex.vueroid.interfaces.OnSettingClickListener

class SettingMainListAdapter(
    private val isFirmwareUpdateAvailable: Boolean,
    private val isSafetyDBUpdateAvailable: Boolean,
    private val isVoicePackUpdateAvailable: () -> Boolean,
    var groups: List<SettingGroup> = listOf(),
    var onSettingClickListener: OnSettingClickListener? = null,
    var wifiPassword: String
) : RecyclerView.Adapter<SettingMainListAdapter.VerticalViewHolder>() {

    inner class VerticalViewHolder(val binding: ItemSettingListBinding): RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VerticalViewHolder, position: Int) {
        val group = groups[position]
        val binding = holder.binding
        val context = binding.root.context

        binding.tvItemListMain.text = StringUtils.convert(context, group.description)
        Log.d("devuser","onBindViewHolder: SettingDetailListAdapter ${group.settingGroupName}")
        /**
         * A new inner adapter is created on every bind, so the inner list always reflects
         * group.setting at bind time, and nothing is carried over from a recycled row.
         */
        binding.settingDetailListContent.adapter = SettingDetailListAdapter(
            isFirmwareUpdateAvailable,
            isSafetyDBUpdateAvailable,
            isVoicePackUpdateAvailable,
            group.setting,
            onSettingClickListener,
            wifiPassword
        )
        /**
         * The layout manager is also replaced on every bind along with the adapter.
         */
        binding.settingDetailListContent.layoutManager =
            LinearLayoutManager(context).apply {
                this.orientation = LinearLayoutManager.VERTICAL
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalViewHolder {
        return VerticalViewHolder(
            ItemSettingListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false))
    }
    override fun getItemCount(): Int = groups.size

}

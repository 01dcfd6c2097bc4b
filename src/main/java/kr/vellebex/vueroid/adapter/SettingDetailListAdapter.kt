/*
 * Renders one row per Setting in a settings group, with a title, a current-value subtitle, an
 * optional update badge and a tappable cover. The subtitle starts from the setting's own text, and
 * several setting types then replace it: the time types, the Wi-Fi SSID from
 * E777SharedPreferences, and the password passed in. Some rows are locked (shown in gray with no
 * click handler) based on other settings in the same list, namely sleepmode, ongps_on and
 * park_isp_mode. Taps on rows that are not locked go to onSettingClickListener.
 */
package kr.vellebex.vueroid.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.vellebex.data.model.InitSetting
import kr.vellebex.data.model.Setting
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.StringUtils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.ItemSettingSubListBinding
import kr.vellebex.vueroid.interfaces.OnSettingClickListener

class SettingDetailListAdapter(
    private val isFirmwareUpdateAvailable: Boolean,
    private val isSafetyDBUpdateAvailable: Boolean,
    private val isVoicePackUpdateAvailable: () -> Boolean,
    var settings: List<Setting> = listOf(),
    var onSettingClickListener: OnSettingClickListener? = null,
    val wifiPassword: String
) : RecyclerView.Adapter<SettingDetailListAdapter.SettingItemViewHolder>() {
    class SettingItemViewHolder(val binding: ItemSettingSubListBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: SettingItemViewHolder, position: Int) {
        val context = holder.binding.root.context
        val item = settings[position]

        /**
         * Views are recycled, so each bind resets the badge, cover visibility, subtitle color and
         * click handler before deciding them again for this item.
         */
        holder.binding.ivUpdateEnable.visibility = View.GONE

        val deviceModelName = E777SharedPreferences.getInstance(context).deviceModel

        val currentIndex = item.currentSetting

        holder.binding.llSettingCover.visibility = View.VISIBLE
        /**
         * Language rows always have their cover hidden, so they are not shown and cannot be
         * tapped.
         */
        if (item.type == "language") {
            holder.binding.llSettingCover.visibility = View.GONE
        }

        holder.binding.tvItemSettingListMain.text =
            StringUtils.convert(context, item.description)

        /**
         * The TextView must be selected for its marquee to scroll, and a repeat limit of -1 makes
         * it scroll indefinitely.
         */
        holder.binding.tvItemSettingListSub.isSelected = true
        holder.binding.tvItemSettingListSub.setMarqueeRepeatLimit(-1)
        holder.binding.tvItemSettingListSub.visibility = View.VISIBLE
        holder.binding.tvItemSettingListSub.isEnabled = true

        /**
         * The color is set back to primary here because a locked row painted gray earlier may be
         * reused for this item.
         */
        val textColorPrimary = context.resources.getColor(R.color.colorPrimary, null)
        holder.binding.tvItemSettingListSub.isEnabled = true
        holder.binding.tvItemSettingListSub.setTextColor(textColorPrimary)

        /**
         * For "time_region", a currentSetting outside contents throws here. The exception is only
         * printed, and the subtitle keeps the text from getCurrentSettingText.
         */
        try {
            holder.binding.tvItemSettingListSub.text =
                item.getCurrentSettingText(holder.binding.root.context)

            when (item.type) {
                "time_region" -> {
                    holder.binding.tvItemSettingListSub.text =
                        item.contents[currentIndex]
                }
                "time" -> {
                    // An empty contents list gives null, which the TextView shows as empty text.
                    holder.binding.tvItemSettingListSub.text =
                        item.contents.getOrNull(0)
                }
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        when (item.type) {
            "fw_update" -> {
                if (isFirmwareUpdateAvailable) {
                    holder.binding.ivUpdateEnable.visibility = View.VISIBLE
                } else {
                    holder.binding.ivUpdateEnable.visibility = View.GONE
                }
            }
            "voice_update" -> {
                if (isVoicePackUpdateAvailable()) {
                    holder.binding.ivUpdateEnable.visibility = View.VISIBLE
                } else {
                    holder.binding.ivUpdateEnable.visibility = View.GONE
                }
            }
            "scd_update" -> {
                // A model with no known capability gives null and the row stays visible. Only an
                // explicit false hides it.
                val isSupportSafety =
                    InitSetting.getInitSettingCapability(deviceModelName)?.isSupportSafety()
                if (isSupportSafety != null && !isSupportSafety) {
                    holder.binding.llSettingCover.visibility = View.GONE
                }
                if (isSafetyDBUpdateAvailable) {
                    holder.binding.ivUpdateEnable.visibility = View.VISIBLE
                } else {
                    holder.binding.ivUpdateEnable.visibility = View.GONE
                }
            }
            "wifi_ap" -> {
                val sspref = E777SharedPreferences.getInstance(context)
                val ssid = sspref.getSSID()
                // A blank SSID leaves the subtitle computed above in place.
                if (ssid.isNotBlank()) {
                    holder.binding.tvItemSettingListSub.text = ssid
                }
            }
            "password_change" -> {
                holder.binding.tvItemSettingListSub.text = wifiPassword
            }
        }


        /**
         * These flags are computed from the whole list on every bind. For example, if the
         * sleepmode entry has currentSetting 1, the time_lapse and park_rec_time rows are locked.
         * A missing entry counts as false.
         */
        val isSleepModeOn =
            settings.find { it.type == "sleepmode" }?.let { it.currentSetting == 1 } ?: false

        val isOnGpsOn =
            settings.find { it.type == "ongps_on" }?.let { it.currentSetting == 1 } ?: false

        val isParkingMode =
            settings.find { it.type == "park_isp_mode" }?.let { it.currentSetting == 2 } ?: false


        val textColorGray = context.resources.getColor(R.color.greyish, null)

        /**
         * The old handler is cleared so that a locked row cannot keep a click handler from an item
         * it showed before.
         */
        holder.binding.llSettingCover.setOnClickListener(null)
        if (item.type == "time_lapse" && isSleepModeOn) {
            holder.binding.tvItemSettingListSub.text =
                StringUtils.convert(context, "141")
            holder.binding.tvItemSettingListSub.isEnabled = false
            holder.binding.tvItemSettingListSub.setTextColor(textColorGray)
        } else if (item.type == "park_rec_time" && isSleepModeOn) {
            holder.binding.tvItemSettingListSub.text =
                StringUtils.convert(context, "121")
            holder.binding.tvItemSettingListSub.isEnabled = false
            holder.binding.tvItemSettingListSub.setTextColor(textColorGray)
        } else if (item.type == "ongps_mobile_on" && !isOnGpsOn) {
            holder.binding.tvItemSettingListSub.text =
                StringUtils.convert(context, "121")
            holder.binding.tvItemSettingListSub.isEnabled = false
            holder.binding.tvItemSettingListSub.setTextColor(textColorGray)
        } else if (item.type == "parkfps" && isParkingMode) {
            holder.binding.tvItemSettingListSub.isEnabled = false
            holder.binding.tvItemSettingListSub.setTextColor(textColorGray)
        } else {
            holder.binding.llSettingCover.setOnClickListener {
                onSettingClickListener?.onClickSetting(item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SettingItemViewHolder {
        return SettingItemViewHolder(
            ItemSettingSubListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = settings.size
}

/*
 * A RecyclerView adapter that lists stored previously connected devices in two stages. A full bind
 * shows each SSID and BSSID in grey normal text with no click handler. A partial bind whose
 * payload is a List of SSIDs turns matching rows black, bold and clickable. When the list is
 * empty, one blank row is still reported, and the full bind leaves it reset.
 */
package kr.vellebex.dialog

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.vellebex.db.entity.PreviouslyConnectedDevices
import kr.vellebex.wifiscanner.R
import kr.vellebex.wifiscanner.databinding.ItemWifiEmptyBinding
import kr.vellebex.wifiscanner.databinding.PreviouslyItemWifiBinding

class PreviouslyConnectDeviceAdapter(
    var wifis: List<PreviouslyConnectedDevices> = listOf(),
    var onClickScanResult: (PreviouslyConnectedDevices) -> Unit,
) : RecyclerView.Adapter<PreviouslyConnectDeviceAdapter.WifiScanViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiScanViewHolder {
        val binding0 = ItemWifiEmptyBinding.inflate(LayoutInflater.from(parent.context))
        binding0.root.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
        // Inflated against parent without attaching, so the row gets the parent's layout params
        // while RecyclerView does the attaching.
        val binding = PreviouslyItemWifiBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return WifiScanViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WifiScanViewHolder, position: Int) {
        with(holder.binding) {
            val unExpectedColor = root.context.getColor(R.color.brownish_grey)
            itemSsid.setTextColor(unExpectedColor)
            itemBssid.setTextColor(unExpectedColor)
            itemSsid.setTypeface(null, Typeface.NORMAL)
            itemBssid.setTypeface(null, Typeface.NORMAL)
            // Clicks are cleared here, so a row becomes clickable again only after a List payload
            // marks it.
            root.setOnClickListener(null)
            // The list reports one item even when empty
            val info = wifis.getOrNull(position) ?: return
            itemSsid.setText(info.ssid)
            itemBssid.setText(info.bssid)
        }
    }


    override fun onBindViewHolder(
        holder: WifiScanViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            // With no payload, the default implementation falls through to the two-argument full
            // bind above.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                when (it) {
                    is List<*> -> {
                        with(holder.binding) {
                            // Matching is by SSID string. For example, payload listOf("Home")
                            // makes a "Home" row black and bold, while a "Cafe" row stays grey. On
                            // the empty placeholder row the SSID is null.
                            val bold = it.contains(wifis.getOrNull(position)?.ssid)
                            val normalThemeColor = root.context.getColor(R.color.black)
                            val unExpectedColor = root.context.getColor(R.color.brownish_grey)
                            itemSsid.setTextColor(if (bold) normalThemeColor else unExpectedColor)
                            itemBssid.setTextColor(if (bold) normalThemeColor else unExpectedColor)
                            itemSsid.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
                            itemBssid.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
                            // A listener is set on every highlighted or plain row, but only a bold
                            // row calls onClickScanResult. It looks the item up again by the
                            // position captured at bind time.
                            root.setOnClickListener {
                                if (bold) {
                                    wifis.getOrNull(position)?.let(onClickScanResult)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns 1 for an empty list, which gives the placeholder row. Otherwise it returns one row
     * per stored device.
     */
    override fun getItemCount(): Int {
        return if (wifis.isEmpty()) {
            1
        } else {
            wifis.size
        }
    }

    inner class WifiScanViewHolder(val binding: PreviouslyItemWifiBinding) :
        RecyclerView.ViewHolder(binding.root)
}

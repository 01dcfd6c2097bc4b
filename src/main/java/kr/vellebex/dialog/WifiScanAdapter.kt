/*
 * A RecyclerView adapter that shows one row per Wi-Fi ScanResult, with its SSID and BSSID. Tapping
 * a row passes that ScanResult to onClickScanResult. Every row uses ItemWifiBinding whatever view
 * type is reported.
 */
package kr.vellebex.dialog

import android.net.wifi.ScanResult
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.vellebex.wifiscanner.databinding.ItemWifiBinding

class WifiScanAdapter(
    var wifis: List<ScanResult> = listOf(),
    var onClickScanResult: (ScanResult) -> Unit,
) : RecyclerView.Adapter<WifiScanAdapter.WifiScanViewHolder>() {

    var TYPE_EMPTY = 0
        private set
    val TYPE_NOT_EMPTY = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiScanViewHolder {
        val binding = ItemWifiBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return WifiScanViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WifiScanViewHolder, position: Int) {
        // Positions run from 0 to wifis.size - 1, because getItemCount returns wifis.size.
        holder.bind(wifis[position])
    }

    override fun getItemCount(): Int {
        return wifis.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (wifis.isEmpty()) {
            TYPE_EMPTY
        } else {
            TYPE_NOT_EMPTY
        }
    }

    inner class WifiScanViewHolder(val binding: ItemWifiBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(scanResult: ScanResult) {
            // On API 33 and above the name comes from wifiSsid; older versions read the SSID
            // field.
            val ssid =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) scanResult.wifiSsid.toString() else scanResult.SSID
            // Double-quote characters are removed, so a name reported as "Home" with quotes shows
            // as Home.
            binding.itemSsid.setText(ssid.replace("\"", ""))
            binding.itemBssid.setText(scanResult.BSSID)
            binding.root.setOnClickListener {
                onClickScanResult(scanResult)
            }
        }
    }
}

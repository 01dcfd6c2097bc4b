/*
 * Binds a fixed list of firmware FileInfo entries to rows showing the version, a reformatted date
 * and an essential badge. A tap on a row hands its FileInfo to the onClick lambda given at
 * construction. The list is read as given and the adapter offers no way to replace it.
 */
package kr.vellebex.vueroid.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.vellebex.data.model.FileInfo
import kr.vellebex.vueroid.databinding.ItemTestFirmwareBinding

class FirmwareAdapter(
    private val items: List<FileInfo>,
    private val onClick: (FileInfo) -> Unit
) : RecyclerView.Adapter<FirmwareAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: ItemTestFirmwareBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FileInfo) {
            // A null version shows as a bare "v".
            binding.tvVersion.text = "v${item.ver ?: ""}"
            binding.tvDate.text = formatDate(item.date)
            
            // Only the exact string "Y" shows the badge; any other value, including null, hides
            // it.
            binding.tvEssential.visibility = if (item.essential == "Y") View.VISIBLE else View.GONE

            binding.root.setOnClickListener {
                onClick(item)
            }
        }

        /**
         * A yyyyMMdd value becomes yyyy-MM-dd. Characters past the eighth are dropped, values
         * shorter than eight are returned unchanged, and null becomes an empty string.
         */
        private fun formatDate(date: String?): String {
            if (date == null || date.length < 8) return date ?: ""
            return try {
                "${date.substring(0, 4)}-${date.substring(4, 6)}-${date.substring(6, 8)}"
            } catch (e: Exception) {
                date
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTestFirmwareBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}

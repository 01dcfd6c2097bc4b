/*
 * Feeds the video list's section decoration. The adapter decides which positions begin a section
 * and inflates each header. This callback sets the header's date from the adapter's own video at
 * that position.
 */
package kr.vellebex.vueroid.ui.fileviewer

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.RecyclerSectionItemDecoration
import kr.vellebex.vueroid.adapter.VideoListAdapter2

class VideoSectionCallback(
    private val adapter: VideoListAdapter2,
    private val fragment: FileViewerFragment
) : RecyclerSectionItemDecoration.SectionCallback {

    override fun isSection(position: Int): Boolean {
        return adapter.isHolder(position)
    }

    override fun getHeaderLayoutView(list: RecyclerView, position: Int): View? {
        val header = adapter.getHeaderLayoutView(list, position)
        // Both formatters are built again on every header request. Parsing expects
        // yyyyMMdd_HHmmss, and the display keeps only dd/MM/yyyy.
        val displayFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        val parseFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)

        // The list is not checked for emptiness here. A bad index or an unparsable
        // date is caught, and the inflated header comes back unchanged.
        try {
            // The date comes from the adapter's videos rather than from a fragment list, so
            // headers follow whatever the adapter currently holds.
            val title = parseFormat.parse(
                fragment.videoListAdapter.videos[position].date
            )
            header?.findViewById<TextView>(R.id.item_header_date)
                ?.text = displayFormat.format(title as Date)
        } catch (e: Exception) {
            e.stackTrace
        }

        // The header may be null if the adapter inflated none, and it is passed on as is.
        return header
    }
}

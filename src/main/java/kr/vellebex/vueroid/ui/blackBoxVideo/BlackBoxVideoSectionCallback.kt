/*
 * Supplies section headers for the video list: the adapter decides which rows start a section and
 * builds each header view, and this class writes the reformatted date of the video at that
 * position into it. Dates are parsed from yyyyMMdd_HHmmss and formatted with a pattern from string
 * resources.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.RecyclerSectionItemDecoration
import kr.vellebex.vueroid.adapter.VideoListAdapter3

class BlackBoxVideoSectionCallback(
    private val adapter: VideoListAdapter3,
    private val activity: BlackBoxVideoActivity2,
) : RecyclerSectionItemDecoration.SectionCallback {
    override fun isSection(position: Int): Boolean = adapter.isHolder(position)

    override fun getHeaderLayoutView(list: RecyclerView, position: Int): View? {
        val header = adapter.getHeaderLayoutView(list, position)
        // With an empty list the header is returned without a date.
        if (activity.vListOBJ!!.size <= 0) {
            return header
        } else {
            val resources = activity.mCtx!!.resources
            val sdf = SimpleDateFormat(resources.getString(R.string.sdf_local_date))
            val locale = Locale.getDefault()
            val date = SimpleDateFormat("yyyyMMdd_HHmmss", locale)

            try {
                // The adapter position indexes vListOBJ directly. A date string that does not
                // parse throws, so the header keeps its old text and listHeaderPosition is not
                // updated.
                val text = sdf.format(date.parse(activity.vListOBJ!![position].date)!!)
                (header?.findViewById<View>(R.id.item_header_date) as TextView?)?.text = "$text"
                activity.listHeaderPosition = position
            } catch (e: Exception) {
                e.stackTrace
            }
            return header
        }
    }
}

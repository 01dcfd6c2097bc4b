/*
 * Feeds the image list's section decoration. The adapter decides which positions start a section
 * and inflates each header view. This callback then fills the header's date text from the
 * fragment's image list entry at the same position.
 */
package kr.vellebex.vueroid.ui.fileviewer

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.ImageListAdapter2
import kr.vellebex.vueroid.adapter.RecyclerSectionItemDecoration

class ImageSectionCallback(
    private val adapter: ImageListAdapter2,
    private val fragment: FileViewerFragment
) : RecyclerSectionItemDecoration.SectionCallback {

    override fun isSection(position: Int): Boolean {
        return adapter.isHolder(position)
    }

    override fun getHeaderLayoutView(list: RecyclerView, position: Int): View? {
        val header = adapter.getHeaderLayoutView(list, position)

        // The date is set only when the fragment's image list and its inner list are both non-null
        // and non-empty; otherwise the adapter's header is returned untouched.
        if (fragment.imageList != null && fragment.imageList!!.list != null && fragment.imageList!!.list!!.isNotEmpty()) {
            val displayFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
            val parseFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)

            try {
                // A value in yyyyMMdd_HHmmss form is shown as dd/MM/yyyy, so the time part is
                // dropped.
                val title = parseFormat.parse(
                    fragment.imageList!!.list!![position].date
                )
                header?.findViewById<TextView>(R.id.item_header_date)
                    ?.text = displayFormat.format(title as Date)
            } catch (e: Exception) {
                // An out-of-range position or an unparsable date lands here, and the header keeps
                // whatever text it already had.
                e.stackTrace
            }
        }

        return header
    }
}

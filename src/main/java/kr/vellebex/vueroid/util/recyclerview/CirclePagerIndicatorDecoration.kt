/*
 * Reserves a 16 dp strip below every item and draws a centred row of 6 dp dots over the list, one
 * per adapter item, with 6 dp gaps. The filled dot marks the layout manager's first visible
 * position. When the layout manager is not a LinearLayoutManager, every dot is outlined.
 */
package kr.vellebex.vueroid.util.recyclerview

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one dot per item in a strip below a horizontal pager; the dot of the first visible item is
 * filled, the others are outlined.
 */
class CirclePagerIndicatorDecoration : RecyclerView.ItemDecoration() {

    /**
     * Uses the system display's density, not the density of the list's own context.
     */
    private val density = Resources.getSystem().displayMetrics.density
    private val indicatorHeight = (16 * density).toInt()
    private val radius = 3 * density
    private val padding = 6 * density

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = density
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val itemCount = parent.adapter?.itemCount ?: 0
        // An empty or missing adapter draws nothing.
        if (itemCount == 0) return

        // For example, 3 items at density 1 take 3 × 6 + 2 × 6 = 30 px.
        val totalWidth = radius * 2 * itemCount + padding * (itemCount - 1)
        // Centre of the first dot; for a 300 px wide list and 30 px of dots, that gives 135 + 3 =
        // 138.
        val startX = (parent.width - totalWidth) / 2f + radius
        // Vertical centre of the reserved strip at the bottom of the list.
        val y = parent.height - indicatorHeight / 2f

        val active = (parent.layoutManager as? LinearLayoutManager)
            ?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION

        for (i in 0 until itemCount) {
            val x = startX + i * (radius * 2 + padding)
            if (i == active) {
                paint.style = Paint.Style.FILL
                paint.color = Color.WHITE
            } else {
                paint.style = Paint.Style.STROKE
                paint.color = Color.LTGRAY
            }
            c.drawCircle(x, y, radius, paint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every item gets the bottom offset that keeps the dots clear of its content.
        outRect.bottom = indicatorHeight
    }
}

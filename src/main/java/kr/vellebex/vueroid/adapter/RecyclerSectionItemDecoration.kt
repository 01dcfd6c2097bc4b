package kr.vellebex.vueroid.adapter

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * @desc RecyclerView에 Header를 추가한다.
 * SectionCallback 을 구현한 Adapter만 적용 가능
 *
 *
 * RecyclerView Header 추가
 * This class is a view item decoration that draws sticky headers at the top of sections of a RecyclerView.
 *
 */
class RecyclerSectionItemDecoration
/**
 * Creates a sticky header item decoration with the specified callback.
 *
 * @param sectionCallback callback implementation for communicating with the decoration
 */
(private val sectionCallback: SectionCallback) : RecyclerView.ItemDecoration() {

    // Runs after the children are drawn, so the header overlays the rows.
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        /*section header 를 그린다.*/
        val topChildPosition = parent.getChildAt(0) ?: return
        // NO_POSITION means the top view has no adapter position yet, so nothing is drawn.
        val topChildAdapterPosition = parent.getChildAdapterPosition(topChildPosition)
        if (topChildAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }

        // Null means no header exists at or above the top row, and nothing is drawn.
        val currentHeader = sectionCallback.getHeaderLayoutView(parent, topChildAdapterPosition) ?: return
        // A view never added to the hierarchy has zero size until it is measured and laid out
        // here; without this, drawing shows nothing.
        fixLayoutSize(parent, currentHeader)
        val childInContact = getChildInContact(parent, currentHeader.bottom)
        if (childInContact == null) return
        val childAdapterPosition = parent.getChildAdapterPosition(childInContact)
        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }

        // When the row under the header's bottom edge is itself a header, the current header is
        // pushed up instead of pinned.
        if (sectionCallback.isSection(childAdapterPosition)) {
            moveHeader(c, currentHeader, childInContact)
            return
        }

        drawHeader(c, currentHeader)
    }

    // header를 얻는다. (첫번째 아이템과 header 객체의 위치까지 고려)
    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        var childInContact: View? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Matches the child whose span contains the point (top <= point < bottom). It returns
            // null when no child covers it.
            if (child.bottom > contactPoint) {
                if (child.top <= contactPoint) {
                    childInContact = child
                    break
                }
            }
        }
        return childInContact
    }

    // Draws the current header pushed up by the next section header
    private fun moveHeader(c: Canvas, currentHeader: View, nextHeader: View ) {
        // Example: the next header's top is 30 and the current header's height is 48, so drawing
        // starts at -18 and 18 px are hidden above.
        val top = nextHeader.top - currentHeader.height
        c.save()
        c.translate(0F, top.toFloat())
        currentHeader.draw(c)
        c.restore()
    }

    private fun drawHeader(c: Canvas, header: View) {
        c.save()
        // Drawn at y=0 of the canvas, ignoring the parent's top padding.
        c.translate(0F, 0F)
        header.draw(c)
        c.restore()
    }

    private fun fixLayoutSize(parent: ViewGroup, view: View) {

        // Width is fixed to the parent; height is unbounded, so the header keeps its natural
        // height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        // Reads view.layoutParams, so the view must have been inflated against a parent to get
        // params.
        val childWidth = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            view.layoutParams.width
        )
        val childHeight = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            view.layoutParams.height
        )

        view.measure(childWidth, childHeight)

        // Laid out at the origin; on-screen position comes only from the canvas translation.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * [RecyclerSectionItemDecoration]의 콜백 인터페이스.
     * 이 인터페이스를 구현한 Adapter만 [RecyclerSectionItemDecoration]의 기능을 이용해서 header 넣을 수 있다.
     */
    interface SectionCallback {
        /**
         * Returns true when the row at this adapter position starts a section.
         */
        fun isSection(position: Int): Boolean

        /**
         * This determines the size and location of the header view in the RecyclerView.
         * Make sure to set the layout parameters of this view, especially width and height, it should match the RecyclerView child item.
         * If width and height are set to MATCH_PARENT, you may not be able to see the data set in the view if RecyclerView is scrolled horizontally.
         *
         * @param list     since this is decoration, we need RecyclerView object to know metrics information such as width, height and padding
         * @param position the position of the child view in the RecyclerView. You will identify if an item is new header by getting child adapter position, which is `RecyclerView.getChildAdapterPosition(View child)`
         *
         * @return the header view
         */
        fun getHeaderLayoutView(list: RecyclerView, position: Int): View?

    }
}

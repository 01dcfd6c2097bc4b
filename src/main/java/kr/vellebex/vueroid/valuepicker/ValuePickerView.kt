/*
 * Shows a list of titled items as a scrolling wheel built on RecyclerView. A LinearLayoutManager
 * lays out one TextView row per adapter position, and a LinearSnapHelper settles the nearest row
 * into the middle slot. A scroll listener then turns that settled adapter position into an index
 * in items and reports it. onMeasure sizes every row from the text metrics and pads the list by
 * half the visible rows, so the first and last items can reach the middle. A ScrollerHelper maps
 * between adapter and data set positions and is rebuilt whenever items or infinite scrolling
 * change, while a divider decorator and a fading effect are redrawn from the current row size.
 */
package kr.vellebex.vueroid.valuepicker

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.ceil

import kr.vellebex.vueroid.valuepicker.decorators.ValuePickerItemDecorator
import kr.vellebex.vueroid.valuepicker.decorators.ValuePickerItemDecoratorFactory
import kr.vellebex.vueroid.valuepicker.model.Item
import kr.vellebex.vueroid.valuepicker.model.Orientation as PickerOrientation
import kr.vellebex.vueroid.valuepicker.model.Size
import kr.vellebex.vueroid.valuepicker.model.ValueItemConfig
import kr.vellebex.vueroid.valuepicker.scrollerhelpers.ScrollerHelper
import kr.vellebex.vueroid.valuepicker.scrollerhelpers.ScrollerHelperFactory

/**
 * Wheel-like picker: maxVisibleItems rows are shown and the middle one is the selection. The
 * listener hears every new selection, from scrolling or from setSelectedItem.
 */
class ValuePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Setting it rebuilds the decorator, and false removes it so no dividers are drawn.
     */
    var isDividersEnabled: Boolean = false
        set(value) {
            field = value
            updateDecorator()
        }

    /**
     * Changing it replaces the ScrollerHelper, which changes the adapter's item count and scrolls
     * back to the selected item.
     */
    var isInfiniteScrollEnabled: Boolean = false
        set(value) {
            field = value
            resetScrollerHelper()
        }

    /**
     * The row size, the padding set in onMeasure and the divider positions all depend on it, hence
     * the new decorator and the re-layout. onMeasure treats values below 1 as 1.
     */
    var maxVisibleItems: Int = ValuePickerViewUtils.DEFAULT_MAX_VISIBLE_ITEMS
        set(value) {
            field = value
            updateDecorator()
            requestLayout()
        }

    @ColorInt
    var dividerColor: Int = Color.BLACK
        set(value) {
            field = value
            updateDecorator()
        }

    var textTypeface: Typeface = Typeface.DEFAULT
        set(value) {
            field = value
            pickerAdapter.notifyDataSetChanged()
            requestLayout()
        }

    @ColorInt
    private var textColor: Int = Color.BLACK
    /**
     * Held in pixels: the default is 16sp converted with the display density, and rows apply it
     * with COMPLEX_UNIT_PX, so setTextSize also expects pixels.
     */
    private var textSize: Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
    private var orientation: PickerOrientation = PickerOrientation.VERTICAL

    private var items: List<Item> = emptyList()
    /**
     * Index into items, or -1 when nothing has been selected since the last setItems.
     */
    private var selectedPosition = -1
    private var onItemSelectedListener: ((Item) -> Unit)? = null

    private var itemSize = Size(0, 0)
    /**
     * Built for an empty list at first; setItems and isInfiniteScrollEnabled replace it with one
     * sized to the current list.
     */
    private var scrollerHelper: ScrollerHelper = ScrollerHelperFactory.create(isInfiniteScrollEnabled, 0)
    private val valueEffect = ValuePickerViewUtils.DEFAULT_VALUE_EFFECT
    private var decorator: ValuePickerItemDecorator? = null
    private val pickerLayoutManager = LinearLayoutManager(context, VERTICAL, false)
    private val pickerAdapter = ValueAdapter()

    init {
        // Rows must be drawn inside the padding that onMeasure adds, otherwise rows scrolled into
        // the padding at either end of the list would be clipped.
        clipToPadding = false
        overScrollMode = OVER_SCROLL_NEVER
        layoutManager = pickerLayoutManager
        adapter = pickerAdapter
        LinearSnapHelper().let { snapHelper ->
            snapHelper.attachToRecyclerView(this)
            addOnScrollListener(object : OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Only a settled list counts as a selection, so rows that pass the middle
                    // during a fling are not reported.
                    if (newState != SCROLL_STATE_IDLE) return
                    val snapView = snapHelper.findSnapView(pickerLayoutManager) ?: return
                    val adapterPosition = getChildAdapterPosition(snapView)
                    // An empty list or a row with no adapter position has nothing to report, and
                    // items[position] below could not be read.
                    if (adapterPosition == NO_POSITION || items.isEmpty()) return
                    val position = scrollerHelper.calculateDataSetPosition(adapterPosition)
                    // The listener fires only when the settled row differs from the stored
                    // selection, so snapping back onto the same row is silent.
                    if (position != selectedPosition) {
                        selectedPosition = position
                        onItemSelectedListener?.invoke(items[position])
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Alpha depends on each row's distance from the center, so it is recomputed on
                    // every scroll step.
                    applyEffect()
                }
            })
        }
        updateDecorator()
    }

    /**
     * size is in pixels, like the field it replaces; rebinding applies it to existing rows and the
     * new layout resizes them.
     */
    fun setTextSize(size: Float) {
        textSize = size
        pickerAdapter.notifyDataSetChanged()
        requestLayout()
    }

    fun setTextColor(@ColorInt color: Int) {
        textColor = color
        // Color does not change the row size, so rebinding without a new layout is enough.
        pickerAdapter.notifyDataSetChanged()
    }

    fun setOrientation(orientation: PickerOrientation) {
        this.orientation = orientation
        pickerLayoutManager.orientation =
            if (orientation == PickerOrientation.VERTICAL) VERTICAL else HORIZONTAL
        updateDecorator()
        requestLayout()
    }

    /**
     * Resetting selectedPosition first makes resetScrollerHelper scroll to the first item. The
     * listener is not called until the user settles a row or setSelectedItem runs.
     */
    fun setItems(items: List<Item>) {
        this.items = items
        selectedPosition = -1
        resetScrollerHelper()
    }

    fun setSelectedItem(item: Item) {
        // indexOf compares with equals, so for a data class such as PickerItem an equal copy also
        // matches. An item not in the list leaves the selection and scroll position unchanged.
        val position = items.indexOf(item)
        if (position < 0) return
        selectedPosition = position
        scrollToDataSetPosition(position)
        // Unlike the scroll path, this calls the listener even when item was already selected.
        onItemSelectedListener?.invoke(item)
    }

    fun setOnItemSelectedListener(listener: (Item) -> Unit) {
        onItemSelectedListener = listener
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        val factor = ValuePickerViewUtils.DEFAULT_FLING_SPEED_FACTOR
        // Both velocity components are scaled before RecyclerView starts the fling, which changes
        // how far a fling travels before it snaps.
        return super.fling((velocityX * factor).toInt(), (velocityY * factor).toInt())
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val paint = Paint().apply {
            textSize = this@ValuePickerView.textSize
            typeface = textTypeface
        }
        // Row thickness comes from the font's full top-to-bottom extent, never less than the text
        // size itself, rounded up to whole pixels.
        val textHeight = ceil(maxOf(paint.fontMetrics.let { it.bottom - it.top }, textSize)).toInt()
        val textWidth = items.maxOfOrNull { ceil(paint.measureText(it.title)).toInt() } ?: 0
        // Each row is twice the text height across the scroll axis, and one text height is added
        // on each side of the widest title. For example, a text height of 22 and a widest title of
        // 50 give rows of 94 by 44. A vertical picker with 5 visible rows then asks for a height
        // of 220.
        val itemHeight = textHeight * 2
        val itemWidth = textWidth + textHeight * 2
        val visible = maxVisibleItems.coerceAtLeast(1)

        val oldItemSize = itemSize
        val width: Int
        val height: Int
        if (orientation == PickerOrientation.VERTICAL) {
            width = resolveSize(itemWidth, widthSpec)
            height = resolveSize(itemHeight * visible, heightSpec)
            // resolveSize may grant a different size than asked, so the row height is the granted
            // height split evenly, and integer division drops any remainder.
            itemSize = Size(width, height / visible)
            // With 5 visible rows of 44, the padding is 44 * 2 = 88, so an item scrolled to offset
            // 0 spans 88 to 132, around the center 110 of a 220-pixel view.
            val padding = itemSize.height * (visible / 2)
            // The check also catches padding left on the cross axis by an earlier horizontal
            // layout, which is reset to 0.
            if (paddingTop != padding || paddingBottom != padding || paddingLeft != 0 || paddingRight != 0) {
                setPadding(0, padding, 0, padding)
            }
        } else {
            width = resolveSize(itemWidth * visible, widthSpec)
            height = resolveSize(itemHeight, heightSpec)
            itemSize = Size(width / visible, height)
            val padding = itemSize.width * (visible / 2)
            if (paddingLeft != padding || paddingRight != padding || paddingTop != 0 || paddingBottom != 0) {
                setPadding(padding, 0, padding, 0)
            }
        }
        // Bound rows keep the LayoutParams from their last onBindViewHolder, so they are rebound
        // to take the new size.
        if (itemSize != oldItemSize) {
            pickerAdapter.notifyDataSetChanged()
        }
        // The resolved size is passed as exact, so RecyclerView lays out at the size the rows and
        // padding were computed from.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Sets the fade on rows placed by a layout before any scroll has happened.
        applyEffect()
    }

    /**
     * Passed to the decorators as a lambda, so they read itemSize at draw time, after onMeasure
     * has changed it.
     */
    private fun valueItemConfig() = ValueItemConfig(itemSize, textColor, textSize, textTypeface)

    private fun resetScrollerHelper() {
        // The adapter's count comes from the new helper, so the adapter is notified before the
        // scroll to the selection, or to the first item when nothing is selected.
        scrollerHelper = ScrollerHelperFactory.create(isInfiniteScrollEnabled, items.size)
        pickerAdapter.notifyDataSetChanged()
        if (items.isNotEmpty()) {
            scrollToDataSetPosition(selectedPosition.coerceAtLeast(0))
        }
        requestLayout()
    }

    private fun scrollToDataSetPosition(position: Int) {
        // The padding set in onMeasure puts an item at offset 0 into the middle slot.
        pickerLayoutManager.scrollToPositionWithOffset(scrollerHelper.calculateAdapterPosition(position), 0)
    }

    private fun updateDecorator() {
        // The previous decorator is removed first, so changing a setting never leaves two sets of
        // dividers.
        decorator?.let { removeItemDecoration(it) }
        decorator = null
        if (!isDividersEnabled) return
        val divider = ColorDrawable(dividerColor)
        decorator = if (orientation == PickerOrientation.VERTICAL) {
            ValuePickerItemDecoratorFactory.createVerticalDecorator(maxVisibleItems, divider) { valueItemConfig() }
        } else {
            ValuePickerItemDecoratorFactory.createHorizontalDecorator(maxVisibleItems, divider) { valueItemConfig() }
        }.also { addItemDecoration(it) }
    }

    private fun applyEffect() {
        // Only attached children are changed; rows bound later get their alpha on the next scroll
        // or layout.
        for (i in 0 until childCount) {
            valueEffect.applyEffect(getChildAt(i), this, orientation)
        }
    }

    private inner class ValueAdapter : Adapter<ValueAdapter.ValueViewHolder>() {

        inner class ValueViewHolder(val textView: TextView) : ViewHolder(textView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueViewHolder {
            val textView = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                maxLines = 1
            }
            return ValueViewHolder(textView)
        }

        override fun onBindViewHolder(holder: ValueViewHolder, position: Int) {
            // position is an adapter position, and the helper turns it into the index into items.
            val item = items[scrollerHelper.calculateDataSetPosition(position)]
            holder.textView.apply {
                // Every bind applies the current row size, which is why size changes go through
                // notifyDataSetChanged. LayoutParams here is RecyclerView's.
                layoutParams = LayoutParams(itemSize.width, itemSize.height)
                text = item.title
                setTextColor(textColor)
                // The picker's textSize is already in pixels, so it is applied as PX rather than
                // SP.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@ValuePickerView.textSize)
                typeface = textTypeface
            }
        }

        override fun getItemCount(): Int = scrollerHelper.adapterItemCount
    }
}

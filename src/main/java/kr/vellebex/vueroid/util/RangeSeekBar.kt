/*
 * Keeps two thumb positions in pixels and maps each to a value by its share of the view width. A
 * touch picks the nearer thumb, moves it, and reports start, seek and stop to the listener.
 * setSeekbarPosition places both thumbs from code. Until a position has been set, a size change
 * puts the thumbs at the two edges. onDraw shades the area outside the range, outlines the range,
 * and draws each thumb as a bar inside it.
 */
package kr.vellebex.vueroid.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Bar with two thumbs choosing a range between scaleRangeMin and scaleRangeMax. Index 0 is the
 * left thumb and index 1 the right one; values grow from left to right in every layout direction.
 */
class RangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface RangeSeekBarListener {
        fun onCreate(rangeSeekBar: RangeSeekBar, index: Int, value: Float)
        fun onSeek(rangeSeekBar: RangeSeekBar, index: Int, value: Float)
        fun onSeekStart(rangeSeekBar: RangeSeekBar, index: Int, value: Float)
        fun onSeekStop(rangeSeekBar: RangeSeekBar, index: Int, value: Float)
    }

    private var listener: RangeSeekBarListener? = null
    /**
     * When false a dragged thumb may pass the other one, so positions[0] can end up right of
     * positions[1].
     */
    private var limitThumbRange = false
    private var scaleRangeMin = 0f
    private var scaleRangeMax = 100f

    // Thumb positions in pixels from the left edge.
    private val positions = floatArrayOf(0f, 0f)
    /**
     * Once true, onSizeChanged stops moving the thumbs to the edges.
     */
    private var positionsSet = false
    /**
     * -1 means no drag, so move and up events are ignored until a down picks a thumb.
     */
    private var activeThumb = -1

    /**
     * 12 dp converted to pixels, for example 36 px at density 3.
     */
    private val thumbWidth = 12 * resources.displayMetrics.density
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rangePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val shadowPaint = Paint().apply { color = Color.argb(150, 0, 0, 0) }

    fun setListener(listener: RangeSeekBarListener?) {
        this.listener = listener
    }

    fun setLimitThumbRange(limit: Boolean) {
        limitThumbRange = limit
    }

    fun setScaleRangeMin(min: Float) {
        scaleRangeMin = min
    }

    fun setScaleRangeMax(max: Float) {
        scaleRangeMax = max
    }

    /**
     * Puts the thumbs at the given pixel positions; with isInit the listener's onCreate is told
     * both values.
     */
    fun setSeekbarPosition(leftPosition: Int, rightPosition: Int, isInit: Boolean) {
        // Clamped to the current width; before layout the width is 0, so both thumbs land at 0 and
        // positionsSet keeps them there.
        positions[0] = leftPosition.toFloat().coerceIn(0f, width.toFloat())
        // The right thumb is never placed left of the left one.
        positions[1] = rightPosition.toFloat().coerceIn(positions[0], width.toFloat())
        positionsSet = true
        invalidate()
        if (isInit) {
            listener?.onCreate(this, 0, valueAt(0))
            listener?.onCreate(this, 1, valueAt(1))
        }
    }

    private fun valueAt(index: Int): Float {
        // A zero width would divide by zero, so the minimum is reported instead.
        if (width <= 0) return scaleRangeMin
        // For example, with range 0..100, width 400 and position 100, the value is 0 + 100/400 ×
        // 100 = 25.
        return scaleRangeMin + positions[index] / width * (scaleRangeMax - scaleRangeMin)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (!positionsSet) {
            positions[0] = 0f
            // The right thumb starts at the far edge, so the whole scale is selected.
            positions[1] = w.toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        val left = positions[0]
        val right = positions[1]
        canvas.drawRect(0f, 0f, left, h, shadowPaint)
        canvas.drawRect(right, 0f, width.toFloat(), h, shadowPaint)
        canvas.drawRect(left, 0f, right, h, rangePaint)
        // Each thumb is capped at the other thumb's edge, so when the range is narrower than a
        // thumb the bars stop at it instead of crossing.
        canvas.drawRect(left, 0f, (left + thumbWidth).coerceAtMost(right), h, thumbPaint)
        canvas.drawRect((right - thumbWidth).coerceAtLeast(left), 0f, right, h, thumbPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves the event to others when the bar is disabled or not laid out.
        if (!isEnabled || width <= 0) return false
        // Touches outside the view are clamped, so a thumb stops at an edge.
        val x = event.x.coerceIn(0f, width.toFloat())
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The nearer thumb wins, and a tie goes to the left thumb.
                activeThumb = if (abs(x - positions[0]) <= abs(x - positions[1])) 0 else 1
                // Both thumbs together: take the one on the side of the touch so it can move away.
                if (positions[0] == positions[1] && x < positions[0]) activeThumb = 0
                if (positions[0] == positions[1] && x > positions[1]) activeThumb = 1
                // Keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                // Reports the value before the thumb moves to the touch.
                listener?.onSeekStart(this, activeThumb, valueAt(activeThumb))
                moveThumb(x)
            }
            MotionEvent.ACTION_MOVE -> if (activeThumb >= 0) moveThumb(x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (activeThumb >= 0) {
                    // Cancel is handled like up: the thumb goes to the last x and the stop is
                    // reported.
                    moveThumb(x)
                    listener?.onSeekStop(this, activeThumb, valueAt(activeThumb))
                    activeThumb = -1
                }
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    private fun moveThumb(x: Float) {
        var position = x
        if (limitThumbRange) {
            // For example, with the right thumb at 200, dragging the left thumb to 250 leaves it
            // at 200.
            position = if (activeThumb == 0) position.coerceAtMost(positions[1]) else position.coerceAtLeast(positions[0])
        }
        positions[activeThumb] = position
        positionsSet = true
        invalidate()
        // Called for every move, including the first one on down.
        listener?.onSeek(this, activeThumb, valueAt(activeThumb))
    }
}

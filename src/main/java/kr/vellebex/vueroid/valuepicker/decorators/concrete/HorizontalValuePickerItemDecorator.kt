/*
 * Draws the two divider lines that frame the middle column of a horizontal ValuePickerView, at
 * fixed x positions in view coordinates.
 */
package kr.vellebex.vueroid.valuepicker.decorators.concrete

import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import kr.vellebex.vueroid.valuepicker.decorators.ValuePickerItemDecorator
import kr.vellebex.vueroid.valuepicker.model.ValueItemConfig

/**
 * Draws one line left and one right of the middle column.
 */
class HorizontalValuePickerItemDecorator(
    maxVisibleItems: Int,
    dividerDrawable: Drawable,
    valueItemConfigProvider: () -> ValueItemConfig
) : ValuePickerItemDecorator(maxVisibleItems, dividerDrawable, valueItemConfigProvider) {

    override fun drawDividers(canvas: Canvas, parent: RecyclerView) {
        val itemWidth = valueItemConfigProvider().size.width
        // A drawable with no intrinsic width, such as the picker's ColorDrawable, falls back to
        // the display density in whole pixels, at least 1. A density of 2.75 gives 2, and 0.75
        // gives 1.
        val thickness = dividerDrawable.intrinsicWidth.takeIf { it > 0 }
            ?: parent.resources.displayMetrics.density.toInt().coerceAtLeast(1)
        // This matches the padding set in onMeasure. With an item width of 94 and 5 visible items,
        // the lines sit just inside 188 and 282.
        val left = itemWidth * (maxVisibleItems / 2)
        val right = left + itemWidth

        dividerDrawable.setBounds(left, 0, left + thickness, parent.height)
        dividerDrawable.draw(canvas)
        dividerDrawable.setBounds(right - thickness, 0, right, parent.height)
        dividerDrawable.draw(canvas)
    }
}

/*
 * Draws the two divider lines that frame the middle row of a vertical ValuePickerView, at fixed y
 * positions in view coordinates.
 */
package kr.vellebex.vueroid.valuepicker.decorators.concrete

import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import kr.vellebex.vueroid.valuepicker.decorators.ValuePickerItemDecorator
import kr.vellebex.vueroid.valuepicker.model.ValueItemConfig

/**
 * Draws one line above and one below the middle row.
 */
class VerticalValuePickerItemDecorator(
    maxVisibleItems: Int,
    dividerDrawable: Drawable,
    valueItemConfigProvider: () -> ValueItemConfig
) : ValuePickerItemDecorator(maxVisibleItems, dividerDrawable, valueItemConfigProvider) {

    override fun drawDividers(canvas: Canvas, parent: RecyclerView) {
        val itemHeight = valueItemConfigProvider().size.height
        // A drawable with no intrinsic height, such as the picker's ColorDrawable, falls back to
        // the display density in whole pixels, at least 1. A density of 2.75 gives 2, and 0.75
        // gives 1.
        val thickness = dividerDrawable.intrinsicHeight.takeIf { it > 0 }
            ?: parent.resources.displayMetrics.density.toInt().coerceAtLeast(1)
        // This matches the padding set in onMeasure. With a row height of 44 and 5 visible rows,
        // the lines sit just inside 88 and 132.
        val top = itemHeight * (maxVisibleItems / 2)
        val bottom = top + itemHeight

        dividerDrawable.setBounds(0, top, parent.width, top + thickness)
        dividerDrawable.draw(canvas)
        dividerDrawable.setBounds(0, bottom - thickness, parent.width, bottom)
        dividerDrawable.draw(canvas)
    }
}

/*
 * Base class for RecyclerView decorations that draw dividers in a value picker. It hooks into the
 * RecyclerView draw pass and hands the divider drawing to a subclass.
 */
package kr.vellebex.vueroid.valuepicker.decorators

import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import kr.vellebex.vueroid.valuepicker.model.ValueItemConfig

abstract class ValuePickerItemDecorator(
    protected val maxVisibleItems: Int,
    protected val dividerDrawable: Drawable,
    protected val valueItemConfigProvider: () -> ValueItemConfig
) : RecyclerView.ItemDecoration() {

    /**
     * RecyclerView calls onDraw before it draws the item views, so the dividers are painted under
     * the items.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        drawDividers(canvas, parent)
    }

    /**
     * Subclasses draw the dividers themselves, using the visible item count, the drawable and the
     * item config.
     */
    abstract fun drawDividers(canvas: Canvas, parent: RecyclerView)
}

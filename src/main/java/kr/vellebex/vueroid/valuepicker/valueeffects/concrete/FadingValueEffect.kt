/*
 * Sets a picker row's alpha from how far its center lies from the picker's center along the scroll
 * axis. The row is fully opaque in the middle and falls to MIN_ALPHA at or beyond the edge.
 */
package kr.vellebex.vueroid.valuepicker.valueeffects.concrete

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

import kr.vellebex.vueroid.valuepicker.model.Orientation
import kr.vellebex.vueroid.valuepicker.valueeffects.ValueEffect

/**
 * Fades a child out as its center moves away from the picker's center.
 */
class FadingValueEffect : ValueEffect {

    override fun applyEffect(child: View, recyclerView: RecyclerView, orientation: Orientation) {
        val (childCenter, parentCenter) = when (orientation) {
            Orientation.VERTICAL -> (child.top + child.bottom) / 2f to recyclerView.height / 2f
            Orientation.HORIZONTAL -> (child.left + child.right) / 2f to recyclerView.width / 2f
        }
        // Before layout the parent has no size, and the division below needs a positive center.
        if (parentCenter <= 0f) return
        val distance = (abs(childCenter - parentCenter) / parentCenter).coerceIn(0f, 1f)
        // A 220-pixel picker has its center at 110. A row centered at 22 is 0.8 away, giving alpha
        // 1 - 0.8 * 0.8 = 0.36.
        child.alpha = 1f - distance * (1f - MIN_ALPHA)
    }

    private companion object {
        const val MIN_ALPHA = 0.2f
    }
}

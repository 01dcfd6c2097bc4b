package kr.vellebex.vueroid.valuepicker.valueeffects

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kr.vellebex.vueroid.valuepicker.model.Orientation

/**
 * Strategy for altering each child view as the picker scrolls.
 */
interface ValueEffect {

    /**
     * Applies a value-related effect to a scrolled view.
     * @param child         scrolled [View].
     * @param recyclerView  scrolled [RecyclerView].
     * @param orientation   current [Orientation].
     */
    fun applyEffect(child: View, recyclerView: RecyclerView, orientation: Orientation)
}

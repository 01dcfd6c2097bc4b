/*
 * A ValueEffect whose applyEffect does nothing, leaving the scrolled child, RecyclerView and
 * orientation untouched.
 */
package kr.vellebex.vueroid.valuepicker.valueeffects.concrete

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kr.vellebex.vueroid.valuepicker.model.Orientation
import kr.vellebex.vueroid.valuepicker.valueeffects.ValueEffect

class NoValueEffect : ValueEffect {
    override fun applyEffect(child: View, recyclerView: RecyclerView, orientation: Orientation) = Unit
}

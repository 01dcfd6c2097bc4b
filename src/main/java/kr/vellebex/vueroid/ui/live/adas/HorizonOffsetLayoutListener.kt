/*
 * Applies a stored vertical offset to a view once, on its first layout change, then unregisters
 * itself.
 */
package kr.vellebex.vueroid.ui.live.adas

import android.view.View
import kotlin.jvm.internal.Ref

class HorizonOffsetLayoutListener(private val moveHorizon: Ref.FloatRef) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        view.removeOnLayoutChangeListener(this)
        // The shared FloatRef is read at layout time, so the latest value set before layout
        // applies.
        view.y = moveHorizon.element
    }
}

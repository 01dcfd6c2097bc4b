/*
 * Picks how the picker maps positions: the wrapping helper when isInfinite is true, otherwise the
 * one-to-one helper, both seeded with the given data set count.
 */
package kr.vellebex.vueroid.valuepicker.scrollerhelpers

import kotlin.jvm.JvmStatic

import kr.vellebex.vueroid.valuepicker.scrollerhelpers.concrete.InfiniteScrollerHelper
import kr.vellebex.vueroid.valuepicker.scrollerhelpers.concrete.RegularScrollerHelper

object ScrollerHelperFactory {
    @JvmStatic
    fun create(isInfinite: Boolean, dataSetItemCount: Int): ScrollerHelper {
        return if (isInfinite) {
            InfiniteScrollerHelper(dataSetItemCount)
        } else {
            RegularScrollerHelper(dataSetItemCount)
        }
    }
}

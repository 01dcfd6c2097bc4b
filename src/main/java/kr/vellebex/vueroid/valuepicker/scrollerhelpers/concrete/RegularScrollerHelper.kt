/*
 * Maps positions one to one for a non-wrapping picker: the adapter holds exactly the data set's
 * items and both positions are equal.
 */
package kr.vellebex.vueroid.valuepicker.scrollerhelpers.concrete

import kr.vellebex.vueroid.valuepicker.scrollerhelpers.ScrollerHelper

class RegularScrollerHelper(override var dataSetItemCount: Int) : ScrollerHelper {

  override val adapterItemCount: Int
    get() = dataSetItemCount

  override fun calculateAdapterPosition(dataSetPosition: Int): Int {
    return dataSetPosition
  }

  override fun calculateDataSetPosition(adapterPosition: Int): Int {
    return adapterPosition
  }
}

/*
 * Spreads a finite data set over an Int.MAX_VALUE adapter range so scrolling seems endless,
 * wrapping each adapter position back to a data set position by remainder.
 */
package kr.vellebex.vueroid.valuepicker.scrollerhelpers.concrete

import kr.vellebex.vueroid.valuepicker.scrollerhelpers.ScrollerHelper

class InfiniteScrollerHelper(override var dataSetItemCount: Int) : ScrollerHelper {

  override val adapterItemCount: Int
    get() = if (dataSetItemCount == 0) 0 else Int.MAX_VALUE

  override fun calculateAdapterPosition(dataSetPosition: Int): Int {
    // Starts near the middle at a multiple of the count so the remainder returns dataSetPosition:
    // with 10 items, 2147483647 / 2 = 1073741823, and truncating division turns that into
    // 1073741820, plus the position.
    return (adapterItemCount / 2 / dataSetItemCount * dataSetItemCount + dataSetPosition)
  }

  override fun calculateDataSetPosition(adapterPosition: Int): Int {
    return adapterPosition % dataSetItemCount
  }
}

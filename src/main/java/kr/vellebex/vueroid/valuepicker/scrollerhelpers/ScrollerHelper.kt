/*
 * Maps positions in the data set to and from positions in an adapter whose item count may differ
 * from the data set's.
 */
package kr.vellebex.vueroid.valuepicker.scrollerhelpers

interface ScrollerHelper {
    var dataSetItemCount: Int
    val adapterItemCount: Int
    fun calculateAdapterPosition(dataSetPosition: Int): Int
    fun calculateDataSetPosition(adapterPosition: Int): Int
}

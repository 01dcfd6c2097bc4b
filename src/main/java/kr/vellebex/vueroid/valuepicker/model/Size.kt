/*
 * Pixel width and height of one picker row, compared by value.
 */
package kr.vellebex.vueroid.valuepicker.model

data class Size(val width: Int, val height: Int)

fun sizeOf(width: Int, height: Int): Size = Size(width, height)

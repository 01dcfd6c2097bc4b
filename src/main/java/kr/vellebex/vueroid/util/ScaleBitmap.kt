/*
 * Scales a bitmap to an exact width and height, with optional filtering.
 */
package kr.vellebex.vueroid.util

import android.graphics.Bitmap

fun Bitmap.scaleBitmap(width: Int, height: Int, filter: Boolean): Bitmap =
    Bitmap.createScaledBitmap(this, width, height, filter)

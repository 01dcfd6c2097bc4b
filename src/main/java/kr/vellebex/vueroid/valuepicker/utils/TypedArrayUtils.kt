/*
 * Reads a color attribute from a TypedArray, returning default when getColor gives -1.
 */
@file:JvmName("TypedArrayUtils")

package kr.vellebex.vueroid.valuepicker.utils

import android.content.res.TypedArray

import androidx.annotation.StyleableRes

fun TypedArray.getColor(@StyleableRes id: Int, default: Int?): Int? = getColor(id, -1).takeIf { it != -1 } ?: default

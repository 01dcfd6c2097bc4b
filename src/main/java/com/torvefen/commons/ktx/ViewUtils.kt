/*
 * Resolves color and dimension resources through a view's context; JvmName exposes them to Java as
 * ViewUtils static methods.
 */
@file:JvmName("ViewUtils")

package com.torvefen.commons.ktx

import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

@ColorInt
fun View.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

fun View.getDimension(@DimenRes id: Int): Float = resources.getDimension(id)

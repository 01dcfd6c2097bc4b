/*
 * Holds the size, text color, text size and typeface used to draw one value item.
 */
package kr.vellebex.vueroid.valuepicker.model

import android.graphics.Typeface

import androidx.annotation.ColorInt

data class ValueItemConfig(
        val size: Size,
        @ColorInt val textColor: Int,
        val textSize: Float,
        val textTypeface: Typeface
)

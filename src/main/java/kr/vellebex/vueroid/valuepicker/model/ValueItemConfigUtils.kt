/*
 * Defines a ValueItemConfig built from sizeOf(0, 0), zero color and text size and a sans-serif
 * typeface, exposed to Java as a static field.
 */
@file:JvmName("ValueItemConfigUtils")

package kr.vellebex.vueroid.valuepicker.model

import android.graphics.Typeface

@JvmField
val VALUE_ITEM_CONFIG_STUB = ValueItemConfig(sizeOf(0, 0), 0, 0f, Typeface.SANS_SERIF)

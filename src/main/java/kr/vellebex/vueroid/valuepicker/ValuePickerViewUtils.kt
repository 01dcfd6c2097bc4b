/*
 * Shared defaults for the value picker: how many items are visible, how strongly a fling scrolls
 * and which value effect is applied.
 */
package kr.vellebex.vueroid.valuepicker

import kr.vellebex.vueroid.valuepicker.valueeffects.concrete.FadingValueEffect

internal object ValuePickerViewUtils {
    internal const val DEFAULT_MAX_VISIBLE_ITEMS = 3

    // Flinging
    internal const val DEFAULT_FLING_SPEED_FACTOR = 0.3f
    private const val DEFAULT_FLING_SPEED_FACTOR_MAX = 1f
    private const val DEFAULT_FLING_SPEED_FACTOR_MIN = 0.1f

    // Value Effect
    internal val DEFAULT_VALUE_EFFECT = FadingValueEffect()
}

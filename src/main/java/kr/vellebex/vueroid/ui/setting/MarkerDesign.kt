/*
 * Holds a string-resource label plus fill and stroke colour integers.
 */
package kr.vellebex.vueroid.ui.setting

import androidx.annotation.StringRes

data class MarkerDesign(@StringRes val label: Int, val fillColor: Int, val strokeColor: Int)

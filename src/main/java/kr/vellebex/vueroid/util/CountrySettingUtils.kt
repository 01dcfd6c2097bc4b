/*
 * Maps a numeric setting string to a label. "0" gives the setting_record string, any other number
 * gives "", and non-numeric input throws NumberFormatException.
 */
package kr.vellebex.vueroid.util

import android.content.Context
import kr.vellebex.vueroid.R

    object CountrySettingUtils {
        fun convert(mCtx: Context, sPam: String): String {
            return when (sPam.toInt()) {
                0 -> {
                    return mCtx.resources.getString(R.string.setting_record)
                }
                else -> {
                    return ""
                }
            }
        }
    }

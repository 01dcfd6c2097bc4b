/*
 * Holds one setting, with Gson reading `content_code` into contentCode, and pairs each value in
 * contentValues with the label code at the same position in contents. Both text lookups take the
 * first matching position, read that label and pass it to StringUtils.convert only when it parses
 * as an integer.
 */
package kr.vellebex.data.model

import android.content.Context

import com.google.gson.annotations.SerializedName

import kr.vellebex.data.utils.StringUtils

data class Setting(
    val type: String? = null,
    var description: String = "",

    val control: String? = null,
    var contents: List<String> = emptyList(),
    @SerializedName("content_code")
    val contentCode: Boolean? = false,

    var currentSetting: Int = -1,
    var contentValues: List<Int> = emptyList()
) {
    fun getCurrentSettingText(context: Context): String {
        val index = getCurrentSettingIndex()
        val content = contents.getOrNull(index)

        // For example, contentValues [0, 5], contents ["12", "34"] and currentSetting 5 give index
        // 1, so 34 is converted; no match gives -1, getOrNull returns null and the result is
        // empty.
        return (content?.toIntOrNull())?.let {
            StringUtils.convert(context, "$it")
        } ?: ""
    }

    // Index of the first value equal to currentSetting, or -1
    fun getCurrentSettingIndex(): Int {
        var index = -1
        contentValues.forEachIndexed { i, value ->
            if (index == -1 && value == currentSetting) index = i
        }
        return index
    }

    /**
     * Same first-match lookup as the current-setting text, but for any given value.
     */
    fun getSettingTextByValue(context: Context, value: Int): String {
        var index = -1
        contentValues.forEachIndexed { i, v ->
            if (index == -1 && v == value) index = i
        }

        val content = contents.getOrNull(index)

        return (content?.toIntOrNull())?.let {
            StringUtils.convert(context, "$it")
        } ?: ""
    }
}

/*
 * String helpers: a color check that turns Color.parseColor's exception into false, a length cap
 * with optional ellipsis, and locale-aware uppercasing of only the first character.
 */
package com.torvefen.commons.ktx

import android.graphics.Color
import java.util.Locale

fun String.isColor(): Boolean {
    return runCatching {
        Color.parseColor(this)
        true
    }.getOrDefault(false)
}

fun String.truncate(characterLimit: Int, ellipsize: Boolean = true): String {
    var text = this

    if(text.isNotBlank() && (text.length > characterLimit)) {
        // "abcdef".truncate(3) gives "abc…"; blank strings are returned uncut whatever their
        // length.
        text = text.substring(0, characterLimit) + if(ellipsize) "…" else ""
    }

    return text
}

fun String.capitalize(locale: Locale): String {
    if(isBlank()) return this
    return substring(0, 1).uppercase(locale) + substring(1)
}

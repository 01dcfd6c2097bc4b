/*
 * Returns a dialog callback that ignores its Boolean result and does nothing.
 */
package kr.vellebex.vueroid.ui

fun HomeFragment2.countrySettingDialogCallback(): (Boolean) -> Unit {
    return { }
}

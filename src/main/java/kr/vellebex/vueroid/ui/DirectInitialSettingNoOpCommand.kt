/*
 * Returns a lambda that does nothing, filling a command slot that needs no action.
 */
package kr.vellebex.vueroid.ui

fun HomeFragment2.directInitialSettingNoOpCommand(): () -> Unit {
    return { }
}

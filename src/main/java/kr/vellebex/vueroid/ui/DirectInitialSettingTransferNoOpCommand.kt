/*
 * Returns a lambda that does nothing, for a command slot that needs no action.
 */
package kr.vellebex.vueroid.ui

fun HomeFragment2.directInitialSettingTransferNoOpCommand(): () -> Unit {
    return { }
}

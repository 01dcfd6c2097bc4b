/*
 * Returns a callback that ignores its Boolean argument and registers, through setRecStartCommand
 * on the given fragment, the getInformation command first and an empty command second.
 */
package kr.vellebex.vueroid.ui

fun HomeFragment2.directInitialSettingRecStartCallback(
    homeFragment: HomeFragment2,
): (Boolean) -> Unit {
    return {
        homeFragment.setRecStartCommand(
            directInitialSettingStartCommand(homeFragment),
            directInitialSettingNoOpCommand()
        )
    }
}

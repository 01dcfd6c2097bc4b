/*
 * Returns a lambda that calls getInformation on the passed-in fragment each time it runs.
 */
package kr.vellebex.vueroid.ui

fun HomeFragment2.directInitialSettingStartCommand(
    homeFragment: HomeFragment2,
): () -> Unit {
    return {
        homeFragment.getInformation()
    }
}

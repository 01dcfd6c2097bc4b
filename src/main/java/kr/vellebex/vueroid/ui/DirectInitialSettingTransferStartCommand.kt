/*
 * Returns a lambda that calls getInformation on the passed-in fragment whenever it is invoked.
 */
package kr.vellebex.vueroid.ui

fun HomeFragment2.directInitialSettingTransferStartCommand(
    homeFragment: HomeFragment2,
): () -> Unit {
    return {
        homeFragment.getInformation()
    }
}

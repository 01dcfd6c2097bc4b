/*
 * Dismisses the home fragment's progress dialog. It switches to the main dispatcher, so callers
 * may invoke it from any coroutine dispatcher.
 */
package kr.vellebex.vueroid.ui.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WifiScanFailedConnectAction(
    private val homeFragment: HomeFragment2
) : suspend () -> Unit {
    override suspend fun invoke() {
        withContext(Dispatchers.Main ) {
            homeFragment.progressDialog.dismiss()
        }
    }
}

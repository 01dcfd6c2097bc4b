/*
 * Extension on HomeFragment2 that calls setRecStartCommand only when flag is true.
 */
package kr.vellebex.vueroid.ui

// Body of the coroutine started on a Wi-Fi state change: sends the record start command when connected
internal fun HomeFragment2.applyRecStartCommand(flag: Boolean) {
    if(flag) {
        // Both arguments are no-op objects, so invoking either has no effect.
        setRecStartCommand(WifiConnectStateCallback1, WifiConnectStateCallback2)
    }
}

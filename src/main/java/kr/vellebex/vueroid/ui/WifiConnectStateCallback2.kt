/*
 * Singleton () -> Unit that ignores invocation; passed second to setRecStartCommand.
 */
package kr.vellebex.vueroid.ui

internal object WifiConnectStateCallback2 : () -> Unit {
    override fun invoke() {
        //nothing
    }
}

/*
 * Singleton () -> Unit that ignores invocation; passed first to setRecStartCommand.
 */
package kr.vellebex.vueroid.ui

internal object WifiConnectStateCallback1 : () -> Unit {
    override fun invoke() {
        //nothing
    }
}

/*
 * Third empty callback for the web setting launch flow; it does nothing.
 */
package kr.vellebex.vueroid.ui

internal object WebSettingLauncherNoOp3 : () -> Unit {
    override operator fun invoke() { }
}

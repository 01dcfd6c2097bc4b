/*
 * Empty callback for a web setting launch that needs no follow-up.
 */
package kr.vellebex.vueroid.ui

internal object WebSettingLauncherNoOp1 : () -> Unit {
    override operator fun invoke() { }
}

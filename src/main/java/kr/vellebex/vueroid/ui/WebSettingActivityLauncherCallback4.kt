/*
 * Stateless singleton callback whose invoke does nothing and returns Unit.
 */
package kr.vellebex.vueroid.ui

internal object WebSettingActivityLauncherCallback4 : () -> Unit {
    override fun invoke() {
        //nothing
    }
}

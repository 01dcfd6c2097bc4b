/*
 * Zero-argument callback that does nothing, for slots requiring an action.
 */
package kr.vellebex.vueroid.ui.home

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}

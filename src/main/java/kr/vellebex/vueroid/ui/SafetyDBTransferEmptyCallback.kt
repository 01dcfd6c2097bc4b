/*
 * A no-op action for safety database steps that need a callback with nothing to do.
 */
package kr.vellebex.vueroid.ui

internal object SafetyDBTransferEmptyCallback: () -> Unit {
    override fun invoke() = Unit

}

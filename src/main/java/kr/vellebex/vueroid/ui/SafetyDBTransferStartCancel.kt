/*
 * A no-op cancel action given to the record-start command after the safety database step.
 */
package kr.vellebex.vueroid.ui

internal object SafetyDBTransferStartCancel: () -> Unit {
    override fun invoke() = Unit
}

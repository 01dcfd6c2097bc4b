/*
 * A no-op cancel action for the record-start command sent after a transfer result.
 */
package kr.vellebex.vueroid.ui

internal object SafetyDBTransferCancel: () -> Unit{
    override fun invoke() = Unit
}

/*
 * A no-op cancel action given to the record-start command after the voice pack step.
 */
package kr.vellebex.vueroid.ui

internal object VoicePackTransferEmptyCallback: () -> Unit {
    override fun invoke() = Unit

}

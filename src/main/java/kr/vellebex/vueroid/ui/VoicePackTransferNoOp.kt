/*
 * Shared empty callback for places that need a follow-up action but have nothing to do.
 */
package kr.vellebex.vueroid.ui

internal object VoicePackTransferNoOp : () -> Unit {
    override operator fun invoke() { }
}

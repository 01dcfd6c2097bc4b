/*
 * Empty callback used as the second action wherever a no-op is required.
 */
package kr.vellebex.vueroid.ui

internal object ShowDialogVoicePackNoOp : () -> Unit {
    override operator fun invoke() { }
}

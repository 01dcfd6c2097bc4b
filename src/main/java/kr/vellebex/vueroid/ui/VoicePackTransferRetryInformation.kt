/*
 * Requests device information again with no completion dialog, as a retry after a voice pack
 * transfer.
 */
package kr.vellebex.vueroid.ui

internal class VoicePackTransferRetryInformation(
    private val fragment: HomeFragment2
) : () -> Unit {
    override fun invoke() {
        fragment.getInformation()
    }
}

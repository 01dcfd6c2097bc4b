/*
 * Refreshes device information, then shows the voice pack completion dialog once that returns.
 */
package kr.vellebex.vueroid.ui

internal class VoicePackTransferGetInformation(
    private val fragment: HomeFragment2
) : () -> Unit {
    override fun invoke() {
        fragment.getInformation(VoicePackTransferDoneDialog(fragment))
    }
}

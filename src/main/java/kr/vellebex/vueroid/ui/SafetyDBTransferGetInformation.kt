/*
 * Refreshes device information, then shows the safety database completion dialog once that
 * returns.
 */
package kr.vellebex.vueroid.ui

internal class SafetyDBTransferGetInformation(
    private val fragment: HomeFragment2
): () -> Unit {
    override fun invoke() {
        fragment.getInformation(SafetyDBTransferDoneDialog(fragment))
    }
}

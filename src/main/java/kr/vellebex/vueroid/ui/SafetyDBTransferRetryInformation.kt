/*
 * Requests device information again, with no completion dialog attached.
 */
package kr.vellebex.vueroid.ui

internal class SafetyDBTransferRetryInformation(
    private val fragment: HomeFragment2
) : () -> Unit {
    override fun invoke() {
        fragment.getInformation()
    }
}

/*
 * Cancel action that only clears startInitSettingProcess and leaves the other flags as they are.
 */
package kr.vellebex.vueroid.ui

internal class CountrySettingGuideCancel(private val fragment: HomeFragment2) : () -> Unit {
    override operator fun invoke() {
        fragment.startInitSettingProcess = false
    }
}

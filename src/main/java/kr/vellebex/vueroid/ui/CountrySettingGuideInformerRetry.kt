/*
 * Deferred command that calls getInformation with the retry dialog callback instead.
 */
package kr.vellebex.vueroid.ui

internal class CountrySettingGuideInformerRetry(private val fragment: HomeFragment2) : () -> Unit {
    override operator fun invoke() {
        fragment.getInformation(CountrySettingGuideDialogCallbackRetry(fragment))
    }
}

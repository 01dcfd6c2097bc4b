/*
 * Deferred command that calls getInformation with CountrySettingGuideDialogCallback as its Boolean
 * callback.
 */
package kr.vellebex.vueroid.ui

internal class CountrySettingGuideInformer(private val fragment: HomeFragment2) : () -> Unit {
    override operator fun invoke() {
        fragment.getInformation(CountrySettingGuideDialogCallback(fragment))
    }
}

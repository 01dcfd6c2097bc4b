/*
 * Empty second action paired with CountrySettingGuideInformerRetry on the failure path.
 */
package kr.vellebex.vueroid.ui

internal object CountrySettingNoOpOnFailure : () -> Unit {
    override operator fun invoke() { }
}

/*
 * Empty second action paired with CountrySettingGuideInformer on the success path.
 */
package kr.vellebex.vueroid.ui

internal object CountrySettingNoOpOnSuccess : () -> Unit {
    override operator fun invoke() { }
}

/*
 * Starts the initial setting by passing the current values of three shared Ref cells to
 * setInitSetting. The CountrySettingGuideResultHandler it builds holds the same cells, so any
 * update made before the result comes back is seen when it runs.
 */
package kr.vellebex.vueroid.ui

import kotlin.jvm.internal.Ref

internal class CountrySettingGuideStarter(
    private val fragment: HomeFragment2,
    private val transferVoicePackLanguageCode: Ref.ObjectRef<String?>,
    private val transferSafetyCamDBCountryCode: Ref.ObjectRef<String?>,
    private val transferGMTCode: Ref.ObjectRef<String?>
) : () -> Unit {
    override operator fun invoke() {
        // When languageCodeSetting is set, the stored voice pack language is cleared first, so
        // unless it is written again the result handler skips the voice pack branch.
        if (fragment.pref!!.languageCodeSetting) {
            fragment.pref!!.voicePackDownLocalLanguageCode = null
            fragment.startDownloadVoicePack = false
            fragment.pref!!.languageCodeSetting = false
        }
        fragment.setInitSetting(
            transferVoicePackLanguageCode.element,
            transferSafetyCamDBCountryCode.element,
            transferGMTCode.element,
            CountrySettingGuideResultHandler(
                fragment,
                transferVoicePackLanguageCode,
                transferSafetyCamDBCountryCode,
                transferGMTCode
            )
        )
    }
}

/*
 * Chooses the next step after the initial setting request returns. On success it marks
 * startInitSettingProcess and continues with the safety camera DB transfer, or else the voice pack
 * transfer, depending on which downloaded code the preferences hold. With neither code, or on
 * failure, it ends the process and hands a guide command to setRecStartCommand. The three codes
 * sit in shared Ref cells, so they are read at call time, not when the handler is built.
 */
package kr.vellebex.vueroid.ui

import kotlin.jvm.internal.Ref

internal class CountrySettingGuideResultHandler(
    private val fragment: HomeFragment2,
    private val transferVoicePackLanguageCode: Ref.ObjectRef<String?>,
    private val transferSafetyCamDBCountryCode: Ref.ObjectRef<String?>,
    private val transferGMTCode: Ref.ObjectRef<String?>
) : (Boolean) -> Unit {
    override operator fun invoke(result: Boolean) {
        if (result) {
            fragment.startInitSettingProcess = true

            // The safety camera check comes first, so when both codes are set only the safety DB
            // dialog is opened here.
            if (!fragment.pref!!.safetyCameraDownLocalCountryCode.isNullOrEmpty()) {
                fragment.showDialogSafetyDBFileTransferToBB(
                    transferVoicePackLanguageCode.element,
                    transferSafetyCamDBCountryCode.element,
                    transferGMTCode.element
                )
            } else if (!fragment.pref!!.voicePackDownLocalLanguageCode.isNullOrEmpty()) {
                fragment.showDialogVoicePackFileTransferToBB(
                    transferVoicePackLanguageCode.element,
                    transferSafetyCamDBCountryCode.element,
                    transferGMTCode.element
                )
            } else {
                // No pending download, so the setting process ends here and only the success guide
                // is queued.
                fragment.startInitSettingProcess = false
                fragment.setRecStartCommand(
                    CountrySettingGuideInformer(fragment),
                    CountrySettingNoOpOnSuccess
                )
            }
        } else {
            // On failure the retry command pair is queued; its dialog shows the error text.
            fragment.startInitSettingProcess = false
            fragment.setRecStartCommand(
                CountrySettingGuideInformerRetry(fragment),
                CountrySettingNoOpOnFailure
            )
        }
    }
}

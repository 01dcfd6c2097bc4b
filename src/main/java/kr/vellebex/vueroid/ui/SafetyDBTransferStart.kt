/*
 * Starts the safety camera database step by clearing the stored download country. It then either
 * hands over to the voice pack transfer dialog or, when no voice pack is pending, ends setup and
 * sends the record-start command.
 */
package kr.vellebex.vueroid.ui

internal class SafetyDBTransferStart(
    private val fragment: HomeFragment2,
    private val voicePackLanguageCode: String,
    private val safetyCamDBCountryCode: String,
    private val gmtCode: String
) : () -> Unit {
    override fun invoke() {
        fragment.pref!!.safetyCameraDownLocalCountryCode = null
        if (fragment.startTransferVoicePack) {
            // This is cleared first so that the voice pack step, which checks this flag, ends
            // setup instead of reopening this step.
            fragment.startTransferSafetyCamDB = false
            fragment.showDialogVoicePackFileTransferToBB(
                voicePackLanguageCode,
                safetyCamDBCountryCode,
                gmtCode)
        } else {
            fragment.startInitSettingProcess = false
            fragment.setRecStartCommand(
                SafetyDBTransferGetInformation(fragment),
                SafetyDBTransferStartCancel)
        }
    }
}

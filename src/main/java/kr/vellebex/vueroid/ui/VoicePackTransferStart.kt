/*
 * Starts the voice pack step by forcing the stored download language to reset. It then moves on to
 * the safety database transfer dialog if one is pending. Otherwise it ends setup and sends the
 * record-start command with an information refresh.
 */
package kr.vellebex.vueroid.ui

internal class VoicePackTransferStart(
    private val fragment: HomeFragment2,
    private val voicePackLanguageCode: String,
    private val safetyCamDBCountryCode: String,
    private val gmtCode: String
) : () -> Unit {
    override fun invoke() {
        fragment.pref!!.voicePackDownLocalLanguageCode = null // 강제로 초기화 시킵니다.
        if (fragment.startTransferSafetyCamDB) {
            // This is cleared first so that the safety database step, which checks this flag, ends
            // setup instead of reopening this step.
            fragment.startTransferVoicePack = false
            fragment.showDialogSafetyDBFileTransferToBB(
                voicePackLanguageCode,
                safetyCamDBCountryCode,
                gmtCode)
        } else {
            fragment.startInitSettingProcess = false
            fragment.setRecStartCommand(
                VoicePackTransferGetInformation(fragment),
                VoicePackTransferEmptyCallback)
        }
    }
}

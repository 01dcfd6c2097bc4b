/*
 * Handles the end of a safety camera database transfer, whatever its success. It chains into the
 * voice pack transfer or ends setup and sends the record-start command. It then removes leftover
 * download files.
 */
package kr.vellebex.vueroid.ui

import kr.vellebex.vueroid.util.Utils

internal class SafetyDBTransferResult(
    private val fragment: HomeFragment2,
    private val voicePackLanguageCode: String,
    private val safetyCamDBCountryCode: String,
    private val gmtCode: String
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (fragment.startTransferVoicePack) {
            fragment.startTransferSafetyCamDB = false
            fragment.showDialogVoicePackFileTransferToBB(
                voicePackLanguageCode,
                safetyCamDBCountryCode,
                gmtCode)
        } else {
            fragment.startInitSettingProcess = false
            fragment.setRecStartCommand(
                SafetyDBTransferRetryInformation(fragment),
                SafetyDBTransferCancel)

        }
        // A non-null download version marks files left from a download. Those files are removed,
        // and the version and local country are cleared, so the next setup starts fresh.
        if (fragment.pref!!.safetyCameraDownVersion != null) {
            Utils.removeSCDFiles(fragment.mCtx, fragment.pref!!.deviceModel, true)
            fragment.pref!!.safetyCameraDownVersion = null
            fragment.pref!!.safetyCameraDownLocalCountryCode = null
        }
    }
}

/*
 * Decides what follows a voice pack transfer, going only by the fragment's flags and ignoring the
 * Boolean result. If startTransferSafetyCamDB is set, it moves on to the safety camera DB transfer
 * dialog. Otherwise it ends the initial setting process and queues a setup command through
 * setRecStartCommand.
 */
package kr.vellebex.vueroid.ui

import kr.vellebex.vueroid.util.Utils

internal class VoicePackTransferResultHandler(
    private val fragment: HomeFragment2,
    private val voicePackLanguageCode: String,
    private val safetyCamDBCountryCode: String,
    private val gmtCode: String
) : (Boolean) -> Unit {
    override operator fun invoke(result: Boolean) {
        if (fragment.startTransferSafetyCamDB) {
            fragment.startTransferVoicePack = false
            fragment.showDialogSafetyDBFileTransferToBB(voicePackLanguageCode, safetyCamDBCountryCode, gmtCode)
        } else {
            fragment.startInitSettingProcess = false
            fragment.setRecStartCommand(
                VoicePackTransferSetupCommand(fragment),
                VoicePackTransferNoOp
            )
        }
        // A non-null download version marks a downloaded pack; its files are removed and both
        // preference fields are reset to null, so this cleanup runs only once.
        if (fragment.pref!!.voicePackDownVersion != null) {
            Utils.removeSCDFiles(fragment.mCtx, fragment.pref!!.deviceModel, false)
            fragment.pref!!.voicePackDownVersion = null
            fragment.pref!!.voicePackDownLocalLanguageCode = null
        }
    }
}

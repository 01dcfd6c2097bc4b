/*
 * Shows the info dialog with the setting-success message after a voice pack transfer. The dialog
 * is stored in the fragment's voice pack dialog field, and the success flag is not read.
 */
package kr.vellebex.vueroid.ui

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DialogCommon

internal class VoicePackTransferDoneDialog(
    private val fragment: HomeFragment2
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        fragment.dialogVoicePackFileTransferToBB = DialogCommon(
            fragment.mCtx!!,
            fragment.mCtx!!.getString(R.string.dialog_info_title),
            fragment.mCtx!!.getString(R.string.dialog_setting_success),
            fragment.mCtx!!.getString(R.string.ok))
        fragment.dialogVoicePackFileTransferToBB!!.show()
    }
}

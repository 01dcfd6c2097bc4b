/*
 * Builds and shows an info dialog after a safety database transfer, using the same setting-success
 * title and message as the completion dialog. The dialog is kept in the fragment's field, and the
 * success flag is not read.
 */
package kr.vellebex.vueroid.ui

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DialogCommon

internal class SafetyDBTransferFailedDialog(
    private val fragment: HomeFragment2
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        fragment.dialogSafetyDBFileTransferToBB = DialogCommon(
            fragment.mCtx!!,
            fragment.mCtx!!.getString(R.string.dialog_info_title),
            fragment.mCtx!!.getString(R.string.dialog_setting_success),
            fragment.mCtx!!.getString(R.string.ok))
        fragment.dialogSafetyDBFileTransferToBB!!.show()
    }

}

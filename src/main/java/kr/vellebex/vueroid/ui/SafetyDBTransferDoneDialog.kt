/*
 * Runs when a safety camera database transfer reports back and shows an info dialog with the
 * setting-success message. The dialog is kept in the fragment's field, and the success flag is
 * never read.
 */
package kr.vellebex.vueroid.ui

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DialogCommon

internal class SafetyDBTransferDoneDialog(
    private val fragment: HomeFragment2
): (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        fragment.dialogSafetyDBFileTransferToBB = DialogCommon(fragment.mCtx!!,
                fragment.mCtx!!.getString(R.string.dialog_info_title), fragment.mCtx!!.getString(R.string.dialog_setting_success), fragment.mCtx!!.getString(R.string.ok))
        fragment.dialogSafetyDBFileTransferToBB!!.show()
    }
}

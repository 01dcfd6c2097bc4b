/*
 * Failure-path copy of CountrySettingGuideDialogCallback: when the flag is set, it stores an
 * error dialog in dialogNotificationGuideForCountrySetting, then shows it.
 */
package kr.vellebex.vueroid.ui

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DialogCommon

internal class CountrySettingGuideDialogCallbackRetry(
    private val fragment: HomeFragment2
) : (Boolean) -> Unit {
    override operator fun invoke(result: Boolean) {
        if (!result) return
        fragment.dialogNotificationGuideForCountrySetting = DialogCommon(
            fragment.mCtx!!,
            fragment.mCtx!!.getString(R.string.dialog_info_title),
            fragment.mCtx!!.getString(R.string.error_toast),
            fragment.mCtx!!.getString(R.string.ok)
        )
        fragment.dialogNotificationGuideForCountrySetting!!.show()
    }
}

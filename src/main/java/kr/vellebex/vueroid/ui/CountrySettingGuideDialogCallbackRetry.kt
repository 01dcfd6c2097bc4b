/*
 * Retry-path copy of CountrySettingGuideDialogCallback: it ignores the flag, stores its
 * setting-success dialog in dialogNotificationGuideForCountrySetting, then shows it.
 */
package kr.vellebex.vueroid.ui

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DialogCommon

internal class CountrySettingGuideDialogCallbackRetry(
    private val fragment: HomeFragment2
) : (Boolean) -> Unit {
    override operator fun invoke(result: Boolean) {
        fragment.dialogNotificationGuideForCountrySetting = DialogCommon(
            fragment.mCtx!!,
            fragment.mCtx!!.getString(R.string.dialog_info_title),
            fragment.mCtx!!.getString(R.string.dialog_setting_success),
            fragment.mCtx!!.getString(R.string.ok)
        )
        fragment.dialogNotificationGuideForCountrySetting!!.show()
    }
}

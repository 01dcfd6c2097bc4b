/*
 * Ignores its result flag and shows a setting-success info dialog, keeping it in
 * dialogNotificationGuideForCountrySetting so the fragment can reach it later. Every !! throws if
 * mCtx is null.
 */
package kr.vellebex.vueroid.ui

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DialogCommon

internal class CountrySettingGuideDialogCallback(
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

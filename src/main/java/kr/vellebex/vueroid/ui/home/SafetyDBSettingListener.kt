package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.InitSetting
import kr.vellebex.vueroid.dialog.SafetyInitSettingDialog

class SafetyDBSettingListener(
    private val currentSafety: String?,
    private val homeFragment: HomeFragment2
) : SafetyInitSettingDialog.InitSettingDialogListener {
    override fun onSelected(countryCode: InitSetting.SettingItem?) {
        // No country stored yet (null) or a null selection never equals the chosen code, so the
        // guide is shown; it returns at once for a null selection.
        if(currentSafety != countryCode?.d20code?.toString()) {
            homeFragment.showSafetyGuideForSetting(currentSafety, countryCode)
        }
    }
}

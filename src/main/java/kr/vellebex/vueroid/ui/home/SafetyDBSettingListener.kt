package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.InitSetting
import kr.vellebex.vueroid.dialog.SafetyInitSettingDialog

class SafetyDBSettingListener(
    private val currentSafety: String,
    private val homeFragment: HomeFragment2
) : SafetyInitSettingDialog.InitSettingDialogListener {
    override fun onSelected(countryCode: InitSetting.SettingItem?) {
        // A null selection gives null here, which never equals the String, so the guide is shown.
        if(currentSafety != countryCode?.d20code?.toString()) {
            homeFragment.showSafetyGuideForSetting(currentSafety, countryCode)
        }
    }
}

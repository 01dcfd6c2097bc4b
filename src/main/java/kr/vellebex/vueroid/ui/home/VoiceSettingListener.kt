/*
 * Shows the voice-pack guide only when the selected pack's d20code, as a string, differs from the
 * current pack. A null selection always counts as different.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.InitSetting
import kr.vellebex.vueroid.dialog.VoicepackInitSettingDialog

class VoiceSettingListener(
    private val currentVoicepack: String,
    private val homeFragment: HomeFragment2
) : VoicepackInitSettingDialog.VoicepackInitSettingDialogListener {
    override fun onSelected(languageCode: InitSetting.SettingItem?) {
        if(currentVoicepack != languageCode?.d20code?.toString()) {
            homeFragment.showVoicepackGuideForSetting(currentVoicepack, languageCode)
        }
    }
}

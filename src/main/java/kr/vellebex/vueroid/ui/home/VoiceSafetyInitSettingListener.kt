/*
 * Reacts to the voice and safety setting dialog. If either the chosen voice pack or the chosen
 * safety code differs from the current one, the fragment shows its guide with the old and new
 * values.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.InitSetting
import kr.vellebex.vueroid.dialog.VoiceSafetyInitSettingDialog

class VoiceSafetyInitSettingListener(
    private val currentVoicepack: String,
    private val homeFragment: HomeFragment2
) : VoiceSafetyInitSettingDialog.InitSettingDialogListener {
    override fun onSelected(languageCode: InitSetting.SettingItem?, countryCode: InitSetting.SettingItem?) {
        // A null selection gives null, which never equals the non-null currentVoicepack, so the
        // voice pack counts as changed.
        if( currentVoicepack != languageCode?.d20code?.toString() ||
            homeFragment.pref.currentSafety != countryCode?.d20code?.toString()) {
            homeFragment.showD20NotificationGuideForSetting(
                currentVoicepack, homeFragment.pref.currentSafety,
                languageCode, countryCode)
        }
    }
}

/*
 * Applies a GMT offset picked in the country-setting dialog by keeping it on the fragment and in
 * preferences. It then refreshes and reopens the dialog with the current voice, country and GMT
 * codes.
 */
package kr.vellebex.vueroid.ui

import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.dialog.DialogCountrySetting

class CountrySettingGmtListener(private val fragment: HomeFragment2, private val dialogCountrySetting: DialogCountrySetting) : CallBackFncListener {
    override fun onSuccess(param: Any) {
        if (fragment.mGMTCode != param
                .toString()) {
            fragment.mGMTCode = param.toString()
            fragment.pref!!.gMTCodeSetting =  fragment.mGMTCode
        }else{
            // Picking the code already held clears the stored setting, while mGMTCode keeps its
            // value.
            fragment.pref!!.gMTCodeSetting = null
        }
        dialogCountrySetting.setContents(fragment.mVoicePackLanguageCode!!, fragment
            .mSafetyCamDBCountryCode!!, fragment.mGMTCode!!)
        dialogCountrySetting.show()
    }

    override fun onError(param: Any) {
        dialogCountrySetting.show()
    }

    override fun onSuccess(param: Any, goHome: Boolean) {
    }

}

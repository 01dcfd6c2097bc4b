/*
 * Handles a country picked in the country-setting dialog. It decides whether a safety camera
 * database download is needed, keeps the choice on the fragment or in preferences, and then
 * refreshes and reopens the dialog. An error only reopens the dialog.
 */
package kr.vellebex.vueroid.ui

import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.dialog.DialogCountrySetting

class CountrySettingCountryListener(private val fragment: HomeFragment2, private val dialogCountrySetting: DialogCountrySetting) : CallBackFncListener {
    override fun onSuccess(param: Any) {
        if (param.toString().contains(fragment.COUNTRY_CODE_OTHERS)) {
            fragment.startDownloadSafetyCamDB = false
            fragment.pref!!.safetyCameraDownLocalCountryCode = param.toString()
        } else {
            // A download is flagged only when the code differs from both the stored download
            // country and the device country. For example, picking the stored code leaves the flag
            // false.
            fragment.startDownloadSafetyCamDB = !(fragment.pref!!.safetyCameraDownLocalCountryCode == param
                    .toString() ||
                    fragment.pref!!.countryCode == param.toString())
            if (fragment.startDownloadSafetyCamDB) {
                fragment.mSafetyCamDBCountryCode = param.toString() // 새로운 국가 코드를 세팅합니다.
            }
        }
        // The voice and GMT codes on the fragment must be non-null here.
        dialogCountrySetting.setContents(fragment.mVoicePackLanguageCode!!, param
            .toString(), fragment
            .mGMTCode!!)
        dialogCountrySetting.show()
    }

    override fun onError(param: Any) {
        dialogCountrySetting.show()
    }

    override fun onSuccess(param: Any, goHome: Boolean) {
    }

}

/*
 * Handles the D21 initial-setting dialog's choice for one device. It compares the chosen language,
 * country and GMT with the device's stored values, then either sends the choice to the fragment's
 * setting guide or closes the dialog.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.InformationVO
import kr.vellebex.data.model.InitSetting
import kr.vellebex.vueroid.dialog.D21InitSettingDialog

class AllInitSettingDialogListener(
    private val device: InformationVO,
    private val homeFragment: HomeFragment2
) : D21InitSettingDialog.D21InitSettingDialogListener {
    override fun onSelected(languageCode: InitSetting.SettingItem?, countryCode: InitSetting.SettingItem?, gmtCode: InitSetting.GMT?) {
        val language    = device.userlanguage
        val country     = device.countrycode
        val gmt         = device.gmt
        // A null choice counts as unchanged. Codes are compared through toString, so a stored
        // value must match the string form of d21code.
        if( (languageCode != null && language != languageCode.d21code.toString()) || (countryCode != null && country != countryCode.d21code.toString()) || (gmtCode != null && gmt != gmtCode.time)) {
            homeFragment.showD21NotificationGuideForSetting(languageCode, countryCode, gmtCode)
        } else {
            // Reached only when nothing changed. Init setting is enabled only when userinitsetting
            // is "0", and the dialog is dismissed in either case.
            if(device.userinitsetting == "0") {
                homeFragment.viewModel.enableInitSetting()
            }
            homeFragment.d21InitSettingDialog?.dismiss()
        }
    }
}

/*
 * The stored GMT code is compared as a string with NewUtils.mobileGMTTransferCodeValue. A mismatch
 * changes only mGMTCode and isMobileGMTFlag, never the preference itself.
 */
package kr.vellebex.vueroid.ui

import kr.vellebex.vueroid.util.NewUtils

/**
 * Takes over the phone's GMT code when it differs from the stored one,
 * then shows the country setting dialog.
 */
fun HomeFragment2.showCountrySettingAfterGmtCheck() {
    if (pref!!.getGMTCode() != NewUtils.mobileGMTTransferCodeValue.toString()) {
        mGMTCode = NewUtils.mobileGMTTransferCodeValue.toString()
        isMobileGMTFlag = true
    }

    // mCtx, the language code, the country code and mGMTCode must all be non-null, or !! throws
    // before the dialog opens.
    showCountrySettingDialog(
        mCtx!!,
        mVoicePackLanguageCode!!,
        mSafetyCamDBCountryCode!!,
        mGMTCode!!,
        countrySettingDialogCallback()
    )
}

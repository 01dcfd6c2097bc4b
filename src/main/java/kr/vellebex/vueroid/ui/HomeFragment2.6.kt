/*
 * Drives the home screen's country-setting flow: a settings dialog for voice pack, safety camera
 * database and GMT, follow-up sheets for each choice, and notice dialogs around downloads and
 * transfers. showCountrySettingDialog is the entry point, and every outcome is decided in the
 * settings dialog's dismiss listener: submit starts at most one download, cancel restores the
 * codes that were passed in, and any other close opens a picker sheet for the chosen item. The
 * member codes and start flags are shared between that listener and the callbacks handed to each
 * picker sheet. showNotificationGuideForCountrySetting summarises stored downloads, then either
 * removes them or sends a stop-recording command.
 */
package kr.vellebex.vueroid.ui

import android.content.Context
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.SimpleCallBackListener
import kr.vellebex.vueroid.dialog.BaseDialog
import kr.vellebex.vueroid.dialog.CountrySettingBottomDialogFragment
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.dialog.DialogCountrySetting
import kr.vellebex.vueroid.models.InitSetting
import kr.vellebex.vueroid.util.Utils

class HomeFragment2 : BaseFragment() , SimpleCallBackListener{

    /**
     * Holds the last settings dialog shown, so that the next call to showCountrySettingDialog can
     * dismiss it before opening a new one.
     */
    private var dialogCountrySetting : BaseDialog? = null
    /**
     * These three codes are the current picks. Each picker sheet opens with one of them, submit
     * downloads with them, and cancel resets them to the values the dialog was opened with.
     */
    private var mVoicePackLanguageCode: String? = null
    private var mSafetyCamDBCountryCode: String? = null
    private var mGMTCode: String? = null
    /**
     * Cleared at the start of every showCountrySettingDialog call, so a submit only starts a
     * download if one of these is set to true after that call.
     */
    private var startDownloadVoicePack = false
    private var startDownloadSafetyCamDB = false
    /**
     * Set to true by showNotificationGuideForCountrySetting for each item that already has a
     * stored download code.
     */
    private var startTransferSafetyCamDB = false
    private var startTransferVoicePack = false
    private var mUserInitSetting: String? = null
    var showInitSettingFlag = false
    private var dialogCommon : BaseDialog? = null
    private var isWiFiConnection: Boolean = false
    private var countrySettingBottomDialogFragment: CountrySettingBottomDialogFragment? = null
    var startInitSettingProcess = false

    /**
     * A one-shot flag: the next submit stores mGMTCode in preferences and clears this flag again.
     */
    internal var isMobileGMTFlag = false
    /**
     * Kept so that showNotificationGuideForCountrySetting can return early while this dialog is
     * still showing.
     */
    internal var dialogNotificationGuideForCountrySetting: DialogCommon? = null


    /**
     * The callback gets true on submit and false on cancel, and is not called when the dialog
     * closes to open a picker sheet. The local dialog hides the field of the same name, so the
     * listener always works on its own dialog instance.
     */
    internal fun showCountrySettingDialog(mCtx: Context, languageCode : String, countryCode : String, gmtCode : String, callback: ((Boolean) -> Unit)?){

        startDownloadSafetyCamDB = false
        startDownloadVoicePack = false

        dialogCountrySetting?.dismiss()

        val dialogCountrySetting = DialogCountrySetting(mCtx, languageCode, countryCode, gmtCode)

        dialogCountrySetting.setOnDismissListener{

            if(dialogCountrySetting.isSubmit() ){   //다운로드
                callback?.invoke(true)

                if(isMobileGMTFlag){
                    isMobileGMTFlag = false

                    pref!!.setGMTCodeSetting(mGMTCode)
                }

                // The safety camera download wins over the voice pack one, so each submit starts
                // at most one download. The matching code must not be null here, or the !! throws.
                if(startDownloadSafetyCamDB) {

                    downloadCountrySettingForSafetyCamDB(mSafetyCamDBCountryCode!!)

                    helpInternetDialog()

                }else if(startDownloadVoicePack){

                    downloadCountrySettingForVoicePack(mVoicePackLanguageCode!!)

                    helpInternetDialog()

                }else {

                    // Takes the direct first-time path only when no GMT code is stored, the
                    // language flag is false and mUserInitSetting is exactly "0". If either
                    // setting is already stored, getInformation runs instead.
                    if (pref!!.getGMTCodeSetting() == null && !pref!!.getLanguageCodeSetting()) {

                        if (mUserInitSetting == "0") {

                            if (pref!!.getGMTCodeSetting().isNullOrEmpty()) { //Direct 설정 로직으로 넘어 갈때만

                                directInitialSettingDataTransfer()

                            } else { //GMT Setting이 완료되면 아무일도 일어나지 않는다 - 첫 설정만 하면 되니깐
                                dialogCountrySetting.dismiss()
                            }

                        } else {
                            dialogCountrySetting.dismiss()
                        }

                    } else {
                        getInformation { }
                    }
                }

                dialogCountrySetting.dismiss()

            }else if(dialogCountrySetting.isCancel()){  //취소
                callback?.invoke(false)

                // Cancel puts back the codes the dialog was opened with, so any picks made in the
                // sheets are dropped, and it also clears the stored GMT code.
                mVoicePackLanguageCode = languageCode
                mSafetyCamDBCountryCode = countryCode
                mGMTCode = gmtCode

                pref!!.setGMTCodeSetting(null)

                dialogCountrySetting.dismiss()

            }else{

                // The dialog type picks the sheet: 2201 is the voice pack, 2202 the country and
                // 2203 GMT. Each sheet's callback receives this fragment and the still-open
                // dialog, and any other type just closes it.
                when(dialogCountrySetting.getType()){
                    2201 ->{    //VoicePack 설정

                        countrySettingBottomDialogFragment = CountrySettingBottomDialogFragment(mCtx)
                        countrySettingBottomDialogFragment!!.setContents(2201, mVoicePackLanguageCode ?: languageCode).setCallBack(CountryVoicePackCallBack(this, dialogCountrySetting)).show(parentFragmentManager, "InfoMsg_DialogFragment")

                    }
                    2202 ->{ //국가설정
                        countrySettingBottomDialogFragment = CountrySettingBottomDialogFragment(mCtx)
                        countrySettingBottomDialogFragment!!.setContents(2202, mSafetyCamDBCountryCode ?: countryCode).setCallBack(CountrySafetyCamCallBack(this, dialogCountrySetting)).show(parentFragmentManager, "InfoMsg_DialogFragment")
                    }
                    2203 ->{ //GMT 설정
                        countrySettingBottomDialogFragment = CountrySettingBottomDialogFragment(mCtx)
                        countrySettingBottomDialogFragment!!.setContents(2203, mGMTCode ?: gmtCode).setCallBack(CountryGmtCallBack(this, dialogCountrySetting)).show(parentFragmentManager, "InfoMsg_DialogFragment")
                    }
                    else ->{
                        dialogCountrySetting.dismiss()
                    }
                }
            }
        }

        dialogCountrySetting.show()
        // The reference is stored only after show(), so the next call can dismiss this dialog.
        this.dialogCountrySetting = dialogCountrySetting

    }

    /**
     * Does nothing unless isWiFiConnection is true. Cancelling the dialog sets showInitSettingFlag
     * and calls testGetWiFi, but only when wifiManager is not null.
     */
    private fun helpInternetDialog(){

        if(isWiFiConnection) {

            dialogCommon = DialogCommon(
                mCtx!!,
                mCtx!!.getString(R.string.help_internet_title),
                mCtx!!.getString(R.string.help_internet_txt),
                mCtx!!.getString(R.string.ok),
                mCtx!!.getString(R.string.cancel)
            ).apply {
                setOnDismissListener {
                    if (dialogCommon!!.isCancel()) {

                        showInitSettingFlag = true

                        if (wifiManager != null) {
                            if (!wifiManager!!.isWifiEnabled) {
                                testGetWiFi()
                            } else {
                                testGetWiFi()
                            }
                        }
                    }
                }
            }

            dialogCommon!!.show()
        }
    }

    /**
     * A single-button notice. After it is dismissed, testGetWiFi runs whenever wifiManager is not
     * null.
     */
    internal fun downloadSuccessForCountrySetting(){

        dialogCommon = DialogCommon(
            mCtx!!,
            mCtx!!.getString(R.string.dialog_info_title),
            mCtx!!.getString(R.string.dialog_save_success_for_country_setting),
            mCtx!!.getString(R.string.ok)

        ).apply {
            setOnDismissListener{

                if(wifiManager != null){
                    if(!wifiManager!!.isWifiEnabled){
                        testGetWiFi()

                    }else{
                        testGetWiFi()
                    }
                }

            }
        }
        dialogCommon!!.show()

    }

    /**
     * Each stored preference adds one line to the message. For example, if only a country code is
     * stored, the text is the guide string, a blank line, and then "Country : " followed by the
     * converted name. The raw codes are kept for the cancel action.
     */
    internal fun showNotificationGuideForCountrySetting(){

        var voicePack = ""
        var safetyCamDB = ""
        var gmtCode = ""

        var valueVoicePack = ""
        var valueSafetyCamDB = ""
        var valueGmtCode = ""

        if(!pref!!.getVoicePackDownLocalLanguageCode().isNullOrEmpty()){
            valueVoicePack = pref!!.getVoicePackDownLocalLanguageCode()!!
            startTransferVoicePack = true

            voicePack = "\nVoice Pack : " + InitSetting.voicePeckConvert(mCtx!!, pref!!.getVoicePackDownLocalLanguageCode())

        }

        if(!pref!!.getSafetyCameraDownLocalCountryCode().isNullOrEmpty()){

            valueSafetyCamDB = pref!!.getSafetyCameraDownLocalCountryCode()!!
            startTransferSafetyCamDB = true

            safetyCamDB = "\nCountry : " + InitSetting.countryConvert(mCtx!!, pref!!.getSafetyCameraDownLocalCountryCode())

        }

        if(!pref!!.getGMTCodeSetting().isNullOrEmpty()){

            if(!pref!!.getGMTCodeSetting().isNullOrEmpty()){
                gmtCode = pref!!.getGMTCodeSetting()
            }
            valueGmtCode = gmtCode

            gmtCode = "\nGMT : " + InitSetting.gmtConvert(mCtx!!, pref!!.getGMTCodeSetting())

        }

        // The start flags above are already set at this point, even when an existing dialog makes
        // the method return here.
        if(dialogNotificationGuideForCountrySetting?.isShowing() == true) return

        dialogNotificationGuideForCountrySetting = DialogCommon(
            mCtx!!,
            mCtx!!.getString(R.string.dialog_info_title),
            mCtx!!.getString(R.string.dialog_notification_guide_for_country_setting) + "\n" + voicePack + safetyCamDB + gmtCode,
            mCtx!!.getString(R.string.ok),
            mCtx!!.getString(R.string.cancel),
        ).apply {

            setOnDismissListener {

                if(dialogNotificationGuideForCountrySetting!!.isCancel()){  //취소 버튼

                    // Cancel hands the captured raw codes to NotificationCancelAction through a
                    // stop-recording message. The second lambda passed to setRecStopCommand is
                    // empty.
                    setRecStopCommand({
                        SCMMessage.sendStopRec(scmServiceMessenger, dialogTimeoutMsgHandler, CLIENT_ID, NotificationCancelAction(this@HomeFragment2, valueVoicePack, valueSafetyCamDB, valueGmtCode), true)

                    },{

                    })

                }else{  //확인 버튼

                    if(pref!!.getGMTCodeSetting() != null){
                        pref!!.setGMTCodeSetting(null)
                    }

                    // Confirm removes the stored safety camera files (called with true) when
                    // either the version or the country code is set, and clears both of those
                    // preferences.
                    if(pref!!.getSafetyCameraDownVersion() != null || pref!!.getSafetyCameraDownLocalCountryCode() != null){

                        Utils.removeSCDFiles(mCtx, pref!!.getDeviceModel(), true)

                        pref!!.setSafetyCameraDownVersion(null)
                        pref!!.setSafetyCameraDownLocalCountryCode(null)
                    }


                    // In the same way, voice pack files are removed (called with false) and their
                    // preferences reset when a version, a language code or the language flag is
                    // set.
                    if(pref!!.getVoicePackDownVersion() != null || pref!!.getVoicePackDownLocalLanguageCode() != null || pref!!.getLanguageCodeSetting()){

                        Utils.removeSCDFiles(mCtx, pref!!.getDeviceModel(), false)

                        pref!!.setVoicePackDownVersion(null)
                        pref!!.setVoicePackDownLocalLanguageCode(null)
                        pref!!.setLanguageCodeSetting(false)

                    }

                    if(pref!!.getLanguageCodeSetting()){
                        pref!!.setLanguageCodeSetting(false)
                    }
                }

            }
        }

        dialogNotificationGuideForCountrySetting?.show()

    }

}

/*
 * Shows a connected device's home screen and loads that device's settings over Wi-Fi. A password
 * check runs first. On success it requests the device information, which is copied field by field
 * into the preferences from getPref() and into inherited fields. It then switches which layouts
 * are visible for the device model. Retrofit callbacks, the inherited progressDialog, wifiManager
 * and the binding are shared, so the binding must be set before any response arrives. A one-time
 * Wi-Fi prompt is guarded by the activity's appIsFirst flag.
 */
package kr.vellebex.vueroid.ui

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.vellebex.data.model.InformationVO
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.SimpleCallBackListener
import kr.vellebex.vueroid.databinding.FragmentHome2Binding
import kr.vellebex.vueroid.dialog.BaseDialog
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.util.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment2() : BaseFragment(), SimpleCallBackListener {
    /**
     * Nullable but dereferenced with !! throughout, so view_by_model and a successful information
     * response throw if the view is not bound.
     */
    var binding: FragmentHome2Binding? = null


    /**
     * While false, wifiDialog offers the connection prompt.
     */
    private var isWiFiConnection: Boolean = false
    /**
     * Kept so that a second prompt is not built while this one is still showing.
     */
    private var dialogWiFiConnection: BaseDialog? = null // connect to net work 알림 창

    /**
     * Holds vchannels from the most recent successful information response; the same value also
     * goes to the preferences.
     */
    private var vChannels:String? = null

    /**
     * Set once a failed verification has been re-sent, so a second failure ends with the error toast.
     */
    private var isVerifyRetried: Boolean = false

    /**
     * Both views follow the same model check but hide differently: tvScd turns INVISIBLE and keeps
     * its space, while llScdCountry turns GONE and collapses.
     */
    fun view_by_model() {
        val scd_visible = if (Utils.isOnCamversionView(getPref()!!.deviceModel))
            View.VISIBLE
        else
            View.INVISIBLE
        binding!!.tvScd.visibility = scd_visible

        binding!!.llScdCountry.visibility = if (Utils.isOnCamversionView(getPref()!!.deviceModel)) View.VISIBLE else View.GONE


    }

 /**
  * The cast to BaseMainActivity2 throws if the fragment sits in any other activity.
  */
 private  fun wifiDialog(){

        if( (requireActivity() as BaseMainActivity2).appIsFirst)  return

        if(!isWiFiConnection){
            // 동일한 창이 이미 하나 있으면, 새창을 생성하지 않는다.
            if (dialogWiFiConnection != null && dialogWiFiConnection!!.isShowing) return

            dialogWiFiConnection = DialogCommon(
                mCtx!!, mCtx!!.getString(R.string.wifi_info_title),
                mCtx!!.getString(R.string.wifi_info_txt),
                mCtx!!.getString(R.string.ok), mCtx!!.getString(
                    R.string.cancel
                )
            )

            // Whatever button closes the dialog, dismissal sets appIsFirst, so the early return
            // above blocks the prompt from then on.
            dialogWiFiConnection!!.setOnDismissListener { di ->

                if (dialogWiFiConnection!!.isCancel && wifiManager != null) {
                    if (!wifiManager!!.isWifiEnabled ) {
                        testGetWiFi()
                    } else {
                        testGetWiFi()
                    }
                }

                (requireActivity() as BaseMainActivity2).appIsFirst = true

            }

          dialogWiFiConnection!!.show()

        }

        // Runs whether or not the prompt was shown: if no SSID was ever saved, the help message
        // follows.
        if( getPref()!!.ssid == null ) {
            helpMsgDialog()
        }


    }


    /**
     * error toast message :
     *
     */
    private fun errorToast() {
        // Posts to the main thread, so any callback can call this to close the progress dialog and
        // show the toast.
        lifecycleScope.launch(Dispatchers.Main) {

            if (progressDialog != null && progressDialog!!.isShowing ) {
                progressDialog!!.dismiss()
            }

            Utils.toastShowing(mCtx!!, mCtx!!.getString(R.string.error_toast))

        }

    }

    /*
    비밀번호 인증이 통과되면 information API 를 호출해서 기기의 설정값을 가져온다.
    */
    private fun getVerifyPassword() {

        // The call is built and enqueued fresh on every attempt, including the retries made from
        // onFailure.
        var call = retrofitService!!.verifyPassword("12345678")

        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {


                try {

                    isVerifyRetried = false

                    // Only a successful status moves on to the information request; any other
                    // status ends with the error toast.
                    if (response.isSuccessful) {

                        // success
                        getInformation { }

                    } else {
                        errorToast()

                    }

                    // Runs after either branch, so the progress dialog closes whatever the status.
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (progressDialog != null && progressDialog!!.isShowing) {
                            progressDialog!!.dismiss()
                        }
                    }

                } catch (e: Exception) {
                }

            }

            override fun onFailure(call: Call<Void>, t: Throwable) {

                try {
                    // While the SSID check passes, a transport failure starts the whole
                    // verification again once; a further failure ends with the error toast.
                    if (!isVerifyRetried && Utils.isSSIDCheck(mCtx!!, wifiManager!!)) {
                        isVerifyRetried = true
                        getVerifyPassword()
                    } else {
                        isVerifyRetried = false
                        errorToast()
                    }

                    // Exceptions here and in onResponse are swallowed, so a failure inside either
                    // handler leaves no trace.
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }

                } catch (e: Exception) {
                }
            }
        })

    }



    /**
     * Reports true only after every value is stored and the layouts are switched. It reports false
     * on a non-success status or any thrown exception. onFailure only toasts and never calls the
     * callback.
     */
    fun getInformation(callback: (Boolean) -> Unit) {

        var call = retrofitService!!.getInformation(null)

        call.enqueue(object : Callback<InformationVO> {

            override fun onResponse(
                call: Call<InformationVO>,
                response: Response<InformationVO>
            ) {

                try {

                    if (response.isSuccessful) {

                        // A null body throws here; the catch below turns that into
                        // callback(false).
                        val vo: InformationVO = response.body()!!

                        // Download and firmware entries are cleared only when a non-empty stored
                        // model differs from the reported one. For example, stored "A" with
                        // reported "B" clears them, while an empty stored model leaves them alone.
                        if (!TextUtils.isEmpty(getPref()!!.deviceModel) && getPref()!!.deviceModel != vo.model) {
                            getPref()!!.deviceDownModel = null
                            getPref()!!.firmwareName = null
                            getPref()!!.firmwareDownVersion = null
                        }

                        // model
                        getPref()!!.deviceModel = vo.model

                        // firmware version
                        getPref()!!.firmwareVersion = vo.version

                        // mac address
                        val splits = vo.macaddress.split(":".toRegex()).toTypedArray()
                        // Keeps the last three octets, so "00:11:22:AA:BB:CC" becomes "AABBCC". An
                        // address with fewer than six parts throws, and the catch reports false.
                        val splitStr = splits[3] + splits[4] + splits[5]
                        getPref()!!.macAddress = splitStr

                        // ssid
                        var ssid: String?
                        ssid = wifiManager!!.connectionInfo.ssid.replace("\"", "")

                        // An empty SSID falls back to extraInfo of the active network, and only
                        // when that network is connected.
                        if (TextUtils.isEmpty(ssid)) {

                            val connectivityManager =
                                mCtx!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val activeNetwork = connectivityManager.activeNetworkInfo
                            if (activeNetwork != null) {
                                if (activeNetwork.isConnected) {
                                    val extraInfo = activeNetwork.extraInfo
                                    if (!TextUtils.isEmpty(extraInfo)) {
                                        ssid = extraInfo
                                    }
                                }
                            }

                        }

                        // The history flag is raised only when an earlier SSID exists and differs;
                        // the first SSID ever saved does not raise it.
                        if (getPref()!!.ssid != null && ssid != getPref()!!.ssid) {
                            getPref()!!.historyFlag = true
                        }
                        getPref()!!.ssid = ssid

                        // channels
                        vChannels = vo.vchannels
                        getPref()!!.channels = vo.vchannels

                        // password
                        getPref()!!.pw = vo.netpasswd

                        // ONGPS version , robovoice version
                        getPref()!!.safetyCameraVersion = ""
                        getPref()!!.voicePackVersion = ""
                        // When ongpsver is null, both versions stay empty strings.
                        if (vo.ongpsver != null) {
                            getPref()!!.safetyCameraVersion = "" + vo.ongpsver
                            getPref()!!.voicePackVersion = "" + vo.userlanguagever
                        }

                        getPref()!!.userInitSetting = vo.userinitsetting
                        getPref()!!.languageCode = vo.userlanguage
                        getPref()!!.countryCode = vo.countrycode
                        getPref()!!.gMTCode = vo.gmt

                        // These fields read the stored values back after saving, so they always
                        // match the preferences.
                        mUserInitSetting = getPref()!!.userInitSetting
                        mVoicePackLanguageCode = getPref()!!.languageCode
                        mSafetyCamDBCountryCode = getPref()!!.countryCode
                        mGMTCode = getPref()!!.gMTCode

                        // A saved GMT setting equal to the GMT the device now reports is removed.
                        if (getPref()!!.gMTCodeSetting == mGMTCode) {
                            getPref()!!.gMTCodeSetting = null
                        }

                        // wifi info well connection
                        wifiConnectState(true) {
                                isSuccess ->


                        }

                        // D21 models show the country-setting layout; every other model shows the
                        // SCD layout.
                        if (Utils.isD21Models(getPref()!!.deviceModel)) {
                            binding!!.layoutCountrySetting.visibility = View.VISIBLE
                            binding!!.layoutScd.visibility = View.GONE
                        } else {
                            binding!!.layoutCountrySetting.visibility = View.GONE
                            binding!!.layoutScd.visibility = View.VISIBLE
                        }

                        // callback
                        callback(true)

                    } else {

                        errorToast()

                        callback(false)

                    }

                } catch (e: Exception) {
                    errorToast()

                    callback(false)

                }
            }

            // Logs the throwable and shows the error toast.
            override fun onFailure(call: Call<InformationVO>, t: Throwable) {
                Log.d("HomeFragment2", "error : $t")
                errorToast()
            }
        })

    }


}

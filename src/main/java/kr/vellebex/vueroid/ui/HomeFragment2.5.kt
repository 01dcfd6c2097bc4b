/*
 * Drives a home screen that reads device information over Retrofit and stores it in preferences,
 * then toggles layouts and sends settings, time and GMT values back to the device. The information
 * getter fills pref and the mirrored fields (mVoicePackLanguageCode, mSafetyCamDBCountryCode,
 * mGMTCode, vChannels) that later calls read; startLiveView, for example, passes vChannels on to
 * the live video screen. Every request is asynchronous, so results arrive in callbacks that report
 * through errorToast, boolean callbacks or view updates. The safety camera country picker and
 * SCDContryUI both index into contry_list and rely on its order.
 */
package kr.vellebex.vueroid.ui

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.HashMap
import kr.vellebex.data.model.InformationVO
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.SimpleCallBackListener
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.databinding.FragmentHome2Binding
import kr.vellebex.vueroid.dialog.BaseSelectoer_BottomDialogFragment
import kr.vellebex.vueroid.dialog.CountrySettingBottomDialogFragment
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.vo.sub_content
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Listens for foreground changes through SimpleCallBackListener, so checkAppIsForeground can
 * resume pending downloads when the app returns.
 */
class HomeFragment2 : BaseFragment(), SimpleCallBackListener {
    private var binding: FragmentHome2Binding? = null
    private var intent: Intent? = null
    private var vChannels: String? = null

    /**
     * Click guard that this class only ever clears: after launching live view, after showing the
     * country picker and when that picker closes.
     */
    var clickevent: Boolean = false

    private var isWiFiConnection = false
    private var dialogFragment: DialogFragment? = null

    /**
     * Download and transfer flags, together with the language and country codes, are what
     * checkAppIsForeground reads to pick which download to resume.
     */
    var startDownloadVoicePack = false
    var startTransferVoicePack = false
    var mVoicePackLanguageCode:String?=null

    var startDownloadSafetyCamDB = false

    var startTransferSafetyCamDB = false
    var mSafetyCamDBCountryCode:String?=null

    /**
     * Resuming a download in checkAppIsForeground happens only while this is true.
     */
    private var showInitSettingFlag = false
    var countrySettingBottomDialogFragment: CountrySettingBottomDialogFragment?=null

    // Screen density used for dp/px conversion
    val sDy: Float = Resources.getSystem().displayMetrics.density


    /**
     * A Unit-typed property whose getter sends the request, so each read of information triggers a
     * new network call.
     */
    private val information: Unit
        get() {
        val retrofitService = this.retrofitService!!
        retrofitService.getInformation(null).enqueue(object : Callback<InformationVO> {
            override fun onResponse(call: Call<InformationVO>, response: Response<InformationVO>) {
                try {
                    if (response.isSuccessful) {
                        val vo = response.body()

                        // When the model already stored differs from the one reported, the saved
                        // download model, firmware name and firmware download version are cleared
                        // so they are not reused for another device.
                        if (!TextUtils.isEmpty(pref!!.deviceModel)) {
                            if (pref!!.deviceModel != vo!!.model) {
                                pref!!.deviceDownModel = null
                                pref!!.firmwareName = null
                                pref!!.firmwareDownVersion = null
                            }
                        }

                        pref!!.deviceModel = vo!!.model
                        pref!!.firmwareVersion = vo.version

                        val macAddress = vo.macaddress
                        // Keeps only the last three octets, joined without separators:
                        // "AA:BB:CC:DD:EE:FF" becomes "DDEEFF". An address with fewer than six
                        // groups throws, and the catch below shows errorToast.
                        val result = macAddress.split(":".toRegex()).toTypedArray()
                        val firstMac = result[3] + result[4] + result[5]
                        pref!!.macAddress = firstMac

                        // WifiManager reports the SSID wrapped in quotes, so they are stripped. If
                        // it comes back empty, the active network's extraInfo is used, but only
                        // while that network is connected.
                        var ssid = wifiManager!!.connectionInfo.ssid.replace("\"","")
                        if(TextUtils.isEmpty(ssid)) {
                            val connManager =
                                mCtx!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val mWifi = connManager.activeNetworkInfo
                            if (mWifi != null && mWifi.isConnected) {
                                val exInfo = mWifi.extraInfo
                                if (!TextUtils.isEmpty(exInfo)) ssid = exInfo
                            }
                        }

                        // historyFlag is raised only when an SSID was stored before and the
                        // current one differs, so the first connection never sets it.
                        if(pref!!.ssid!=null && ssid!=pref!!.ssid) pref!!.historyFlag = true

                        pref!!.ssid= ssid
                        vChannels = vo.vchannels
                        pref!!.channels = vo.vchannels
                        pref!!.pw = vo.netpasswd
                        // Both versions are reset to empty first and rewritten only when ongpsver
                        // is present. The voice pack version is taken from userlanguagever inside
                        // that same branch.
                        pref!!.setSafetyCameraVersion("")
                        pref!!.setVoicePackVersion("")
                        if(vo.ongpsver!=null) {
                            pref!!.setSafetyCameraVersion("${vo.ongpsver}")
                            pref!!.setVoicePackVersion("${vo.userlanguagever}")
                        }

                        pref!!.userInitSetting = vo.userinitsetting
                        pref!!.languageCode = vo.userlanguage
                        pref!!.countryCode = vo.countrycode
                        pref!!.gmtCode = vo.gmt

                        // These values are copied into fields so later calls, such as the
                        // downloads resumed in checkAppIsForeground, use the values just received.
                        mUserInitSetting = pref!!.userInitSetting
                        mVoicePackLanguageCode = pref!!.languageCode
                        mSafetyCamDBCountryCode = pref!!.countryCode
                        mGMTCode = pref!!.gmtCode

                        // A pending GMT setting that the device already reports is treated as
                        // applied and cleared.
                        if(pref!!.gmtCodeSetting==mGMTCode) pref!!.gmtCodeSetting = null
                        // The model-specific view is built only after the Wi-Fi check passes;
                        // otherwise an error toast is shown.
                        wifiConnectState(true) { connected ->
                            if (connected) {
                                view_by_model()
                            } else {
                                errorToast()
                            }
                        }

                        // Models matched by Utils.isD21Models get the country setting layout, and
                        // all others get the safety camera DB layout, so exactly one of the two is
                        // visible.
                        if (Utils.isD21Models(pref!!.deviceModel)) {
                            binding!!.layoutCountrySetting.visibility = View.VISIBLE
                            binding!!.layoutScd.visibility = View.GONE
                        } else {
                            binding!!.layoutCountrySetting.visibility = View.GONE
                            binding!!.layoutScd.visibility = View.VISIBLE
                        }

                    } else {
                        errorToast()
                    }
                } catch (e: Exception) {
                    errorToast()
                }
            }

            override fun onFailure(call: Call<InformationVO>, t: Throwable) {
                Log.d("HomeFragment2", "error : $t")
                errorToast()
            }
        })
    }

    /**
     * Shows the progress dialog only if it exists and is not already showing, then asks the device
     * to start streaming with fixed mount, port, address, video and audio values.
     */
    private fun startLiveView() {
        if (progressDialog != null && !progressDialog!!.isShowing)
            progressDialog!!.show()

        val map = HashMap<String, String>()
        map["mount"] = "live"
        map["port"] = "9010"
        map["ipaddress"] = "192.168.111.200"
        map["video"] = "1"
        map["audio"] = "0"
        val retrofitService = this.retrofitService!!
        retrofitService.startLiveView(map).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                try {
                    if (response.isSuccessful) {
                        // On success the dialog is dismissed and LiveVideoActivity2 opens with the
                        // vChannels value stored by the last information response.
                        if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()

                        clickevent = false
                        intent = Intent(mCtx!!, LiveVideoActivity2::class.java)
                        intent!!.putExtra("vChannels", vChannels)
                        startActivity(intent)
                    } else {

                        errorToast()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    errorToast()
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                Log.d("HomeFragment2", "error : $t")
                errorToast()
            }
        })


        // Runs right after the request is queued, so clicks are allowed again before any response
        // arrives.
        clickevent = false
    }


    /**
     * Marks the initial setup as done and sends language, country and GMT together. String
     * concatenation means a null argument is sent as the text null.
     */
    private fun setInitSetting(
        userLanguage: String?,
        countryCode: String?,
        gmt: String?,
        viewModelCallback: ((Boolean) -> Unit)
    ) {
        val map = HashMap<String, String>()
        map["userinitsetting"] = "1"
        map["userlanguage"] = "" + userLanguage
        map["countrycode"] = "" + countryCode
        map["gmt"] = "" + gmt

        val retrofitService = this.retrofitService!!
        retrofitService.setInformation(map).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                try {
                    if (response.isSuccessful) {
                        // Clears the pending GMT setting only when the device accepts the request;
                        // every path ends in exactly one viewModelCallback call.
                        pref!!.gmtCodeSetting = null
                        viewModelCallback(true)
                    } else {
                        viewModelCallback(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("HomeFragment2", "error : " + Unit)
                    viewModelCallback(false)
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                viewModelCallback(false)
                Log.d("HomeFragment2", "error : $t")
            }
        })
    }

    /**
     * 블랙박스 RTC 시간 설정
     */
    private val setInfomationTime: Unit
        get() {
        // The time is sent only when Utils.getBBWifi confirms the device connection.
        // SimpleDateFormat formats the current moment as a 14-digit string in the phone's default
        // time zone, and the reply is ignored.
        if (Utils.getBBWifi(mCtx!!, wifiManager, pref)) {

            val sdf = SimpleDateFormat("yyyyMMddHHmmss")
            val currentTimestamp = Timestamp(System.currentTimeMillis())
            val szTime = sdf.format(currentTimestamp)

            val map = HashMap<String, String>()
            map["time"] = "" + szTime
            val retrofitService = this.retrofitService!!
            retrofitService.setInformation(map).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    Log.d("HomeFragment2", "error : $t")
                }
            })
        } else {
            Utils.toastShowing(mCtx!!, mCtx!!.getString(R.string.blackbox_disconnect))
        }
    }

    /**
     * Reports false both when the device is not connected and when the request fails; the
     * disconnect toast appears only in the first case.
     */
    private fun setGMTTime(mobileGMTValue:Int, callback: (Boolean) -> Unit) {
        if (Utils.getBBWifi(mCtx!!, wifiManager, pref)) {
            val map = HashMap<String, String>()
            map["gmt"] = "" + mobileGMTValue
            val retrofitService = this.retrofitService!!
            retrofitService.setInformation(map).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    callback(response.isSuccessful)
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    callback(false)
                }
            })
        } else {
            callback(false)
            Utils.toastShowing(mCtx!!, mCtx!!.getString(R.string.blackbox_disconnect))
        }
    }

    /**
     * The product is truncated toward zero: with a density of 2.75, 3 dp gives 8.25 and returns 8.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * sDy).toInt()
    }

    fun pxToDp(px: Int): Int {
        return (px / sDy).toInt()
    }

    /**
     * Opens a radio picker preselected at the stored country's index, or at -1 when none is stored
     * or it is not in contry_list.
     */
    fun callSelectedContryPoP() {
        var selection = -1
        if(pref!!.safetyCameraDbCountry!=null) selection = contry_list.indexOf(pref!!.safetyCameraDbCountry)

        val items = sub_content(
            "scd_contry",
            "901",
            "radio",
            contry_list,
            false,
            selection.toLong()
        )
        val radioDialog = BaseSelectoer_BottomDialogFragment()
        radioDialog.setCallBack(object : CallBackFncListener {
            // Only a "DONE" result stores a choice, taking the list element at the index parsed
            // from VALUE, and then refreshes the label. Every result closes the dialog and clears
            // clickevent.
            override fun onSuccess(param: Any, flag: Boolean) {
                val map = param as HashMap<*, *>
                val type = map["TYPE"] as String?
                if (type == "DONE") {
                    pref!!.safetyCameraDbCountry = contry_list.get((map["VALUE"]!! as String).toInt())
                    SCDContryUI()
                }
                radioDialog.dismiss()
                clickevent = false
            }

            override fun onError(param: Any) {
                radioDialog.dismiss()
                clickevent = false
            }

            override fun onSuccess(param: Any) {

            }
        })
        radioDialog.setContents(items)
        val fm = parentFragmentManager
        radioDialog.show(fm, "InfoMsg_DialogFragment")
        // Cleared as soon as the dialog is shown, not when it closes.
        clickevent = false
    }

    //contry_list
    var contry_list = ArrayList<String>()

    /**
     * Turns the stored country's position into its label: the entry at index 2 shows "JPN", and a
     * missing or unlisted country shows an empty string. It then rebuilds the model view.
     */
    fun SCDContryUI() {
        var selection = -1
        if(pref!!.safetyCameraDbCountry!=null) selection = contry_list.indexOf(pref!!.safetyCameraDbCountry)
        val value = when (selection) {
            0 -> {
                "USA"
            }
            1 -> {
                "AUS"
            }
            2 -> {
                "JPN"
            }
            3 -> {
                "SGP"
            }
            4 -> {
                "MYS"
            }
            5 -> {
                "GBR"
            }
            6 -> {
                "ISR"
            }
            else -> {
                ""
            }
        }
        binding!!.tvScdContry.text = value
        view_by_model()
    }



    /**
     * Acts only on foreground. With a Wi-Fi connection it dismisses any open dialog; otherwise,
     * when the init setting flag is set, it resumes the safety camera DB download first and the
     * voice pack download only if that one is not pending. The matching code must already be set,
     * because of the !!.
     */
    override fun checkAppIsForeground(flag: Boolean) {
        if (flag) {
            if (isWiFiConnection) {
                if (dialogFragment != null) dialogFragment!!.dismiss()
            } else {
                if(showInitSettingFlag) {
                    if (this.startDownloadSafetyCamDB) {
                        downloadCountrySettingForSafetyCamDB(mSafetyCamDBCountryCode!!)
                    } else if (this.startDownloadVoicePack) {
                        downloadCountrySettingForVoicePack(mVoicePackLanguageCode!!)
                    }
                }
            }

        }
    }
}

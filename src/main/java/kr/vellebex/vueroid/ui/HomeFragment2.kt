/*
 * Runs the app's home screen: it binds the home layout, routes its button clicks through onClick,
 * and each time it resumes it checks location services and then the device's Wi-Fi link. Lifecycle
 * order matters: onCreate fills the country list, onAttach picks up the host callback, and
 * onCreateView binds the layout and calls init. init may set showInitSettingFlag, which onResume
 * reads later. One Wi-Fi dialog reference is shared by wifiConnectState, wifiDialog and
 * isDialogWifi, so at most one tracked dialog exists at a time. Results from the web setting
 * screen make the host activity start either a firmware update or a DB update.
 */
package kr.vellebex.vueroid.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import kr.vellebex.vueroid.OnActivityCallBackListener
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.SimpleCallBackListener
import kr.vellebex.vueroid.databinding.FragmentHome2Binding
import kr.vellebex.vueroid.dialog.BaseDialog
import kr.vellebex.vueroid.dialog.CountrySettingBottomDialogFragment
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.dialog.DialogFirmware
import kr.vellebex.vueroid.dialog.DialogWiFiConnection
import kr.vellebex.vueroid.util.Dlog
import kr.vellebex.vueroid.util.Utils

/**
 * The fragment passes itself into the binding, so the layout's click handlers call onClick on this
 * instance.
 */
class HomeFragment2 : BaseFragment(), SimpleCallBackListener<Boolean> {

    /**
     * Set in onCreateView and dereferenced with !! in onCreateView and onResume, so it must not be
     * read before the view is created.
     */
    private var binding: FragmentHome2Binding? = null

    /**
     * Guards onClick against re-entry: a click that arrives while a previous one is still being
     * handled returns at once.
     */
    var clickevent = false
    private var countrySettingBottomDialogFragment: CountrySettingBottomDialogFragment? = null
    private var dialogCommon: BaseDialog? = null
    private var dialogCountrySetting: BaseDialog? = null
    private var dialogDownloadCountrySettingForSafetyCamDB: DialogFirmware? = null
    private var dialogDownloadCountrySettingForVoicePack: DialogFirmware? = null
    private var dialogFragment: DialogFragment? = null
    private var dialogNotificationGuideForCountrySetting: DialogCommon? = null
    private var dialogSafetyDBFileTransferToBB: DialogCommon? = null
    private var dialogVoicePackFileTransferToBB: DialogCommon? = null
    private var intent: Intent? = null
    private var isMobileGMTFlag = false
    private var onActivityCallBackListener: OnActivityCallBackListener? = null
    /**
     * Set only by init, when a D21 model has no stored user init setting. In onResume it stops the
     * Wi-Fi dialog from opening, but only in the branch where network conditions are met.
     */
    private var showInitSettingFlag = false
    private var startDownloadSafetyCamDB = false
    private var startDownloadVoicePack = false
    private var startInitSettingProcess = false
    private var startTransferSafetyCamDB = false
    private var startTransferVoicePack = false
    /**
     * Live view opens only when this parses to an integer above zero. Null, non-numeric and zero
     * values all lead to the error toast.
     */
    private var vChannels: String? = null
    var appName = ""
    /**
     * Filled with seven fixed country names in onCreate.
     */
    var contry_list = ArrayList<String>()
    private var COUNTRY_CODE_OTHERS = "256"

    //wifi 연결하기
    fun helpMsgDialog() {
        val builder = AlertDialog.Builder(mCtx)
        val title = getString(R.string.dialog_info_title)
        val msg = getString(R.string.wifi_connection_info_msg)
        val addMsg = getString(R.string.wifi_connection_info_add_msg)

        builder.setTitle(title)
        builder.setMessage("$msg\n\n$addMsg")
        // OK builds a launcher intent for the system Wi-Fi picker component, keeps it in the
        // intent field and starts it. It falls back to the system Wi-Fi settings if starting the
        // first one throws, then clears isWiFiConnection and calls checkPermission.
        builder.setPositiveButton(getString(R.string.ok)) { dialog, id ->
            try {
                intent = Intent(Intent.ACTION_MAIN)
                intent!!.addCategory(Intent.CATEGORY_LAUNCHER)
                val cn = ComponentName("com.android.settings", "com.android.settings.wifi.WifiPickerActivity2")
                intent!!.component = cn
                intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                mCtx!!.startActivity(intent)
            } catch (e: Exception) {
                intent = Intent(android.provider.Settings.ACTION_WIFI_SETTINGS)
                intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                mCtx!!.startActivity(intent)
            }

            isWiFiConnection = false
            checkPermission()

        }
        // Cancel only closes the dialog; the Wi-Fi state is left as it is.
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, id ->
            // User cancelled the dialog
            dialog.dismiss()
        }

        builder.show()
    }

    // Navigation Viewer
    fun moveSettingViewer() {
        // The settings destination is given an empty string as its argument.
        val homeToSetting = HomeFragment2Directions.actionHomeFragment2ToSetting2("")
        findNavController().navigate(homeToSetting, Utils.getAnimNavOptions())
    }

    // History Viewer
    fun moveHistoryViewer() {
        val homeToHistory = HomeFragment2Directions.actionHomeToHistoryFrg()
        findNavController().navigate(homeToHistory, Utils.getAnimNavOptions())
    }

    // Navigation File Viewer
    fun moveFileViewer() {
        Utils.logD(TAG, "##### moveFileViewer #####")

        val homeToFileViewer = HomeFragment2Directions.actionHomeFragment2ToFileViewer()
        findNavController().navigate(homeToFileViewer, Utils.getAnimNavOptions())
    }

    // 웹 설정 화면의 결과에 따라 펌웨어 / DB 업데이트를 시작한다
    private val webSettingActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        setRecStartCommand({ }, { })
        if (result.resultCode == Activity.RESULT_OK) {
            val type: String? =
                result.data?.getStringExtra("type")
            // Only "firmware" and "cyclops_db" trigger work, and only if the host is
            // BaseMainActivity2. Any other type, a missing extra, or a different host does
            // nothing.
            when (type) {
                "firmware" -> {
                    val activity = requireActivity()
                    if (activity is BaseMainActivity2) {
                        activity.firmwareUpdateTask { }
                    }
                }
                "cyclops_db" -> {
                    val activity = requireActivity()
                    if (activity is BaseMainActivity2) {
                        activity.safetyCamDBUpdateTask { }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Holds the host activity as the callback listener only if it implements
        // OnActivityCallBackListener; otherwise the field stays null.
        if (activity != null && activity is OnActivityCallBackListener) {
            onActivityCallBackListener = activity as OnActivityCallBackListener
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home2, container, false)

        binding!!.setActivity(this)

        // Adds the keep-screen-on flag to the activity window. Nothing here clears it, so it stays
        // after this fragment's view goes away.
        mActivity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        init()

        // Registers this fragment with a BaseMainActivity2 host so the activity can reach it
        // directly.
        if(activity is BaseMainActivity2) {
            activity?.let {
                (it as BaseMainActivity2).setHomeFragment2(this)
            }
        }

        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contry_list = ArrayList()
        contry_list.add("UNITED STATES")
        contry_list.add("AUSTRALIA")
        contry_list.add("JAPAN")
        contry_list.add("SINGAPORE")
        contry_list.add("MALAYSIA")
        contry_list.add("UNITED KINGDOM")
        contry_list.add("ISRAEL")
    }

    override fun onResume() {
        super.onResume()
        // Called with false, this dismisses and drops any Wi-Fi dialog left from an earlier pass,
        // so each resume starts without a tracked dialog.
        wifiConnectState(false, null)

        /**
         * GPS 서비스 체크
         */
        if (!Utils.chkGpsService(mCtx!!)) {
            dialogCommon = DialogCommon(
                mCtx!!,
                getString(R.string.dialog_info_title),
                getString(R.string.msg_location_check01),
                getString(R.string.ok),
                getString(R.string.cancel))
            dialogCommon?.setOnDismissListener {
                // When isCancel is true the system location settings open. Otherwise a second
                // notice is shown, and dismissing it finishes the activity.
                if (dialogCommon?.isCancel!!) {
                    val gpsOptionsIntent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                    mCtx!!.startActivity(gpsOptionsIntent)
                } else {
                    dialogCommon = DialogCommon(
                        mCtx!!,
                        getString(R.string.dialog_info_title),
                        getString(R.string.msg_location_check02),
                        getString(R.string.ok))
                    dialogCommon?.setOnDismissListener {
                        activity!!.finish()
                    }
                    dialogCommon?.show()
                }
            }
            dialogCommon?.show()
        } else {
            /**
             * WIFI SSID 체크
             */
            if (null == wifiManager) {
                // The WifiManager is created on first use and reused on later resumes.
                wifiManager = mCtx!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
            }

            // A matching SSID counts as connected. Login and device info then proceed, and any
            // open Wi-Fi dialog is closed, whether it is held in dialogFragment or is the fragment
            // tagged "wifi_fragment_dialog".
            if (Utils.isSSIDCheck(mCtx!!, wifiManager!!)) {
                isWiFiConnection = true
                getVerifyPassword()

                //wifi 가 이미 연결되어 있을때 dialog 에러 처리
                dialogFragment?.dismiss()
                requireActivity().supportFragmentManager.findFragmentByTag("wifi_fragment_dialog")?.let {
                    (it as DialogFragment).dismiss()
                }
            } else {
                isWiFiConnection = false
                // When not connected, the Wi-Fi dialog is held back only while init setup is
                // pending, and only if either of two conditions holds. The first is a D21 model on
                // a Wi-Fi network with the internet reachable; the second is getOnlineType above
                // 1. In every other case the dialog always opens.
                if (
                    (Utils.isD21Models(pref!!.getDeviceModel()) && Utils.isWifiNetworkState(mCtx) && Utils.isNetworkAvailable(mCtx!!))
                    || Utils.getOnlineType(mCtx) > 1
                ) {
                    if(!showInitSettingFlag)
                        wifiDialog()
                }else {
                    wifiDialog()
                }
            }
        }
        // D21 models show the country-setting row and hide the SCD row; all other models get the
        // reverse.
        SCDContryUI()
        if(Utils.isD21Models(pref!!.getDeviceModel())) {
            binding!!.layoutCountrySetting.visibility = View.VISIBLE
            binding!!.layoutScd.visibility = View.GONE
        }else{
            binding!!.layoutCountrySetting.visibility = View.GONE
            binding!!.layoutScd.visibility = View.VISIBLE
        }

    }

    override fun onDestroy() {
        // The progress dialog is dismissed if it is showing and then dropped, and the connectivity
        // listener set up in init is unregistered.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        progressDialog = null
        unRegisterByConnectivityManger()
        super.onDestroy()
    }


    /**
     * Goes through the saved Wi-Fi configurations and enables every one whose SSID contains the
     * substring 803. Passing true to enableNetwork asks the system to prefer that network.
     */
    fun testGetWiFi() {

        if(wifiManager != null) {
            val list = wifiManager?.getConfiguredNetworks()
            for (i in list!!) {
                Log.i("11111111111", "wifiinfo. SSID:${i.SSID}, NetID:${i.networkId} ")
                if (i.SSID.contains("803")) {
                    wifiManager?.enableNetwork(i.networkId, true)
                    Dlog.d("#### 옴니아2(803)로 연결됬습니다.")
                }
            }
        }
    }

    var isWiFiConnection = false

    // Wifi Dialog
    private var dialogWiFiConnection: BaseDialog? = null;
    /**
     * True whenever a Wi-Fi dialog reference is held, whether or not that dialog is visible.
     */
    val isDialogWifi: Boolean
        get() = null !== dialogWiFiConnection

    /**
     * With flag true, this shows the existing dialog or creates and shows a new one. With flag
     * false, it dismisses and drops the existing one. For example, false with no dialog does
     * nothing.
     */
    private fun wifiConnectState(flag: Boolean, callback: ((Boolean) -> Unit)?) {
        try {
            if (null !== dialogWiFiConnection) {
                if (flag) {
                    dialogWiFiConnection?.show()
                } else {
                    dialogWiFiConnection?.dismiss()
                    dialogWiFiConnection = null
                }
            } else if (null === dialogWiFiConnection && flag) {
                dialogWiFiConnection = DialogWiFiConnection(mCtx)
                // The field is cleared before the callback runs, so the callback can open a fresh
                // dialog without it being treated as a duplicate.
                dialogWiFiConnection!!.setOnDismissListener { dialog ->
                    if (dialog is DialogWiFiConnection) {
                        val isNextReq = dialog.isNextReq
                        dialogWiFiConnection = null
                        if (callback != null)
                            callback.invoke(isNextReq)
                    }
                }
                dialogWiFiConnection!!.show()
            }
        } catch (e: Exception) {
            Dlog.e(e)
        }
    }
    private fun wifiDialog() {
        // A new dialog is made only when none is held or the held one is not showing. A showing
        // dialog is left alone, which prevents stacked copies.
        if(dialogWiFiConnection == null || !dialogWiFiConnection?.isShowing!!) {
            dialogWiFiConnection = DialogWiFiConnection(mCtx)

            dialogWiFiConnection!!.setOnDismissListener { dialog ->
                if (dialog is DialogWiFiConnection) {
                    val isWifiCheckTest = dialog.isWifiCheck
                    val isNextReq = dialog.isNextReq
                    dialogWiFiConnection = null
                    // If the user asked for the next step, nothing happens. If the dialog closed
                    // without a Wi-Fi check, a settings intent is built into the intent field
                    // using the same fallback as helpMsgDialog.
                    if (isNextReq) {
                    } else if (!isWifiCheckTest) {
                        // WIFI 연결 설정 없이 닫힌 경우 WIFI 설정 화면 인텐트를 만든다.
                        try {
                            intent = Intent(Intent.ACTION_MAIN)
                            intent!!.addCategory(Intent.CATEGORY_LAUNCHER)
                            val cn = ComponentName("com.android.settings", "com.android.settings.wifi.WifiPickerActivity2")
                            intent!!.component = cn
                            intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        } catch (e: Exception) {
                            intent = Intent(Intent.ACTION_MAIN)
                            intent!!.addCategory(Intent.CATEGORY_LAUNCHER)
                            val cn = ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings")
                            intent!!.component = cn
                            intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }
                }

            }
            dialogWiFiConnection!!.show()
        }
    }



    var mVoicePackLanguageCode: String? = null
    var mUserInitSetting: String? = null
    var mSafetyCamDBCountryCode: String? = null
    var mGMTCode: String? = null
    /**
     * Off mobile network this returns at once. If already logged in, device info is fetched only
     * when the firmware version is null, empty or equal to "1.0T1". If not logged in, login is
     * requested first, and device info is fetched only on success. Exceptions are logged and go no
     * further.
     */
    private fun getVerifyPassword() {

        // 최초 초기 접속
        try {
            if (!this.isMobileNetwork) {
                return
            }
            if (isLoginOK) {
                if(BaseMainActivity2.mBlackBoxFWVersion.isNullOrEmpty() || BaseMainActivity2.mBlackBoxFWVersion == "1.0T1") {
                    Dlog.e("## isLoginOK")
                    getDeviceInfo()
                }
            } else {
                Dlog.e("## isLoginOK not")
                requestLogin { result ->
                    if (result) {
                        getDeviceInfo()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            Utils.logE(e)
        }
    }

    /**
     * Uses the system display density, not the density of this fragment's context.
     */
    private val sDy = Resources.getSystem().displayMetrics.density
    private fun init() {
        // 디바이스 모델이 없는 경우..
        val mCtx2 = context
        // Returns without doing anything if the fragment is not attached to a context.
        if(mCtx2 == null){
            return
        }
        // The model picker is asynchronous. The D21 check below reads the model stored before the
        // user picks, so with an empty model the init step waits until init runs again.
        if (pref!!.deviceModel.isEmpty()) {
            if (dialogCommon == null || !dialogCommon!!.isShowing) {
                dialogCommon = DialogCommon(mCtx!!, getString(R.string.dialog_info_title), "Select devices", "Omnia2 D21", "Dart")
                dialogCommon?.setOnDismissListener {
                    // The negative button is labelled Dart, so isCancel true stores MODELS_DART;
                    // the positive button stores MODELS_D21.
                    if (dialogCommon?.isCancel!!) {    //Dart
                        pref!!.deviceModel = Utils.MODELS_DART
                    } else { //Omnia2 D21
                        pref!!.deviceModel = Utils.MODELS_D21
                    }
                }

                dialogCommon?.show()
            }
        }

        if(Utils.isD21Models(pref!!.deviceModel)) {
            if(pref!!.userInitSetting.isEmpty()) {
                showInitSettingFlag = true
                // The web init page opens only when isMobileNetwork2 reports true, and its result
                // comes back through webSettingActivityLauncher.
                isMobileNetwork2({aResult ->
                    if (aResult) {
                        val url = "https://hs1.vendor.example/global/omnia.html?type=init"

                        val intent = Intent(mCtx, WebViewSettingActivity::class.java)
                        intent.putExtra("PAGE", "init")
                        intent.putExtra("URL", url)
                        webSettingActivityLauncher.launch(intent)
                    }
                })
            }
        }

        // Starts connectivity monitoring, which only logs the status; onDestroy unregisters it.
        OnConnectivityManger({hasStatus->
            Dlog.e("hasStatue: $hasStatus")
        })
    }

    fun onClick(v: View) {
        if (clickevent) {
            return
        }
        clickevent = true
        when (v.id) {
            R.id.ll_help -> {
                helpMsgDialog()
            }
            R.id.home_wifi_btn -> {
                helpMsgDialog()
            }
            R.id.home_Test_Start -> {
                // Both test buttons do the same thing: they turn Wi-Fi on if it is off, then run
                // testGetWiFi.
                if(wifiManager != null) {
                    if(!wifiManager?.isWifiEnabled()!!) {
                        wifiManager?.setWifiEnabled(true)
                        testGetWiFi()
                    }else {
                        testGetWiFi()
                    }
                }
            }
            R.id.home_Test_End -> {
                if(wifiManager != null) {
                    if(!wifiManager?.isWifiEnabled()!!) {
                        wifiManager?.setWifiEnabled(true)
                        testGetWiFi()
                    }else {
                        testGetWiFi()
                    }
                }
            }

            R.id.home_setting_viewer -> {
                moveSettingViewer()
            }
            R.id.home_file_viewer -> {
                // File Viewer
                moveFileViewer()
            }
            R.id.home_history_viewer -> {
                try {
                    // Driving History Viewer
                    moveHistoryViewer()
                } catch (e: java.lang.Exception) {
                }
            }
            R.id.home_live_viewer -> {
                // The device's Wi-Fi link is checked before the channel count; failing the link
                // check shows the disconnect toast.
                if(!Utils.getBBWifi(mCtx!!, wifiManager, pref)) {
                    Toast.makeText(requireContext(), requireContext().getString(R.string.blackbox_disconnect), Toast.LENGTH_SHORT).show()
                } else {
                    // The elvis operator binds tighter than <=, so a null parse becomes 0. For
                    // example, "2" starts live view, while "abc" becomes 0 and shows the error.
                    if(null == vChannels || vChannels?.toIntOrNull() ?: 0 <= 0 ){
                        Toast.makeText(requireContext(), requireContext().getString(R.string.blackbox_liveview_enter_err), Toast.LENGTH_SHORT).show()
                    } else {
                        startLiveView()
                    }
                }
            }
            R.id.ll_scd_country ->{
                // For D21 models the dialog opens only if the language, country and GMT codes are
                // all non-empty, and the current preferences are copied into the m fields first.
                // Other models get the SCD country popup.
                if(Utils.isD21Models(pref!!.deviceModel)) {
                    mUserInitSetting = pref!!.userInitSetting
                    mVoicePackLanguageCode = pref!!.languageCode
                    mSafetyCamDBCountryCode = pref!!.countryCode
                    mGMTCode = pref!!.getGMTCode()
                    if(!mVoicePackLanguageCode.isNullOrEmpty() && !mSafetyCamDBCountryCode.isNullOrEmpty() && !mGMTCode.isNullOrEmpty()) {
                        showCountrySettingDialog(
                            mCtx!!, mVoicePackLanguageCode!!,
                            mSafetyCamDBCountryCode!!,
                            mGMTCode!!, null
                        )
                    }
                }
                else
                    callSelectedContryPoP()
            }
        }
        // Cleared only on normal completion; an exception thrown from a branch leaves clicks
        // blocked.
        clickevent = false
    }



    /**
     * The action name is this fragment's TAG.
     */
    override val actionName: String
        get() = TAG
}

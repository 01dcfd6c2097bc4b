/*
 * Home screen that sends the user to the settings, history or file screens and watches the Wi-Fi
 * link. Each button action calls the inherited setRecStopCommand with two actions, and which one
 * runs is decided there. Every path ends by clearing clickevent and navigating through
 * lifecycleScope on the main dispatcher. The history path may first download a drive record over
 * Retrofit, give the body to the activity's historyDownloadTask and navigate only once that
 * finishes. Errors set the history flag and show a toast.
 */
package kr.vellebex.vueroid.ui

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.vellebex.vueroid.SimpleCallBackListener
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.databinding.FragmentHome2Binding
import kr.vellebex.vueroid.dialog.HistorySelectBottomDialogFragment
import kr.vellebex.vueroid.dialog.InfoMsg_DialogFragment
import kr.vellebex.vueroid.util.safeNavigate
import kr.vellebex.vueroid.util.Utils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment2() : BaseFragment(), SimpleCallBackListener {
    var binding: FragmentHome2Binding? = null
    /**
     * Holds the help dialog while it is showing. Both dialog callbacks set it back to null, so
     * each call builds a fresh instance.
     */
    var dialogFragment: DialogFragment? = null
    /**
     * Cleared by every path that ends a button action, whether it navigates, shows help or hits an
     * error.
     */
    private var clickevent = false
    /**
     * Gates the help dialog, which is shown only while this is false.
     */
    private var isWiFiConnection = false
    private var webSettingActivityLauncher: ActivityResultLauncher<Intent>? = null

    fun helpMsgDialog() {
        // The help dialog appears only while not connected, but clickevent is cleared in both
        // cases.
        if (!isWiFiConnection) {
            dialogFragment = InfoMsg_DialogFragment()
            (dialogFragment as InfoMsg_DialogFragment).setCallBack(object : CallBackFncListener {
                // Confirming and cancelling both dismiss the dialog and drop the reference.
                override fun onSuccess(param: Any) {
                    dialogFragment?.dismiss()
                    dialogFragment = null
                }

                override fun onError(param: Any) {
                    dialogFragment?.dismiss()
                    dialogFragment = null
                }

                override fun onSuccess(param: Any, goHome: Boolean) {

                }
            })
            (dialogFragment as InfoMsg_DialogFragment).setDialog(
                "HELP",
                "", mCtx!!.getString(kr.vellebex.vueroid.R.string.ok), ""
            )
            (dialogFragment as InfoMsg_DialogFragment).setContentGravity(Gravity.LEFT)
            (dialogFragment as InfoMsg_DialogFragment).setContentTypeString("HELP")
            dialogFragment!!.show(parentFragmentManager, "InfoMsg_DialogFragment")
        }
        clickevent = false
    }

    /**
     * 설정화면으로 가기
     */
    fun moveSettingViewer() {
        setRecStopCommand(
            {
                // This matches "D40" anywhere in the model string, for example "XD40S". Those
                // models open WebSettingActivity through the launcher, so the launcher must be
                // assigned before this runs or the !! throws. All other models go to the settings
                // fragment.
                if (pref!!.deviceModel.indexOf("D40") > -1) {
                    webSettingActivityLauncher!!.launch(  Intent(mCtx, WebSettingActivity::class.java))
                } else {
                    moveSettingViewer2()
                }
            }, { })
    }

    fun moveSettingViewer2() {
        clickevent = false
        // Navigation goes through the main dispatcher so it runs on the UI thread whichever thread
        // called this.
        lifecycleScope.launch(Dispatchers.Main) {
            val bundle = bundleOf("test" to "1")
            this@HomeFragment2.findNavController().safeNavigate(kr.vellebex.vueroid.R.id.action_homeFragment2_to_settingFragment2, bundle)
        }

    }

    fun moveHistoryViewer() {
        clickevent = false
        setRecStopCommand(
            {
                setAppName(pref!!.ssid)
                // With the history flag set, the drive record (type 5) is downloaded from the
                // device first. Navigation then happens in the download callback, not here.
                if (pref!!.isHistoryFlag) {
                    if (progressDialog != null && !progressDialog!!.isShowing)
                        progressDialog!!.show()
                    getHistory(5)
                } else {
                    (mActivity as BaseMainActivity2).setRegTime()
                    setAppName(pref!!.ssid)
                    moveHistoryViewer2()
                }
            }, {
                // This branch works only from the local database.
                val mDb = (mActivity as BaseMainActivity2).mDb!!
                // An empty local history gives a toast, closes the progress dialog and clears the
                // click flag, with no navigation.
                if (mDb.getLocalHistoryData().size == 0) {
                    Utils.toastShowing(
                        mCtx,
                        getString(kr.vellebex.vueroid.R.string.history_empty_msg)
                    )
                    if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
                    setClickevent(false)
                } else {
                    // Old entries are removed before the AP names are read, so the list reflects
                    // what is left.
                    mDb.historyAutoDelete()
                    val appList = mDb.wifiApName
                    // Let the user pick when there are several APs or the single one is not the connected device
                    if (appList.size > 1 || (appList.size == 1 && !Utils.getBBWifi(
                            mCtx!!, wifiManager, pref
                        ))
                    ) {
                        // The AP the user picks comes back as param and becomes the app name
                        // passed to the history screen.
                        val dialogFragment = HistorySelectBottomDialogFragment()
                        dialogFragment.setCallBack(object : CallBackFncListener {
                            override fun onSuccess(param: Any) {
                                dialogFragment.dismiss()
                                setAppName(param.toString())
                                moveHistoryViewer2()
                            }

                            override fun onError(param: Any) {
                                dialogFragment.dismiss()
                                setClickevent(false)
                            }

                            override fun onSuccess(param: Any, goHome: Boolean) {

                            }
                        })
                        dialogFragment.setDb(mDb, pref!!)
                        dialogFragment.show(parentFragmentManager, "InfoMsg_DialogFragment")
                    } else if (appList.size == 1) {
                        setAppName(appList[0].name!!)
                        moveHistoryViewer2()
                    }
                }

            })


    }

    fun moveHistoryViewer2() {
        if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
        clickevent = false
        lifecycleScope.launch(Dispatchers.Main) {
            val bundle = bundleOf("appName" to "${getAppName()}")
            this@HomeFragment2.findNavController().safeNavigate(kr.vellebex.vueroid.R.id.action_homeFragment2_to_historyFragment2, bundle)
        }
    }

    /**
     * 파일 보기
     */
    fun moveFileViewer() {
        setRecStopCommand(
            { moveFileViewer2("1") }, { moveFileViewer2("4") })
    }

    fun moveFileViewer2(tparam: String) {
        if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
        clickevent = false
        lifecycleScope.launch(Dispatchers.Main) {
            val bundle = bundleOf("tparam" to tparam)
            this@HomeFragment2.findNavController().safeNavigate(kr.vellebex.vueroid.R.id.action_homeFragment2_to_fileFragment2, bundle)
        }
    }

    /**
     * 주행 기록(type 5) 또는 GPS 기록 다운로드
     */
    fun getHistory(type: Int) {
        if (progressDialog != null && !progressDialog!!.isShowing) {
            progressDialog!!.show()
        }

        // Type 5 selects the drive record, and any other value selects the GPS record.
        val response = if (type == 5) retrofitService!!.getDriveRecord(null)
        else retrofitService!!.getGpsRecord(null)
        response.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>, response: Response<ResponseBody?>
            ) {
                if (response.isSuccessful) {
                    // A successful response must carry Content-Disposition, or the !! throws.
                    val header: String = response.headers()["Content-Disposition"]!!
                    // All separator whitespace is stripped, then the header is split on ';'. For
                    // example, "attachment; filename=rec.bin" becomes ["attachment",
                    // "filename=rec.bin"], so result[1] gives "rec.bin".
                    val result = header.replace("\\p{Z}".toRegex(), "").split(";".toRegex())
                        .toTypedArray()
                    (mActivity as BaseMainActivity2).historyDownloadTask(
                        response.body()!!, result[1].replace("filename=", ""), type
                    ) {
                        val fileName = result[1].replace("filename=", "")
                        Log.d("HomeFragment2", "download complete : $fileName ($type)")
                        // Navigation waits for historyDownloadTask to finish writing the file.
                        moveHistoryViewer2()
                    }
                } else {
                    // An HTTP error only shows the toast and stays on this screen. A network
                    // failure, below, also calls moveHome.
                    historyError()
                    if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Log.d("HomeFragment2", "error : $t")
                if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
                historyError()
                moveHome()
            }
        })
    }

    fun historyError() {
        // This is posted to the main looper, so the toast and the preference write run on the UI
        // thread whatever thread reports the error.
        Handler(Looper.getMainLooper()).post {
            // Setting the flag makes the next history request try the device download again.
            pref!!.setHistoryFlag(true)
            Utils.toastShowing(mCtx, mCtx!!.getString(kr.vellebex.vueroid.R.string.error_toast))
        }
    }

    private fun init() {

        val v = "v " + Utils.getVersion(mCtx!!)
        binding!!.homeAppVersion.setText(v)

        wifiConnectionMonitoringByConnectivityManger {
            // The connectivity callback can arrive after the fragment is detached, when mCtx and
            // the binding can no longer be used.
            if (!isAdded) return@wifiConnectionMonitoringByConnectivityManger
            if (it) {
                // When connected, the password is verified only if the link is not already marked
                // as established.
                if (!isWiFiConnection()) getVerifyPassword()
            } else {
                // On a lost-connection report the SSID is still checked. A non-matching SSID is
                // reported as disconnected, while a matching one is verified as if connected.
                val ssidCheck = Utils.isSSIDCheck(mCtx!!, wifiManager!!)
                if (!ssidCheck) {
                    wifiConnectState(false, null)
                } else if (!isWiFiConnection()) {
                    getVerifyPassword()
                }
            }
        }
    }


    fun turnOnWifi() {
        // Settings.Panel.ACTION_WIFI opens the system Wi-Fi panel over the app. It exists from API
        // level 29.
        startActivity(Intent(Settings.Panel.ACTION_WIFI))
    }

    /**
     * Only delegates to turnOnWifi.
     */
    fun testGetWiFi() {
        turnOnWifi()
    }


}

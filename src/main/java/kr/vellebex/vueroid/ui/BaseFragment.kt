/*
 * Base class for fragments that send recording start and stop commands to a connected device
 * through a Retrofit service and show one lazily built loading dialog while each request runs.
 * onCreate must run before either command, because the response callbacks dereference mCtx with
 * !!. Each command checks the device connection first. It then reports its outcome only through
 * the caller's success or error lambda.
 */
package kr.vellebex.vueroid.ui

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.OldApiManager
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.OnActivityCallBackListener
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.util.LoadingDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BaseFragment: Fragment() {
    lateinit var pref: E777SharedPreferences
    lateinit var wifiManager: WifiManager
    var mActivity: Activity? = null
    var mCtx: Context? = null
    private var onActivityCallBackListener: OnActivityCallBackListener? = null
    /**
     * The dialog is built on first access with requireContext(), so that access must happen while
     * the fragment is attached; otherwise it throws IllegalStateException.
     */
    val progressDialog: LoadingDialog by lazy{
        LoadingDialog(requireContext())
    }
    abstract fun onBackPressed(): Boolean
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener stays null when the host activity does not implement
        // OnActivityCallBackListener.
        if (activity != null && activity is OnActivityCallBackListener) {
            onActivityCallBackListener = (activity as OnActivityCallBackListener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! and context!! throw if the fragment is not attached; onCreate follows
        // onAttach, so both are set here before the network callbacks read mCtx.
        mActivity = activity!!
        mCtx = context!!
        wifiManager = requireContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
        pref = E777SharedPreferences.getInstance(mCtx!!)
    }
    /**
     * The cast assumes the host is a BaseMainActivity2 and throws for any other host.
     */
    fun moveHome(){
        (activity as BaseMainActivity2).moveHome()
    }
    open fun setRecStartCommand(onSuccessCallback : () -> Unit, onErrorCallback : () -> Unit) {
        if (Utils.isConnectedDevice(requireContext())) {
            // Showing is posted to a main-thread coroutine tied to the fragment lifecycle, so the
            // request below may be enqueued before the dialog appears.
            lifecycleScope.launch(Dispatchers.Main) {
                if (!progressDialog.isShowing) {
                    progressDialog.show()
                }
            }
            // Start sends param "0"; setRecStopCommand builds the same map with "recstop" and "1".
            val commandMap = HashMap<String, String>()
            commandMap["command"] = "recstart"
            commandMap["param"] = "0"

            // When getService() returns null, the safe calls skip the request, so neither callback
            // runs.
            OldApiManager.getService()?.setCommand(commandMap)
                ?.enqueue(object: Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        // An unsuccessful HTTP status shows a toast and goes to onErrorCallback.
                        if(!response.isSuccessful) {
                            Utils.toastShowing(mCtx, mCtx!!.getString(R.string.error_toast))
                        }
                        // The dialog is dismissed before either lambda runs. A 404, for example,
                        // gives a toast, a dismiss and then onErrorCallback, while a 204 gives a
                        // dismiss and then onSuccessCallback.
                        progressDialog?.apply{
                            if (this.isShowing) {
                                this.dismiss()
                            }
                        }
                        if (response.isSuccessful) {
                            onSuccessCallback()
                        } else {
                            onErrorCallback()
                        }
                    }

                    // Reached when no HTTP response arrives, such as on a network error; it toasts
                    // and reports an error just as a failed status does.
                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        Utils.toastShowing(mCtx, mCtx!!.getString(R.string.error_toast))
                        progressDialog?.apply{
                            if(this.isShowing) {
                                this.dismiss()
                            }
                        }
                        onErrorCallback()
                    }

                })

        }
        else {
            // With no connected device nothing is sent; any open dialog is closed and the error
            // lambda runs without a toast.
            progressDialog?.apply{
                if (this.isShowing) {
                    this.dismiss()
                }
            }
            onErrorCallback()
        }
    }
    /**
     * Sends "recstop" with param "1"; as with the start command, an unsuccessful HTTP status goes
     * to onErrorCallback.
     */
    open fun setRecStopCommand(onSuccessCallback : () -> Unit, onErrorCallback : () -> Unit) {
        if (Utils.isConnectedDevice(requireContext())) {
            // Unlike the start command, the dialog is shown directly on the calling thread instead
            // of through lifecycleScope.
            progressDialog?.apply{
                if (!this.isShowing) {
                    this.show()
                }
            }
            val commandMap = HashMap<String, String>()
            commandMap["command"] = "recstop"
            commandMap["param"] = "1"

            OldApiManager.getService()?.setCommand(commandMap)
                ?.enqueue(object: Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        // Each branch dismisses the dialog before calling its lambda, in the same
                        // order as the start command.
                        if (response.isSuccessful) {
                            progressDialog?.apply{
                                if (this.isShowing) {
                                    this.dismiss()
                                }
                            }
                            onSuccessCallback()
                        }
                        else{
                            Utils.toastShowing(mCtx, mCtx!!.getString(R.string.error_toast))
                            progressDialog?.apply{
                                if(this.isShowing) {
                                    this.dismiss()
                                }
                            }
                            onErrorCallback()
                        }
                    }
                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        Utils.toastShowing(mCtx, mCtx!!.getString(R.string.error_toast))
                        progressDialog?.apply{
                            if (this.isShowing) {
                                this.dismiss()
                            }
                        }
                        onErrorCallback()
                    }

                })

        }
        else{
            // With no connected device, the stop command neither touches the dialog nor shows a
            // toast before reporting the error.
            onErrorCallback()

        }

    }
}

/*
 * A dialog that asks for a Wi-Fi password and checks it. Only a password of at least eight
 * characters is passed to WifiScanDelegate.connectWifi for the SSID given through setSSID. The
 * delegate's connection callbacks are forwarded to the DialogInputWifiPasswordListener set through
 * setWifiConnectListener. Callers should chain setSSID and setWifiConnectListener before the
 * dialog is shown, because submit reads both fields at click time.
 */
package kr.vellebex.dialog

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.view.LayoutInflater
import kr.vellebex.WifiScanDelegate
import kr.vellebex.WifiScanDelegate.WifiConnectionListener
import kr.vellebex.data.utils.Utils
import kr.vellebex.wifiscanner.R
import kr.vellebex.wifiscanner.databinding.DialogWificonnectWithPasswordBinding

class DialogInputWifiPassword(context: Context) : Dialog(context) {
    private lateinit var binding: DialogWificonnectWithPasswordBinding
    private var listener: DialogInputWifiPasswordListener? = null
    /**
     * The delegate is created lazily, on the first valid submit, using the dialog's context.
     */
    private val wifiScanDelegate by lazy { WifiScanDelegate(context) }
    private var ssid: String? = null
    val password:String?=null

    /**
     * Notifies the listener after the dialog has been cancelled. This path is reached from the
     * Cancel button, not from the back key.
     */
    override fun cancel() {
        super.cancel()
        listener?.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogWificonnectWithPasswordBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.dialogPasswordCancel.setOnClickListener {
            cancel()
        }

        binding.dialogPasswordSubmit.setOnClickListener {
            val pass01 = binding.passwordInput01.text
            // An empty field shows the first error toast. The dialog stays open so the user can
            // retry.
            if (pass01.isNullOrEmpty()) Utils.toastShowing(
                context,
                context.getString(R.string.dialog_password_error_msg01),
            ) else {
                // Length is counted in characters. For example, a seven-character entry shows the
                // second error toast and nothing is sent.
                if (pass01.length < 8) {
                    Utils.toastShowing(
                        context,
                        context.getString(R.string.dialog_password_error_msg02),
                    )
                } else {
                    // With no SSID set, no connection is attempted, but the dialog is still
                    // dismissed below.
                    ssid?.let {
                        wifiScanDelegate.connectWifi(
                            ssid = it,
                            bssid = "",
                            password = pass01.toString(),
                            listener = object : WifiConnectionListener {
                                override fun onStart() {
                                    listener?.onStart()
                                }

                                override fun onSuccess(
                                    network: Network,
                                    ssid: String,
                                    bssid: String,
                                    password: String,
                                    callback: ConnectivityManager.NetworkCallback
                                ) {
                                    listener?.onSuccess(
                                        network,
                                        ssid,
                                        bssid,
                                        password,
                                        callback
                                    )
                                }

                                // The failing SSID is dropped; the listener's onFailed takes no
                                // arguments.
                                override fun onFailed(ssid: String) {
                                    listener?.onFailed()
                                }

                                override fun onLost() {
                                    listener?.onLost()
                                }
                            },
                            timeout = 20000,
                        )
                    }
                    // The dialog closes right after the connection request is made. The anonymous
                    // callback keeps its reference to listener, so later connection events still
                    // reach it after the dialog is gone.
                    dismiss()
                }
            }
        }
    }

    interface DialogInputWifiPasswordListener {
        fun onStart()
        fun onSuccess(
            network: Network,
            ssid: String,
            bssid: String,
            password: String,
            callback: ConnectivityManager.NetworkCallback
        )

        fun onFailed()
        fun onLost()
        fun onCancel()
    }

    /**
     * Returns this so it can be chained with setSSID.
     */
    fun setWifiConnectListener(listener: DialogInputWifiPasswordListener): DialogInputWifiPassword {
        this.listener = listener
        return this
    }

    fun setSSID(ssid: String): DialogInputWifiPassword {
        this.ssid = ssid
        return this
    }

    /**
     * Overridden to call dismiss instead of the default cancel path, so the back key does not fire
     * listener.onCancel.
     */
    override fun onBackPressed() {
        dismiss()
    }
}

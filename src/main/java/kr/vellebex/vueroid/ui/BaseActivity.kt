/*
 * Base activity that prepares shared state for subclasses. onCreate turns on edge-to-edge drawing
 * and creates the loading dialog, then init fills the context, preferences and Wi-Fi manager
 * fields. init also makes sure the storage directory exists and clears the light status bar flag.
 * Subclasses can read these lateinit fields only after super.onCreate has run. The Wi-Fi monitor
 * registers a Wi-Fi-only network callback and keeps the manager and callback in protected fields.
 */
package kr.vellebex.vueroid.ui

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.WindowInsetsController
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.Utils.sdCardPath
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.interfaces.UtilsCallBack
import kr.vellebex.vueroid.util.LoadingDialog
import kr.vellebex.vueroid.util.Utils

open class BaseActivity : AppCompatActivity() {
    @JvmField
    var dialogCommon: DialogCommon? = null
    var permissionList: ArrayList<String> =
        arrayListOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE
        )

    /**
     * The same list without the two external storage permissions.
     */
    var permissionListInSDK33: ArrayList<String> =
        arrayListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE
        )


    /**
     * Assigned in onCreate, so reading it before super.onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressDialog : LoadingDialog
        protected set
    lateinit var mCtx: Context
        protected set
    protected lateinit var wifiManager: WifiManager
    lateinit var pref: E777SharedPreferences
        protected set
    protected var connectivityManager: ConnectivityManager? = null
    protected var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        progressDialog = LoadingDialog(this)
        init()
    }

    private fun init() {
        // mCtx must be set before the preferences lookup and sdCardPath, because both take it.
        mCtx = this
        pref = E777SharedPreferences.getInstance(mCtx)
        wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager

        // The path comes from the preferences. mkdirs also creates missing parent folders, and its
        // result is not checked.
        val file = File(sdCardPath(mCtx, pref))
        if (!file.exists()) {
            file.mkdirs()
        }

        // Clear the light status bar appearance
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Passing 0 with this mask clears only the light-status-bar flag, so status bar icons
            // are drawn light. insetsController exists only from API 30, hence the version check.
            window.insetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }
    }

    /**
     * Reports Wi-Fi transport changes: on connect, whether Utils.isSSIDCheck accepts the current
     * Wi-Fi; on loss, false.
     */
    protected fun wifiConnectionMonitoringByConnectivityManger(callBack: UtilsCallBack) {
        connectivityManager = mCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val builder = NetworkRequest.Builder()
        // Restricting the request to Wi-Fi transport means only Wi-Fi networks trigger the
        // callbacks below.
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // The result reflects Utils.isSSIDCheck for the current connection, not just that
                // some Wi-Fi network appeared.
                callBack.response(Utils.isSSIDCheck(mCtx, wifiManager))
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // Any lost Wi-Fi network reports false, whatever other networks remain.
                callBack.response(false)
            }
        }

        // Registering also triggers onAvailable for a Wi-Fi network that is already connected, so
        // callBack receives an initial result without waiting for a change.
        connectivityManager!!.registerNetworkCallback(builder.build(), networkCallback!!)
    }
}

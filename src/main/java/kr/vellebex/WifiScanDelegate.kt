package kr.vellebex

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.MacAddress
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.os.HandlerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Scans for Wi-Fi access points and connects to one by SSID and password.
 *
 * Scan results arrive through the system's scan broadcast while the delegate is observing a
 * lifecycle (between onCreate and onDestroy). Connection results are reported on the main thread.
 */
class WifiScanDelegate(val context: Context) : DefaultLifecycleObserver {
    private val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val mainHandler = Handler(Looper.getMainLooper())

    private val _wifiScanResults = MutableStateFlow<List<ScanResult>?>(null)

    /**
     * Null until the first scan result broadcast; then the access points of the latest scan.
     */
    val wifiScanResults: StateFlow<List<ScanResult>?> = _wifiScanResults.asStateFlow()

    private val scanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            _wifiScanResults.value = wifiManager.scanResults
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        ContextCompat.registerReceiver(
            context,
            scanReceiver,
            IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        context.unregisterReceiver(scanReceiver)
    }

    /**
     * Asks the system for a scan. False when the request is refused (for example throttled); the
     * results of an accepted scan come later through wifiScanResults.
     */
    fun startScan(): Boolean = wifiManager.startScan()

    /**
     * Connects to the access point. listener hears onStart at once, then onSuccess with the network
     * and the callback holding it (release it with ConnectivityManager.unregisterNetworkCallback),
     * or onFailed when no connection is made within timeout ms, and onLost when a connected
     * network goes away. An empty bssid matches any access point with this SSID.
     */
    fun connectWifi(
        ssid: String,
        bssid: String,
        password: String,
        listener: WifiConnectionListener?,
        timeout: Long,
    ) {
        listener?.onStart()

        val timeoutToken = Any()
        val callback = object : ConnectivityManager.NetworkCallback() {
            private var connectedNetwork: Network? = null

            override fun onAvailable(network: Network) {
                // Before Android 10 any Wi-Fi network matches the request, the previous one too.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                    wifiManager.connectionInfo.ssid.replace("\"", "") != ssid
                ) return
                mainHandler.removeCallbacksAndMessages(timeoutToken)
                connectedNetwork = network
                Log.d("WifiScanDelegate", "onAvailable: $ssid $network")
                listener?.onSuccess(network, ssid, bssid, password, this)
            }

            override fun onUnavailable() {
                Log.d("WifiScanDelegate", "onUnavailable: $ssid")
                listener?.onFailed(ssid)
            }

            override fun onLost(network: Network) {
                if (network != connectedNetwork) return
                connectedNetwork = null
                Log.d("WifiScanDelegate", "onLost: $ssid $network")
                listener?.onLost()
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val specifier = WifiNetworkSpecifier.Builder()
                .setSsid(ssid)
                .setWpa2Passphrase(password)
                .apply { if (bssid.isNotEmpty()) setBssid(MacAddress.fromString(bssid)) }
                .build()
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build()
            connectivityManager.requestNetwork(request, callback, mainHandler, timeout.toInt())
        } else {
            @Suppress("DEPRECATION")
            val configuration = WifiConfiguration().apply {
                SSID = "\"$ssid\""
                preSharedKey = "\"$password\""
                if (bssid.isNotEmpty()) BSSID = bssid
            }
            @Suppress("DEPRECATION")
            val networkId = wifiManager.addNetwork(configuration)
            @Suppress("DEPRECATION")
            if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
                listener?.onFailed(ssid)
                return
            }
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.requestNetwork(request, callback, mainHandler)
            HandlerCompat.postDelayed(mainHandler, {
                connectivityManager.unregisterNetworkCallback(callback)
                listener?.onFailed(ssid)
            }, timeoutToken, timeout)
        }
    }

    interface WifiConnectionListener {
        fun onStart()
        fun onSuccess(
            network: Network,
            ssid: String,
            bssid: String,
            password: String,
            callback: ConnectivityManager.NetworkCallback,
        )

        fun onFailed(ssid: String)
        fun onLost()
    }
}

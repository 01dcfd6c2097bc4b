package kr.vellebex.data.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Chooses the network the process uses: the camera's Wi-Fi while talking to the camera, a network
 * with internet access while downloading from a server.
 */
object NetworkManager {
    /** The camera's Wi-Fi network, as last passed to connectNetwork. */
    private var deviceNetwork: Network? = null

    /** The callback of the request that keeps the camera's Wi-Fi up; released by disconnectWifi. */
    private var deviceNetworkCallback: ConnectivityManager.NetworkCallback? = null

    private fun connectivityManager(context: Context) =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Binds the process to the camera's network. A callback given here replaces the one kept from
     * an earlier connection, whose request is released.
     */
    fun connectNetwork(
        context: Context,
        network: Network,
        callback: ConnectivityManager.NetworkCallback? = null,
    ) {
        val manager = connectivityManager(context)
        if (callback != null && callback !== deviceNetworkCallback) {
            deviceNetworkCallback?.let { manager.unregisterNetworkCallback(it) }
            deviceNetworkCallback = callback
        }
        deviceNetwork = network
        val bound = manager.bindProcessToNetwork(network)
        Log.d("NetworkManager", "connectNetwork: $network bound $bound")
    }

    /**
     * Binds the process to a validated network with internet access other than the camera's.
     * Without one, the process falls back to the system default network.
     */
    suspend fun switchToAvailableNetwork(context: Context) = withContext(Dispatchers.IO) {
        val manager = connectivityManager(context)
        val network = manager.allNetworks.firstOrNull { network ->
            val capabilities = manager.getNetworkCapabilities(network)
            network != deviceNetwork &&
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        manager.bindProcessToNetwork(network)
        Log.d("NetworkManager", "switchToAvailableNetwork: $network")
    }

    /**
     * Binds the process back to the camera's network after switchToAvailableNetwork.
     */
    fun reconnectNetwork(context: Context) {
        connectivityManager(context).bindProcessToNetwork(deviceNetwork)
        Log.d("NetworkManager", "reconnectNetwork: $deviceNetwork")
    }

    /**
     * Unbinds the process and releases the camera's Wi-Fi. Before Android 10 the connection was
     * made through WifiManager, so WifiManager drops it.
     */
    fun disconnectWifi(context: Context) {
        val manager = connectivityManager(context)
        manager.bindProcessToNetwork(null)
        deviceNetworkCallback?.let { manager.unregisterNetworkCallback(it) }
        deviceNetworkCallback = null
        deviceNetwork = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiManager.disconnect()
        }
    }
}

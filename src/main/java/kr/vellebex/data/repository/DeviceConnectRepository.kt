/*
 * Tracks whether the phone is joined to a device's Wi-Fi network and keeps an HTTP client bound to
 * that network. A ConnectivityManager callback feeds networkCallbackFlow. When a network becomes
 * available, it configures the protocol, builds Retrofit services through makeService and binds
 * the network. When the network is lost, it disconnects and clears service. wifiStatus combines
 * that flow with fakeWifiFlow, so disconnectWifi can drop the status to false without any network
 * change.
 */
package kr.vellebex.data.repository

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kr.vellebex.data.network.ApiService
import kr.vellebex.data.network.OldApiService
import kr.vellebex.data.utils.DomainConfig
import kr.vellebex.data.utils.DomainInterceptor
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.HttpsSSLContext
import kr.vellebex.data.utils.NetworkManager
import kr.vellebex.data.utils.OldApiManager
import kr.vellebex.data.utils.PrettyHttpLoggerInterceptor
import kr.vellebex.data.utils.Utils
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Keeps the given Context for the repository's lifetime, and the callback and flows capture it;
 * the lint warning about that is suppressed.
 */
@SuppressLint("StaticFieldLeak")
class DeviceConnectRepository(
    private val context: Context, private val pref: E777SharedPreferences
) {
    /**
     * Set by makeService and cleared in onLost; every call goes through service?. so requests are
     * skipped while it is null.
     */
    var service : ApiService? = null

    /**
     * With replay 0, values emitted before wifiStatus collects are dropped, and wifiStatus stays
     * at its initial false until this flow emits once.
     */
    private val fakeWifiFlow = MutableSharedFlow<Boolean>(replay = 0) // 기존 Wi-Fi 상태가 일시적으로 바뀌었을 때를 감지하기 위한 MutableSharedFlow


    /**
     * Each callback job joins the previous onAvailable job and the latest onLost job before
     * running, so their effects happen in arrival order.
     */
    private val networkCallbackFlow: Flow<Boolean> = callbackFlow {
        var ssidCheckLoop: Job? = null
        // The latest onLost job: a later onAvailable waits for it but does not cancel it.
        var lostJob: Job? = null

        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Sampled before registering and again after, so a change during registration is still
        // emitted.
        trySend(Utils.isConnectedDevice(context)) // Initial Emit

        val nwCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Cancel is cooperative, so the join below still waits for the superseded job to
                // finish.
                ssidCheckLoop?.cancel()
                val previous = ssidCheckLoop
                val lost = lostJob
                ssidCheckLoop = CoroutineScope(Dispatchers.Default).launch {
                    previous?.join()
                    lost?.join()
                    Log.d("ejlim", "onAvailable: Network is available ${Utils.isConnectedDevice(context)} ")
                    // Rechecked after earlier jobs finish, so a link that dropped meanwhile sends
                    // nothing.
                    if (Utils.isConnectedDevice(context)) {
                        fakeWifiFlow.emit(true) // 기존 Wi-Fi 상태가 일시적으로 바뀌었을 때를 감지하기 위한 MutableSharedFlow
                        // Must precede makeService, which reads DomainConfig.isHttpsEnabled and
                        // builds nothing while it is null.
                        DomainConfig.configureProtocol() // http, https 연결 리소스 생성
                        // Uses this network's socket factory so API sockets go over the device
                        // Wi-Fi.
                        makeService(network.socketFactory)
                        NetworkManager.connectNetwork(context, network) // network bind 호출
                        trySend(true) // networkCallbackFlow Emit
                    }
                }
            }

            override fun onLost(network: Network) {
                // Cancels a pending onAvailable job so a lost link is not rebuilt; earlier onLost
                // jobs are only joined.
                ssidCheckLoop?.cancel()
                val previous = ssidCheckLoop
                val lost = lostJob
                lostJob = CoroutineScope(Dispatchers.IO).launch {
                    previous?.join()
                    lost?.join()
                    Log.d("ejlim", "override fun onLost(network: Network)")
                    trySend(false)
                    fakeWifiFlow.emit(false)
                    NetworkManager.disconnectWifi(context)
                    // Until the next onAvailable rebuilds it, keepAlive and disconnectWifi send no
                    // request.
                    service = null
                }
            }
        }
        // INTERNET, NOT_METERED and NOT_VPN are removed from the builder's default capabilities,
        // so a trusted Wi-Fi network without internet access still matches.
        manager.registerNetworkCallback(
            NetworkRequest.Builder()
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build(), nwCallback
        )

        trySend(Utils.isConnectedDevice(context)) // Initial Emit
        // Unregisters only when collection is cancelled; wifiStatus starts it lazily and keeps it
        // for its scope's life.
        awaitClose { manager.unregisterNetworkCallback(nwCallback) }
    }

    /**
     * True only when both latest values are true; after disconnectWifi emits false, the status
     * reads false even while networkStatus is true.
     */
    val wifiStatus: StateFlow<Boolean> = fakeWifiFlow.combine(networkCallbackFlow) { fakeWifi, networkStatus ->
        val result = fakeWifi.let {
            if (it) {
                networkStatus
            } else {
                false
            }
        }
        Log.d("ejlim", "fakeWifiFlow : $fakeWifi, networkStatus: $networkStatus result $result")
        result
    }.stateIn(CoroutineScope(Dispatchers.Main), SharingStarted.Lazily, false)

    suspend fun keepAlive() {
        // Returns without a request when no device is connected; failures are printed, not thrown.
        if (!Utils.isConnectedDevice(context)) return
        try {
            val deviceModel = pref.getDeviceModel()
            // D10 is checked first, so a model containing both D10 and D40 gets 40; a null model
            // gets 60; a model with neither code gets 360.
            if (deviceModel?.contains("D10") == true) { // tiny
                service?.keepAlive("40")
            }  else if (deviceModel == null || deviceModel.contains("D21") || deviceModel.contains("D40")) { // RMG, RPG
                service?.keepAlive("60")
            } else {
                service?.keepAlive("360")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun disconnectWifi(userDisconnect : Boolean = true) {
        try {
            Log.d("ejlim", "disconnectWifi: fakeWifiFlow.emit(false)" )

            // Forces wifiStatus to false at once, whatever the callback last reported.
            fakeWifiFlow.emit(false)
            if (userDisconnect) {
                // Sent before NetworkManager.disconnectWifi, while service is still built over the
                // device network.
                service?.keepAlive("1")
            }
            NetworkManager.disconnectWifi(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun makeService(socketFactory: SocketFactory) {
        val builder = OkHttpClient.Builder().socketFactory(socketFactory)
        // Nothing is built until the protocol has been configured
        DomainConfig.isHttpsEnabled?.let {
            // The mTLS socket factory is installed only when both it and the trust manager are
            // non-null; otherwise OkHttp's default TLS stays.
            if (DomainConfig.isHttpsEnabled == true) {
                HttpsSSLContext.makeMTLSClient(context)

                val sslSocketFactory = HttpsSSLContext.sslSocketFactory
                if (sslSocketFactory != null) {
                    val trustManager = HttpsSSLContext.trustManager
                    if (trustManager != null) {
                        builder.sslSocketFactory(sslSocketFactory, trustManager)
                    }
                }
            }
            builder
                .addInterceptor(DomainInterceptor())
                .addInterceptor(PrettyHttpLoggerInterceptor())
                .eventListener(object : EventListener() {
                    override fun secureConnectStart(call: Call) {
                        Log.d("TLS_DEBUG", "secureConnectStart")
                    }

                    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
                        Log.d("TLS_DEBUG", "secureConnectEnd")
                        handshake?.let {
                            Log.d("TLS_DEBUG", "cipherSuite: ${it.cipherSuite}")
                            Log.d("TLS_DEBUG", "tlsVersion: ${it.tlsVersion}")
                            // Logs the subject and issuer of each peer certificate by its index.
                            it.peerCertificates.forEachIndexed { i, cert ->
                                val x509 = cert as X509Certificate
                                Log.d("TLS_DEBUG", "[$i] Subject: ${x509.subjectDN}")
                                Log.d("TLS_DEBUG", "[$i] Issuer : ${x509.issuerDN}")
                            }
                        }
                    }

                })
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .build().let {
                    val retrofit = Retrofit.Builder()
                        .baseUrl(kr.vellebex.data.Constants.defaultUrl)
                        .client(it)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()

                    // One Retrofit instance backs both services, so they share the client, base
                    // URL and interceptors.
                    OldApiManager.service = retrofit.create(OldApiService::class.java)
                    service = retrofit.create(ApiService::class.java)
                }
        }
    }
}

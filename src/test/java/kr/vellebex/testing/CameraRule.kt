package kr.vellebex.testing

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files
import kr.vellebex.data.Constants
import kr.vellebex.data.utils.DomainConfig
import kr.vellebex.standin.CameraStandIn
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowWifiInfo

/**
 * Starts the camera stand-in on 127.0.0.1 and points the app at it (Constants.CAMERA_HOST_PROPERTY);
 * connect() then puts the phone on the camera's Wi-Fi (the SSID the app looks for).
 */
class CameraRule : ExternalResource() {
    lateinit var camera: CameraStandIn
    lateinit var mediaDir: File

    override fun before() {
        mediaDir = Files.createTempDirectory("camera-media").toFile()
        camera = CameraStandIn(mediaDir)
        camera.start(0)
        System.setProperty(Constants.CAMERA_HOST_PROPERTY, camera.host)
        // On a phone the VM is Dalvik, and Retrofit then runs enqueue() callbacks on the main
        // thread, as the app's callbacks expect; Robolectric's JVM reports another name.
        System.setProperty("java.vm.name", "Dalvik")
        val context = RuntimeEnvironment.getApplication()
        // Android shows the SSID only to apps that hold the location permission.
        shadowOf(context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /** The phone joins the camera's Wi-Fi: every registered network callback hears of it. */
    fun connect() {
        val context = RuntimeEnvironment.getApplication()
        val wifiInfo: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(wifiInfo).setSSID("VUEROID_D21_TEST")
        shadowOf(context.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifiInfo)
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = ShadowNetwork.newInstance(CAMERA_NETWORK_ID)
        shadowOf(manager).networkCallbacks.toList().forEach { it.onAvailable(network) }
    }

    override fun after() {
        camera.stop()
        System.clearProperty(Constants.CAMERA_HOST_PROPERTY)
        DomainConfig.isHttpsEnabled = null
        mediaDir.deleteRecursively()
    }

    private companion object {
        const val CAMERA_NETWORK_ID = 111
    }
}

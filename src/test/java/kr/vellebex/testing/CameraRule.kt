package kr.vellebex.testing

import android.content.Context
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
import org.robolectric.shadows.ShadowWifiInfo

/**
 * Starts the camera stand-in on 127.0.0.1, points the app at it (Constants.CAMERA_HOST_PROPERTY)
 * and puts the phone on the camera's Wi-Fi (the SSID the app looks for).
 */
class CameraRule : ExternalResource() {
    lateinit var camera: CameraStandIn
    lateinit var mediaDir: File

    override fun before() {
        mediaDir = Files.createTempDirectory("camera-media").toFile()
        camera = CameraStandIn(mediaDir)
        camera.start(0)
        System.setProperty(Constants.CAMERA_HOST_PROPERTY, camera.host)
        val context = RuntimeEnvironment.getApplication()
        val wifiInfo: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(wifiInfo).setSSID("\"VUEROID_D21_TEST\"")
        shadowOf(context.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifiInfo)
    }

    override fun after() {
        camera.stop()
        System.clearProperty(Constants.CAMERA_HOST_PROPERTY)
        DomainConfig.isHttpsEnabled = null
        mediaDir.deleteRecursively()
    }
}

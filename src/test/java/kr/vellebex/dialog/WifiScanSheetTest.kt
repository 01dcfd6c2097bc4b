/*
 * Checks home's Wi-Fi scan sheet under Robolectric. The scan results are set on the shadow
 * WifiManager, the sheet is opened from home, and the test reads the SSID rows of its lists.
 * Connecting is followed through the shadow ConnectivityManager's network callbacks. The saved
 * password and the device history are read back through WifiInfoRepository and the Room database.
 * openSheet and passwordPrompt build up the shared steps, and each test adds one check.
 */
package kr.vellebex.dialog

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.net.wifi.WifiSsid
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kr.vellebex.db.AppDatabase.AppDatabase
import kr.vellebex.db.entity.PreviouslyConnectedDevices
import kr.vellebex.repository.WifiInfoRepository
import kr.vellebex.testing.CameraRule
import kr.vellebex.testing.HomeScreen
import kr.vellebex.wifiscanner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowToast

/** Home's Wi-Fi button opens the sheet over the networks the phone's Wi-Fi scan reports. */
@RunWith(RobolectricTestRunner::class)
class WifiScanSheetTest {
    @get:Rule val cameraRule = CameraRule()

    /**
     * Read at each use, because Robolectric gives every test a new application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val connectivity get() = app.getSystemService(ConnectivityManager::class.java)

    /**
     * Each call builds a new database instance, which the caller closes. Main-thread queries are
     * allowed because the test queries directly on its own thread.
     */
    private fun database() = Room.databaseBuilder(app, AppDatabase::class.java, "wifiscan.db").allowMainThreadQueries().build()

    private fun network(ssid: String, bssid: String): ScanResult =
        ShadowScanResult.newInstance(ssid, bssid, "[WPA2-PSK-CCMP][ESS]", -40, 2412).apply {
            // As the platform fills it in a scan (the shadow leaves it null).
            setWifiSsid(WifiSsid.fromBytes(ssid.toByteArray()))
        }

    private fun openSheet(): WifiScanBottomSheetDialog {
        // Three scan results, of which the sheet lists only the first.
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setScanResults(
            listOf(
                network("VUEROID_D21_AABBCC", "02:00:00:aa:bb:cc"),
                network("HomeNet", "02:00:00:11:22:33"),
                network("VUEROID_CVD_DDEEFF", "02:00:00:dd:ee:ff"),
            )
        )
        val home = HomeScreen.start()
        HomeScreen.settle(3)
        home.activity.findViewById<View>(kr.vellebex.vueroid.R.id.home_Test_End).performClick()
        // Waits until the scan list has rows, since the sheet can exist before its list is filled.
        assertTrue(HomeScreen.settle { home.fragment.wifiScanBottomSheetDialog.view?.let { ssids(it, R.id.list_wifi).isNotEmpty() } == true })
        return home.fragment.wifiScanBottomSheetDialog
    }

    private fun ssids(root: View, list: Int): List<String> {
        // Rows are read in child order, each by the text of its item_ssid view.
        val group = root.findViewById<ViewGroup>(list)
        return (0 until group.childCount).map { group.getChildAt(it).findViewById<TextView>(R.id.item_ssid).text.toString() }
    }

    /** Taps the camera network; the system refuses the stored password, so the sheet asks for one. */
    private fun passwordPrompt(): android.app.Dialog {
        val sheet = openSheet()
        // A snapshot of the callbacks taken before the tap, so the ones the tap registers are
        // found by set difference.
        val before = shadowOf(connectivity).networkCallbacks.toSet()
        // Row 0 is the only camera network the list shows.
        sheet.requireView().findViewById<ViewGroup>(R.id.list_wifi).getChildAt(0).performClick()
        assertTrue(HomeScreen.settle { shadowOf(connectivity).networkCallbacks.size > before.size })
        // As the system does: the refused request ends and is released.
        (shadowOf(connectivity).networkCallbacks - before).forEach {
            it.onUnavailable()
            connectivity.unregisterNetworkCallback(it)
        }
        // The prompt appears only after the refused request has been reported.
        assertTrue(HomeScreen.settle { ShadowDialog.getLatestDialog() is DialogInputWifiPassword })
        HomeScreen.settle(2)
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun scanListsTheCameraNetworksAndTheRememberedDevice() {
        database().run {
            // Only the device connected last is offered.
            previouslyConnectedDevices().insertConnectedDevice(PreviouslyConnectedDevices(0, "VUEROID_D21_445566", "02:00:00:44:55:66", "0"))
            previouslyConnectedDevices().insertConnectedDevice(PreviouslyConnectedDevices(0, "VUEROID_D21_112233", "02:00:00:11:22:34", "1"))
            // The device history lists the newest connection first.
            assertEquals(listOf("VUEROID_D21_112233", "VUEROID_D21_445566"), runBlocking { previouslyConnectedDevices().getAll().first() }.map { it.ssid })
            close()
        }

        val sheet = openSheet()
        // The remembered-device list fills separately from the scan list, so the test waits for it
        // on its own.
        assertTrue(HomeScreen.settle { ssids(sheet.requireView(), R.id.latest_device_list).isNotEmpty() })

        // Only camera networks the app supports: not the home router, not a CVD camera.
        assertEquals(listOf("VUEROID_D21_AABBCC"), ssids(sheet.requireView(), R.id.list_wifi))
        assertEquals(listOf("VUEROID_D21_112233"), ssids(sheet.requireView(), R.id.latest_device_list))
    }

    @Test
    fun connectingWithTheEnteredPasswordKeepsDeviceAndPassword() {
        val prompt = passwordPrompt()
        // The password is submitted before the camera connects, and the checks below wait for the
        // saved password and the device row.
        prompt.findViewById<EditText>(R.id.password_input01).setText("Secure9Pass")
        prompt.findViewById<View>(R.id.dialog_password_submit).performClick()
        HomeScreen.settle(2)
        cameraRule.connect()
        val passwords = WifiInfoRepository(app)
        // The saved password is looked up by the scanned camera's SSID.
        assertTrue(HomeScreen.settle { runBlocking { passwords.getWifiPassword("VUEROID_D21_AABBCC") } == "Secure9Pass" })

        val devices = database()
        // A lambda, so each poll runs the query again.
        val latest = { runBlocking { devices.previouslyConnectedDevices().getLatestConnectedDevice().first() } }
        // singleOrNull requires exactly one latest device, and it must be the network just joined.
        assertTrue(HomeScreen.settle { latest().singleOrNull()?.ssid == "VUEROID_D21_AABBCC" })
        devices.close()
    }

    @Test
    fun anEmptyPasswordGivesTheAppsMessageAndKeepsThePromptOpen() {
        val prompt = passwordPrompt()
        // The callback count before submitting; the same count afterwards means the empty password
        // started no connection request.
        val requests = shadowOf(connectivity).networkCallbacks.size
        prompt.findViewById<View>(R.id.dialog_password_submit).performClick()
        HomeScreen.settle(2)

        // The toast text must be the app's own string resource.
        assertEquals(app.getString(R.string.dialog_password_error_msg01), ShadowToast.getTextOfLatestToast())
        assertTrue(prompt.isShowing)
        assertEquals(requests, shadowOf(connectivity).networkCallbacks.size)
    }
}

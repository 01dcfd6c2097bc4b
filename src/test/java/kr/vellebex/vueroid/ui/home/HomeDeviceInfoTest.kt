/*
 * Checks that after connecting, home shows the camera's model and firmware in the app's format
 * strings. The camera is set up with a password, a completed initial setting, model D21 and
 * version 7.8.9. The test then opens home, connects and waits until the model label contains D21
 * before comparing both labels exactly.
 */
package kr.vellebex.vueroid.ui.home

import android.widget.TextView
import kr.vellebex.testing.CameraRule
import kr.vellebex.testing.HomeScreen
import kr.vellebex.vueroid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeDeviceInfoTest {
    @get:Rule val cameraRule = CameraRule()

    @Test
    fun homeShowsTheConnectedCamerasModelAndFirmware() {
        cameraRule.camera.setPassword("camera-pass")
        // "1" marks the camera as already set up, so the initial-setting dialog does not stand in
        // the way on connect.
        cameraRule.camera.putInformation("userinitsetting", "1")
        cameraRule.camera.putInformation("model", "D21")
        cameraRule.camera.putInformation("version", "7.8.9")
        val home = HomeScreen.start()
        val model = home.activity.findViewById<TextView>(R.id.tv_model)
        val firmware = home.activity.findViewById<TextView>(R.id.tv_fw)

        // The views are looked up before connecting, and their text is filled in only after the
        // camera answers.
        cameraRule.connect()

        // The test waits on the model label only, and the firmware label is checked right after
        // it.
        assertTrue(HomeScreen.settle { model.text.contains("D21") })
        val context = home.activity
        assertEquals(String.format(context.getString(R.string.model_string_format), "D21"), model.text.toString())
        assertEquals(String.format(context.getString(R.string.fw_string_format), "7.8.9"), firmware.text.toString())
    }
}

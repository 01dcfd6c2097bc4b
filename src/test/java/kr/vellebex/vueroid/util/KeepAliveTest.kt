package kr.vellebex.vueroid.util

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import kr.vellebex.testing.CameraRule
import kr.vellebex.vueroid.ui.BaseMainActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * KeepAliveManager as NefuApplication registers it on the process lifecycle: a keepalive as soon
 * as the phone is on the camera's Wi-Fi, and one when the process leaves the foreground (onPause).
 * The 30 s period and the 60 s background disconnect are delays on Dispatchers.IO (real time), so
 * Robolectric's clock cannot drive them; they are not tested here.
 */
@RunWith(RobolectricTestRunner::class)
class KeepAliveTest {
    @get:Rule val cameraRule = CameraRule()

    @Test
    fun keepAliveOnConnectAndWhenProcessPauses() {
        val camera = cameraRule.camera
        camera.setPassword("camera-pass")
        camera.putInformation("userinitsetting", "1")
        Robolectric.buildActivity(BaseMainActivity2::class.java).setup()
        cameraRule.connect()
        settle(100) { camera.keepAliveCount > 0 }
        settle(10) { false }
        val before = camera.keepAliveCount
        assertTrue(before > 0)
        assertEquals("60", camera.lastKeepAliveTimeout)

        val registry = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        settle(50) { camera.keepAliveCount > before }
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        assertTrue(camera.keepAliveCount > before)
    }

    private fun settle(steps: Int, done: () -> Boolean) {
        for (step in 0 until steps) {
            if (done()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

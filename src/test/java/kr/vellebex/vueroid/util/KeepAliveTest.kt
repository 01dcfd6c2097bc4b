package kr.vellebex.vueroid.util

import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import java.time.Duration
import kr.vellebex.testing.CameraRule
import kr.vellebex.testing.HomeScreen.Companion.settle
import kr.vellebex.vueroid.ui.BaseMainActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * KeepAliveManager as NefuApplication registers it on the process lifecycle: a keepalive as soon
 * as the phone is on the camera's Wi-Fi, then every 30 s; one when the process pauses; and 60 s
 * after it stops, the disconnect from the camera's network. Its delays run on Robolectric's clock (surefire
 * sets kotlinx.coroutines.main.delay).
 */
@RunWith(RobolectricTestRunner::class)
class KeepAliveTest {
    @get:Rule val cameraRule = CameraRule()

    @Test
    fun keepAliveEvery30sAndDisconnect60sAfterTheAppLeaves() {
        val camera = cameraRule.camera
        camera.setPassword("camera-pass")
        camera.putInformation("userinitsetting", "1")
        Robolectric.buildActivity(BaseMainActivity2::class.java).setup()
        cameraRule.connect()
        settle { camera.keepAliveCount > 0 }
        settle(10) { false }
        assertEquals("60", camera.lastKeepAliveTimeout)

        // the period: nothing more at 29 s, one more at 30 s
        val connected = camera.keepAliveCount
        advance(29)
        assertEquals(connected, camera.keepAliveCount)
        advance(1)
        settle { camera.keepAliveCount > connected }
        assertEquals(connected + 1, camera.keepAliveCount)

        // background: a keepalive on pause, the disconnect 60 s after stop
        val registry = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        val foreground = camera.keepAliveCount
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        settle { camera.keepAliveCount > foreground }
        assertTrue(camera.keepAliveCount > foreground)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        assertNotNull(connectivity.boundNetworkForProcess)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        advance(59)
        assertNotNull(connectivity.boundNetworkForProcess)
        advance(1)
        settle { connectivity.boundNetworkForProcess == null }
        assertNull(connectivity.boundNetworkForProcess)
    }

    /**
     * Robolectric's clock moves on by the given seconds, once the app's background coroutines have
     * scheduled their delays; then the calls it released come back.
     */
    private fun advance(seconds: Long) {
        settle(5) { false }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        settle(5) { false }
    }
}

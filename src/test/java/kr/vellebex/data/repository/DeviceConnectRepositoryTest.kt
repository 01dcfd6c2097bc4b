/*
 * Checks under Robolectric that a keep-alive sent through DeviceConnectRepository reaches the
 * camera rule's camera exactly once, over plain HTTP. It also checks that the keep-alive carries
 * the timeout sent when no model is stored.
 */
package kr.vellebex.data.repository

import android.app.Application
import org.robolectric.RuntimeEnvironment
import javax.net.SocketFactory
import kotlinx.coroutines.runBlocking
import kr.vellebex.data.utils.DomainConfig
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.testing.CameraRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceConnectRepositoryTest {
    @get:Rule val cameraRule = CameraRule()

    @Test
    fun keepAliveGoesThroughTheBuiltServiceToTheCamera() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val repository = DeviceConnectRepository(context, E777SharedPreferences.getInstance(context))

        // Order matters here: the camera connects, the protocol is configured and checked to be
        // plain HTTP, and only then is the service built and used. The !! fails the test if the
        // protocol is still unknown.
        cameraRule.connect()
        DomainConfig.configureProtocol()
        assertFalse(DomainConfig.isHttpsEnabled!!)
        repository.makeService(SocketFactory.getDefault())
        repository.keepAlive()

        assertEquals(1, cameraRule.camera.keepAliveCount)
        // No model stored yet: the code sends the D21/D40 interval.
        assertEquals("60", cameraRule.camera.lastKeepAliveTimeout)
    }
}

package kr.vellebex.vueroid.ui.live.video

import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.TextureView
import android.view.View
import java.time.Duration
import kr.vellebex.data.model.VideoQuality
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.testing.CameraRule
import kr.vellebex.testing.HomeScreen.Companion.settle
import kr.vellebex.vueroid.R
import org.junit.Assert.assertEquals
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
 * UVUE live view with the intent home builds for live view: it plays, the rear camera button
 * switches the camera's live view to channel 2, leaving stops live view, and a quality change is
 * saved and sent to the camera's live view as transcoding. Home picks this
 * screen by the app-wide Utils.isUVUE(), false in this app, so the test starts it itself.
 */
@RunWith(RobolectricTestRunner::class)
class UvueLiveViewTest {
    @get:Rule val cameraRule = CameraRule()

    @Test
    fun uvueLiveViewSwitchesToTheRearCameraAndStopsOnLeave() {
        val camera = cameraRule.camera
        val live = startUvueLiveView()

        live.findViewById<View>(R.id.btn_cam2).performClick()
        settle(50) { camera.liveView?.get("video") == "2" }
        assertEquals("2", camera.liveView!!["video"])
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        live.onBackPressedDispatcher.onBackPressed()
        settle(50) { camera.liveView == null }
        assertTrue(camera.requestLog.contains("/stopliveview"))
        assertNull(camera.liveView)
    }

    @Test
    fun qualityChangeIsSavedAndReachesTheCameraLiveView() {
        val live = startUvueLiveView()
        assertEquals("0", cameraRule.camera.liveView!!["transcoding"])
        // Nothing in the app shows VideoQualityBottomSheet (UVUELiveVideoActivity2 only names its
        // tag), so the test makes the call its OK button would hand on.
        live.viewModels.changeQuality(VideoQuality.LOW)
        settle(50) { cameraRule.camera.liveView?.get("transcoding") == "1" }
        assertEquals("1", cameraRule.camera.liveView!!["transcoding"])
        assertEquals("1", cameraRule.camera.liveView!!["video"])
        assertEquals("1", E777SharedPreferences.getInstance(live).quality)
        settle(50) { live.viewModels.videoState.value.quality == VideoQuality.LOW }
        assertEquals(VideoQuality.LOW, live.viewModels.videoState.value.quality)
    }

    /** Home's live view intent, sent to the UVUE screen, which plays once its surface is ready. */
    private fun startUvueLiveView(): UVUELiveVideoActivity2 {
        cameraRule.camera.putInformation("model", "U4K")
        val intent = Intent(liveViewIntentFromHome(cameraRule)).setClass(RuntimeEnvironment.getApplication(), UVUELiveVideoActivity2::class.java)

        val live = Robolectric.buildActivity(UVUELiveVideoActivity2::class.java, intent).setup().get()
        // Robolectric's TextureView never reports a surface: hand the listener the app set one.
        val video = live.findViewById<TextureView>(R.id.live_video_view)
        settle(20) { video.surfaceTextureListener != null }
        video.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1280, 720)
        settle(50) { live.player?.isPlaying == true }
        assertTrue(live.player!!.isPlaying)

        return live
    }
}

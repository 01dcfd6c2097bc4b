package kr.vellebex.vueroid.ui.live.video

import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.TextureView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import kr.vellebex.testing.CameraRule
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.SelectList_DialogFragment
import kr.vellebex.vueroid.ui.BaseMainActivity2
import kr.vellebex.vueroid.ui.home.HomeFragment2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * UVUE live view: home starts live view, UVUELiveVideoActivity2 plays it, the rear camera button
 * (channel list dialog) sends changeliveview for channel 2, and leaving sends stopliveview.
 * Home picks the activity by the receiverless Utils.isUVUE(), which always returns false, so home
 * opens LiveVideoActivity2; the test starts UVUELiveVideoActivity2 with the extras home passed.
 * A Robolectric TextureView never reports its surface, so the test calls the registered listener.
 */
@RunWith(RobolectricTestRunner::class)
class UvueLiveViewTest {
    @get:Rule val cameraRule = CameraRule()

    @Test
    fun uvueLiveViewSwitchesChannelAndStopsOnLeave() {
        val camera = cameraRule.camera
        camera.setPassword("camera-pass")
        camera.putInformation("userinitsetting", "1")
        camera.putInformation("model", "U4K")
        val main = Robolectric.buildActivity(BaseMainActivity2::class.java).setup().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<HomeFragment2>().single()
        cameraRule.connect()
        settle(100) { home.viewModel.deviceInfo != null }

        main.findViewById<View>(R.id.home_live_viewer).performClick()
        settle(100) { shadowOf(main).peekNextStartedActivity() != null }
        assertNotNull(camera.liveView)
        val intent = Intent(shadowOf(main).nextStartedActivity)
            .setClass(main, UVUELiveVideoActivity2::class.java)
        assertEquals("2", intent.getStringExtra("vChannels"))

        val live = Robolectric.buildActivity(UVUELiveVideoActivity2::class.java, intent).setup().get()
        val video = live.findViewById<TextureView>(R.id.live_video_view)
        settle(20) { video.surfaceTextureListener != null }
        video.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1280, 720)
        settle(50) { live.player?.isPlaying == true }
        assertTrue(live.player!!.isPlaying)

        // Channel: the channel label opens the list dialog; the user picks the second entry.
        live.findViewById<View>(R.id.live_video_channels).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = live.supportFragmentManager.findFragmentByTag("InfoMsg_DialogFragment") as SelectList_DialogFragment
        val list = dialog.dialog!!.findViewById<RecyclerView>(R.id.rv_pop_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ll_cover).performClick()
        dialog.dialog!!.findViewById<View>(R.id.tv_agree).performClick()
        settle(50) { camera.requestLog.contains("/changeliveview") }
        assertEquals("2", camera.liveView!!["video"])
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))

        live.onBackPressedDispatcher.onBackPressed()
        settle(50) { camera.liveView == null }
        assertTrue(camera.requestLog.contains("/stopliveview"))
        assertTrue(live.isFinishing)
        assertNull(camera.liveView)
    }

    private fun settle(steps: Int, done: () -> Boolean) {
        for (step in 0 until steps) {
            if (done()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

package kr.vellebex.vueroid.ui.live.video

import android.content.Intent
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import kr.vellebex.testing.CameraRule
import kr.vellebex.testing.HomeScreen
import kr.vellebex.testing.HomeScreen.Companion.settle
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.InfoMsg_DialogFragment
import kr.vellebex.vueroid.dialog.NewAdasOnOffDialogFragment
import kr.vellebex.vueroid.dialog.SelectList_DialogFragment
import kr.vellebex.vueroid.ui.live.adas.AdasFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Live view from home: startliveview to the camera, LiveVideoActivity2 with vChannels plays the
 * stream, a channel switch reaches the camera, the ADAS overlay saves its calibration to the camera, and leaving stops live view;
 * the overlay's on/off dialog (V3 for the stand-in's D21) sends a toggled warning through adastriggerset.
 * A Robolectric TextureView never reports its surface, so the test calls the listener the
 * activity registered; the rotation the ADAS button asks for is delivered as a configuration
 * change.
 */
@RunWith(RobolectricTestRunner::class)
class LiveViewTest {
    @get:Rule val cameraRule = CameraRule()

    @Test
    fun liveViewPlaysSavesAdasAndStopsOnLeave() {
        val camera = cameraRule.camera
        val controller = startLiveView()
        val live = controller.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // Channel: the picker's second row, then OK switches the camera's live view to video 2.
        live.findViewById<View>(R.id.live_video_channels).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = live.supportFragmentManager.findFragmentByTag("InfoMsg_DialogFragment") as SelectList_DialogFragment
        val rows = picker.dialog!!.findViewById<RecyclerView>(R.id.rv_pop_list)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ll_cover).performClick()
        picker.dialog!!.findViewById<View>(R.id.tv_agree).performClick()
        settle(50) { camera.liveView?.get("video") == "2" }
        assertEquals("2", camera.liveView!!["video"])
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val adasFragment = openAdas(controller)
        // The user drags the bonnet line to three quarters of the overlay's height.
        adasFragment.viewModel.b = adasFragment.requireView().height * 0.75f
        adasFragment.requireView().findViewById<View>(R.id.btn_adas_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = adasFragment.childFragmentManager.findFragmentByTag("adasSetting") as InfoMsg_DialogFragment
        dialog.requireView().findViewById<View>(R.id.dialog_common_submit01).performClick()
        settle(50) { camera.requestLog.contains("/adasset") }
        assertTrue(camera.adas.toString(), (camera.adas["bonnet-y"] as Number).toInt() in 809..810)

        // Leaving: back closes ADAS, then turns to portrait, then leaves.
        live.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        live.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        controller.configurationChange(Configuration(live.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_PORTRAIT
        })
        live.onBackPressedDispatcher.onBackPressed()
        settle(50) { camera.liveView == null }
        assertTrue(camera.requestLog.contains("/stopliveview"))
        assertTrue(live.isFinishing)
        assertNull(camera.liveView)
    }

    @Test
    fun adasOnOffDialogSendsTheToggledWarningToTheCamera() {
        val adasFragment = openAdas(startLiveView())
        assertEquals(1L, cameraRule.camera.adasTrigger["fcws-on"])
        adasFragment.requireView().findViewById<View>(R.id.btn_adas).performClick()
        settle(50) { adasFragment.childFragmentManager.findFragmentByTag("v3AdasSetting") != null }
        val dialog = adasFragment.childFragmentManager.findFragmentByTag("v3AdasSetting") as NewAdasOnOffDialogFragment
        dialog.requireView().findViewById<CompoundButton>(R.id.sw_fcws).performClick()
        dialog.requireView().findViewById<View>(R.id.tv_agree).performClick()
        settle(50) { cameraRule.camera.adasTrigger["fcws-on"] == 0L }
        assertEquals(0L, cameraRule.camera.adasTrigger["fcws-on"])
        assertEquals(1L, cameraRule.camera.adasTrigger["ldws-on"])
    }

    @Test
    fun dialogsOpenWhenTheScreenIsRestoredAreClosed() {
        val controller = startLiveView()
        val adasFragment = openAdas(controller)
        adasFragment.requireView().findViewById<View>(R.id.btn_adas).performClick()
        settle(50) { adasFragment.childFragmentManager.findFragmentByTag("v3AdasSetting") != null }
        controller.get().findViewById<View>(R.id.iv_channel_land).performClick()
        settle(5)
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is SelectList_DialogFragment })
        // As after the process is restored: the saved state goes to a new activity.
        val saved = Bundle()
        controller.saveInstanceState(saved).pause().stop().destroy()
        val restored = Robolectric.buildActivity(LiveVideoActivity2::class.java, controller.intent).setup(saved).get()
        settle(10)
        assertFalse(restored.supportFragmentManager.fragments.any { it is SelectList_DialogFragment })
        val restoredAdas = restored.supportFragmentManager.findFragmentById(R.id.fragment_adas) as AdasFragment
        assertNull(restoredAdas.childFragmentManager.findFragmentByTag("v3AdasSetting"))
    }

    @Test
    fun aSnapshotBeforeAnyFrameKeepsTheScreen() {
        // Robolectric's TextureView has no surface, so there is no frame to save.
        val live = startLiveView().get()
        live.findViewById<View>(R.id.live_video_snapshot).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(live.isFinishing)
    }

    @Test
    fun grabbingTheBonnetLabelLeavesItsLineInPlace() {
        val adasFragment = openAdas(startLiveView())
        val label = adasFragment.requireView().findViewById<View>(R.id.tv_v_line_center_adas3)
        val line = adasFragment.requireView().findViewById<View>(R.id.v_line_center_adas3)
        val before = line.y
        // A press and a move to the same point: nothing should shift.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE)) {
            label.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 600f, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(before, line.y, 0.5f)
    }

    /** From home, as the user opens live view, to a playing LiveVideoActivity2. */
    private fun startLiveView(): ActivityController<LiveVideoActivity2> {
        val intent = liveViewIntentFromHome(cameraRule)
        assertEquals(LiveVideoActivity2::class.java.name, intent.component?.className)
        assertEquals("2", intent.getStringExtra("vChannels"))

        val controller = Robolectric.buildActivity(LiveVideoActivity2::class.java, intent).setup()
        val live = controller.get()
        val video = live.findViewById<TextureView>(R.id.live_video_view)
        settle(20) { video.surfaceTextureListener != null }
        video.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1280, 720)
        settle(50) { live.player?.isPlaying == true }
        assertTrue(live.player!!.isPlaying)
        return controller
    }

    /** The ADAS button rotates to landscape, then the overlay loads the camera's calibration. */
    private fun openAdas(controller: ActivityController<LiveVideoActivity2>): AdasFragment {
        val live = controller.get()
        live.findViewById<View>(R.id.live_video_adas).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        controller.configurationChange(Configuration(live.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
        })
        val adasFragment = live.supportFragmentManager.findFragmentById(R.id.fragment_adas) as AdasFragment
        settle(50) { adasFragment.viewModel.getCurrentAdasVersion() != null }
        assertTrue(cameraRule.camera.requestLog.contains("/adasget"))
        return adasFragment
    }
}

/**
 * A set-up camera, home connected, then home's live view button: startliveview reaches the camera
 * and home starts the live screen with this intent.
 */
internal fun liveViewIntentFromHome(cameraRule: CameraRule): Intent {
    cameraRule.camera.setPassword("camera-pass")
    cameraRule.camera.putInformation("userinitsetting", "1")
    val home = HomeScreen.start()
    cameraRule.connect()
    settle(100) { home.fragment.viewModel.deviceInfo != null }
    home.activity.findViewById<View>(R.id.home_live_viewer).performClick()
    settle(100) { shadowOf(home.activity).peekNextStartedActivity() != null }
    assertNotNull(cameraRule.camera.liveView)
    return shadowOf(home.activity).nextStartedActivity
}

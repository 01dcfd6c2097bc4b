package kr.vellebex.vueroid.ui.blackBoxVideo

import android.graphics.SurfaceTexture
import android.view.View
import java.io.File
import kr.vellebex.testing.CameraRule
import kr.vellebex.testing.ffmpeg
import kr.vellebex.testing.openFileViewer
import kr.vellebex.testing.okOnLastDialog
import kr.vellebex.testing.settle
import kr.vellebex.vueroid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 9: a camera recording opened from the file viewer plays, seeks and is deleted. */
@RunWith(RobolectricTestRunner::class)
class BlackBoxVideoTest {
    @get:Rule val cameraRule = CameraRule()

    private val name = "20260101_120000_DRV_1.mp4"

    @Test
    fun playsSeeksAndDeletesACameraRecording() {
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=5", "-t", "1", File(cameraRule.mediaDir, name).path)
        val fileViewer = openFileViewer(cameraRule)
        // the list's item click: FileViewerViewModel.startVOD, then VodStartCollector starts the player
        fileViewer.viewModel.startVOD(fileViewer.viewModel.videoLists.single())
        settle { shadowOf(fileViewer.requireActivity()).peekNextStartedActivity() != null }
        val intent = shadowOf(fileViewer.requireActivity()).nextStartedActivity
        val activity = Robolectric.buildActivity(BlackBoxVideoActivity2::class.java, intent).setup().get()

        // Robolectric's TextureView never gets a surface: hand the app's listener one.
        val view = activity.binding.blackBoxVideoView
        view.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        // The player's TimeChanged events move the screen's player time. (Nothing in the app calls
        // updatePlayerTime/updateTimeViews, so the time label itself stays at 00:00.)
        settle(100) { activity.mMediaPlayer?.isPlaying == true && activity.viewModel.currentPlayerTime.value > 0 }
        assertEquals(name, cameraRule.camera.vod?.get("name"))
        assertTrue(activity.viewModel.currentPlayerTime.value > 0)

        // seek: a drag on the seek bar to 30 s
        val bar = activity.binding.blackBoxVideoSeekbar
        val listener = activity.getOnSeekBarChangeListener()
        listener.onStartTrackingTouch(bar)
        // the app never sets the bar to the player length (updateTimeViews is not called), so the test does
        bar.max = maxOf(bar.max, 60_000)
        bar.progress = 30_000
        listener.onProgressChanged(bar, 30_000, true)
        listener.onStopTrackingTouch(bar)
        settle(20) { activity.mMediaPlayer!!.time >= 30_000 }
        assertTrue(activity.mMediaPlayer!!.time >= 30_000)

        // delete on the camera
        activity.findViewById<View>(R.id.black_box_video_delete).performClick()
        okOnLastDialog()
        settle { !File(cameraRule.mediaDir, name).exists() }
        assertFalse(File(cameraRule.mediaDir, name).exists())
        assertEquals(0, cameraRule.camera.mediaFiles.size)
    }
}

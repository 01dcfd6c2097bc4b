package kr.vellebex.vueroid.ui.blackBoxVideo

import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import kr.vellebex.data.db.DbAdapter
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.Utils
import kr.vellebex.testing.CameraRule
import kr.vellebex.testing.ffmpeg
import kr.vellebex.testing.okOnLastDialog
import kr.vellebex.testing.openFileViewer
import kr.vellebex.testing.probe
import kr.vellebex.testing.settle
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.Fullscreen_More_DialogFragment
import kr.vellebex.vueroid.dialog.SelectList_DialogFragment
import kr.vellebex.vueroid.ui.fileviewer.FileViewerFragment
import kr.vellebex.vueroid.ui.blackBoxVideoEdit.BlackBoxVideoEditActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast

/** A recording opened from the file viewer plays, seeks, changes channel, snapshots, downloads, moves on, turns to full screen and back, and is deleted. */
@RunWith(RobolectricTestRunner::class)
class BlackBoxVideoTest {
    @get:Rule val cameraRule = CameraRule()

    private val name = "20260101_120000_DRV_1.mp4"

    /** The controller of the player that openPlayer last started. */
    private lateinit var controller: ActivityController<BlackBoxVideoActivity2>

    /** Opens the recording from the file viewer as its list click does, and lets it play. */
    private fun openPlayer(fileViewer: FileViewerFragment = openFileViewer(cameraRule)): BlackBoxVideoActivity2 {
        // the list's item click: FileViewerViewModel.startVOD, then VodStartCollector starts the player
        fileViewer.viewModel.startVOD(fileViewer.viewModel.videoLists.first())
        settle { shadowOf(fileViewer.requireActivity()).peekNextStartedActivity() != null }
        val intent = shadowOf(fileViewer.requireActivity()).nextStartedActivity
        controller = Robolectric.buildActivity(BlackBoxVideoActivity2::class.java, intent).setup()
        val activity = controller.get()
        // Robolectric's TextureView never gets a surface: hand the app's listener one.
        activity.binding.blackBoxVideoView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        settle(100) { activity.mMediaPlayer?.isPlaying == true && activity.viewModel.currentPlayerTime.value >= 1000 }
        return activity
    }

    private fun record(file: File, seconds: Int) =
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=5", "-t", "$seconds", file.path)

    @Test
    fun playsSeeksAndDeletesACameraRecording() {
        record(File(cameraRule.mediaDir, name), 60)
        val activity = openPlayer()
        assertEquals(name, cameraRule.camera.vod?.get("name"))
        // the player's TimeChanged events reach the time label (at least 1 s in)
        val time = activity.viewModel.currentPlayerTime.value.toInt()
        assertEquals(Utils.getTime(time), activity.binding.blackBoxVideoCurrentTime.text.toString())
        // the camera's stream has the recording's length: the max label and the seek range
        assertEquals(Utils.getTime(60_000), activity.binding.blackBoxVideoMaxTime.text.toString())
        val bar = activity.binding.blackBoxVideoSeekbar
        assertEquals(60_000, bar.max)

        // seek: a drag on the seek bar to 30 s
        val listener = activity.getOnSeekBarChangeListener()
        listener.onStartTrackingTouch(bar)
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

    @Test
    fun changesChannelThenSnapshotsAndDownloadsFromThePlayer() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000)
        // a two-channel recording: front 160x120, rear 80x60
        val twoChannels = "20260101_120000_DRV_2.avi"
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=5", "-f", "lavfi", "-i", "testsrc=size=80x60:rate=5",
            "-map", "0", "-map", "1", "-t", "30", File(cameraRule.mediaDir, twoChannels).path)
        val activity = openPlayer()

        // channel: the picker's second row, then OK restarts the camera's stream on video track 2
        activity.findViewById<View>(R.id.black_box_video_channels).performClick()
        settle(5)
        val picker = activity.supportFragmentManager.findFragmentByTag("InfoMsg_DialogFragment") as SelectList_DialogFragment
        val rows = picker.dialog!!.findViewById<RecyclerView>(R.id.rv_pop_list)
        rows.measure(0, 0); rows.layout(0, 0, 320, 480)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ll_cover).performClick()
        picker.dialog!!.findViewById<View>(R.id.tv_agree).performClick()
        settle { cameraRule.camera.vod?.get("video") == "2" }
        assertEquals("2", cameraRule.camera.vod?.get("video"))
        // the player opens the rear stream
        settle(20)

        // snapshot: a jpg named after the rear channel in the phone's folder
        val app = RuntimeEnvironment.getApplication()
        val phoneDir = File(Utils.sdCardPath(app, E777SharedPreferences.getInstance(app)))
        // (the player paused, so a second snapshot falls in the same second and is numbered)
        activity.mMediaPlayer!!.pause()
        activity.findViewById<View>(R.id.black_box_video_snapshot).performClick()
        settle { phoneDir.list()?.any { it.endsWith("_R.jpg") } == true }
        settle { ShadowToast.getTextOfLatestToast()?.contains("_R.jpg") == true }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("_R.jpg"))
        activity.findViewById<View>(R.id.black_box_video_snapshot).performClick()
        settle { phoneDir.list()?.size == 2 }
        val first = phoneDir.list()!!.single { it.endsWith("_R.jpg") }
        assertEquals(setOf(first, first.removeSuffix(".jpg") + "(1).jpg"), phoneDir.list()!!.toSet())

        // download: the file is fetched, made an mp4 and handed to the editor to save
        activity.findViewById<View>(R.id.black_box_video_download).performClick()
        settle(100) { shadowOf(activity).peekNextStartedActivity() != null }
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(BlackBoxVideoEditActivity2::class.java.name, editor.component?.className)
        assertFalse(editor.getBooleanExtra("doneType", true))
        val mp4 = editor.getStringExtra("combinePath")!!
        assertEquals("160\n80", probe(mp4, "stream=width"))
    }

    @Test
    fun bookmarksAPhoneVideoAndTheFullscreenMenuTakesItBack() {
        val fileViewer = openFileViewer(cameraRule)
        val app = RuntimeEnvironment.getApplication()
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=5", "-t", "3", File(Utils.getVideoPath(app), name).path)
        // the Phone tab's videos (menu type 4 shows the bookmark button)
        fileViewer.requireView().findViewById<View>(R.id.viewer_select_video).performClick()
        settle { fileViewer.viewModel.videoLists.isNotEmpty() }
        val activity = openPlayer(fileViewer)
        val db = DbAdapter(app).apply { open() }

        activity.findViewById<View>(R.id.black_box_video_bookmark).performClick()
        assertTrue(db.getBookmarkFileStatus(name))

        // the fullscreen "more" sheet's bookmark entry toggles it off again
        activity.findViewById<View>(R.id.iv_btn_more).performClick()
        settle(5)
        val more = activity.supportFragmentManager.findFragmentByTag("DownloadCheck_DialogFragment") as Fullscreen_More_DialogFragment
        more.dialog!!.findViewById<View>(R.id.ll_bookmark).performClick()
        assertFalse(db.getBookmarkFileStatus(name))
    }

    @Test
    fun nextOnACameraRecordingStreamsTheNextFile() {
        val next = "20260101_120100_DRV_1.mp4"
        for (file in listOf(name, next)) record(File(cameraRule.mediaDir, file), 30)
        val activity = openPlayer()
        val first = cameraRule.camera.vod?.get("name")!!

        activity.findViewById<View>(R.id.black_box_video_forward).performClick()
        settle { cameraRule.camera.vod?.get("name").let { it != null && it != first } }
        assertEquals(listOf(name, next).single { it != first }, cameraRule.camera.vod?.get("name"))
        settle { activity.mMediaPlayer?.isPlaying == true }
        assertTrue(activity.mMediaPlayer!!.isPlaying)
    }

    @Test
    fun aDragOnAPhoneRecordingSeeksToTheDraggedTime() {
        val fileViewer = openFileViewer(cameraRule)
        record(File(Utils.getVideoPath(RuntimeEnvironment.getApplication()), name), 10)
        fileViewer.requireView().findViewById<View>(R.id.viewer_select_video).performClick()
        settle { fileViewer.viewModel.videoLists.isNotEmpty() }
        val activity = openPlayer(fileViewer)
        val bar = activity.binding.blackBoxVideoSeekbar
        assertEquals(Utils.getTime(10_000), activity.binding.blackBoxVideoMaxTime.text.toString())

        // a tap-drag at 60 % of the bar's width
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * 0.6f
        val y = bar.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        settle(3)
        assertEquals(6_000.0, activity.mMediaPlayer!!.time.toDouble(), 600.0)
    }

    @Test
    fun fullScreenAndBackKeepsPlayingTheNextPhoneRecording() {
        val fileViewer = openFileViewer(cameraRule)
        val videos = Utils.getVideoPath(RuntimeEnvironment.getApplication())
        record(File(videos, name), 7)
        record(File(videos, "20260101_120100_DRV_1.mp4"), 11)
        fileViewer.requireView().findViewById<View>(R.id.viewer_select_video).performClick()
        settle { fileViewer.viewModel.videoLists.size == 2 }
        val activity = openPlayer(fileViewer)
        val maxTime = activity.binding.blackBoxVideoMaxTime
        assertEquals(Utils.getTime(7_000), maxTime.text.toString())
        activity.findViewById<View>(R.id.black_box_video_forward).performClick()
        settle { maxTime.text.toString() == Utils.getTime(11_000) }
        assertEquals(Utils.getTime(11_000), maxTime.text.toString())
        val player = activity.mMediaPlayer!!

        // Full screen and the landscape back, each followed by the turn as the system delivers it
        for ((button, turn) in listOf(R.id.black_box_video_fullscreen to "+land", R.id.iv_back_title_land to "+port")) {
            activity.findViewById<View>(button).performClick()
            settle(3)
            RuntimeEnvironment.setQualifiers(turn)
            controller.configurationChange(Configuration(RuntimeEnvironment.getApplication().resources.configuration))
            settle(5)
            assertEquals(turn == "+port", activity.isPortDirection)
        }
        assertSame(activity, controller.get())
        assertSame(player, activity.mMediaPlayer)
        assertEquals(Utils.getTime(11_000), maxTime.text.toString())
        assertTrue(player.isPlaying)
    }
}

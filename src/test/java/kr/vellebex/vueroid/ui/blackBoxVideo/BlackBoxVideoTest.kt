package kr.vellebex.vueroid.ui.blackBoxVideo

import android.graphics.SurfaceTexture
import android.os.Environment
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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast

/** Issue 9: a camera recording opened from the file viewer plays, seeks, changes channel, snapshots, downloads and is deleted. */
@RunWith(RobolectricTestRunner::class)
class BlackBoxVideoTest {
    @get:Rule val cameraRule = CameraRule()

    private val name = "20260101_120000_DRV_1.mp4"

    /** Opens the recording from the file viewer as its list click does, and lets it play. */
    private fun openPlayer(fileViewer: FileViewerFragment = openFileViewer(cameraRule)): BlackBoxVideoActivity2 {
        // the list's item click: FileViewerViewModel.startVOD, then VodStartCollector starts the player
        fileViewer.viewModel.startVOD(fileViewer.viewModel.videoLists.single())
        settle { shadowOf(fileViewer.requireActivity()).peekNextStartedActivity() != null }
        val intent = shadowOf(fileViewer.requireActivity()).nextStartedActivity
        val activity = Robolectric.buildActivity(BlackBoxVideoActivity2::class.java, intent).setup().get()
        // Robolectric's TextureView never gets a surface: hand the app's listener one.
        activity.binding.blackBoxVideoView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        settle(100) { activity.mMediaPlayer?.isPlaying == true && activity.viewModel.currentPlayerTime.value >= 1000 }
        return activity
    }

    @Test
    fun playsSeeksAndDeletesACameraRecording() {
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=5", "-t", "1", File(cameraRule.mediaDir, name).path)
        val activity = openPlayer()
        assertEquals(name, cameraRule.camera.vod?.get("name"))
        // the player's TimeChanged events reach the time label (at least 1 s in)
        val time = activity.viewModel.currentPlayerTime.value.toInt()
        assertEquals(Utils.getTime(time), activity.binding.blackBoxVideoCurrentTime.text.toString())

        // seek: a drag on the seek bar to 30 s
        val bar = activity.binding.blackBoxVideoSeekbar
        val listener = activity.getOnSeekBarChangeListener()
        listener.onStartTrackingTouch(bar)
        // a stream's length is 0 to the player, so the bar's range is set here
        bar.max = 60_000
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
            "-map", "0", "-map", "1", "-t", "1", File(cameraRule.mediaDir, twoChannels).path)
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

        // snapshot: a jpg named after the rear channel in the phone's folder
        val app = RuntimeEnvironment.getApplication()
        val phoneDir = File(Utils.sdCardPath(app, E777SharedPreferences.getInstance(app)))
        activity.findViewById<View>(R.id.black_box_video_snapshot).performClick()
        settle { phoneDir.list()?.any { it.endsWith("_R.jpg") } == true }
        settle { ShadowToast.getTextOfLatestToast()?.contains("_R.jpg") == true }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("_R.jpg"))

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
}

/*
 * Tests the file viewer against the camera that CameraRule provides. Each test first writes two
 * recordings into the camera's media folder: a drive AVI with a front and a rear video stream, and
 * a one-stream event MP4. It then opens the viewer and drives it through clicks and view-model
 * calls. Each test waits with settle and checks the result in the camera folder, the phone folder,
 * a toast or a dialog. The drive file appears on the default tab and the event file only under the
 * event menu.
 */
package kr.vellebex.vueroid.ui.fileviewer

import android.os.Environment
import java.io.File
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.Utils
import kr.vellebex.testing.CameraRule
import kr.vellebex.testing.ffmpeg
import kr.vellebex.testing.openFileViewer
import kr.vellebex.testing.probe
import kr.vellebex.testing.okOnLastDialog
import kr.vellebex.testing.settle
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DownloadCheck_DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast

/** The file viewer lists, downloads and deletes the camera's recordings, and leaves when the camera records again. */
@RunWith(RobolectricTestRunner::class)
class FileViewerTest {
    /**
     * Provides the camera each test talks to, its media folder and its host address.
     */
    @get:Rule val cameraRule = CameraRule()

    private val drive = "20260101_120000_DRV_2.avi"
    private val event = "20260101_120100_EVT_1.mp4"

    /**
     * The recordings must exist before the viewer opens so that its first listing contains them.
     * The call with cameraRule resolves to the imported kr.vellebex.testing helper, not to this
     * method.
     */
    private fun openFileViewer(): FileViewerFragment {
        // a two-channel recording: front 160x120, rear 80x60
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=5", "-f", "lavfi", "-i", "testsrc=size=80x60:rate=5",
            "-map", "0", "-map", "1", "-t", "1", File(cameraRule.mediaDir, drive).path)
        // A single-stream recording one second long, which lands on the event tab.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=5", "-t", "1", File(cameraRule.mediaDir, event).path)
        return openFileViewer(cameraRule)
    }

    @Test
    fun listsTheCameraRecordingsByTab() {
        val fragment = openFileViewer()
        // The default tab lists only the drive recording.
        assertEquals(listOf(drive), fragment.viewModel.videoLists.map { it.filename })
        fragment.requireView().findViewById<android.view.View>(R.id.file_viewer_menu_event).performClick()
        // Switching tabs reloads the list asynchronously, so the test waits until the event file
        // heads it.
        settle { fragment.viewModel.videoLists.firstOrNull()?.filename == event }
        // The adapter's rows are filtered to list_type "ITEM" so that only recordings are
        // compared.
        assertEquals(listOf(event), fragment.videoListAdapter.videos.filter { it.list_type == "ITEM" }.map { it.filename })
    }

    @Test
    fun downloadSavesTheChosenChannelOnThePhone() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000)
        val fragment = openFileViewer()
        // selectVideo is called only after select mode is on, and settle(3) gives the toggle a few
        // rounds to apply.
        fragment.viewModel.toggleSelectMode()
        settle(3)
        // single() also requires that exactly one recording is listed on the default tab.
        fragment.viewModel.selectVideo(fragment.viewModel.videoLists.single())
        fragment.requireView().findViewById<android.view.View>(R.id.file_viewer_download).performClick()
        settle { fragment.childFragmentManager.findFragmentByTag("DownloadCheck_DialogFragment") != null }
        val dialog = fragment.childFragmentManager.findFragmentByTag("DownloadCheck_DialogFragment") as DownloadCheck_DialogFragment
        // Choosing the rear channel means the saved file should come from the camera's second
        // video stream.
        dialog.requireView().findViewById<android.view.View>(R.id.dialog_download_check_rear).performClick()
        dialog.requireView().findViewById<android.view.View>(R.id.dialog_download_submit).performClick()
        val app = RuntimeEnvironment.getApplication()
        val phoneDir = File(Utils.sdCardPath(app, E777SharedPreferences.getInstance(app)))
        // This is a lambda, so each call lists the folder again and picks up a file that appears
        // later. It returns null while nothing matches or the folder cannot be listed.
        val saved = { phoneDir.listFiles { f -> f.name.startsWith("20260101_120000_PHONE") && f.name.endsWith(".mp4") }?.firstOrNull() }
        settle(100) { saved()?.length()?.let { it > 0 } == true }
        val file = saved()
        assertNotNull(file)
        // the rear channel is the camera's second video stream (80x60)
        assertEquals("80", probe(file!!.path, "stream=width", "v:0"))
    }

    @Test
    fun deleteRemovesTheRecordingFromTheCamera() {
        val fragment = openFileViewer()
        fragment.viewModel.toggleSelectMode()
        settle(3)
        fragment.viewModel.selectVideo(fragment.viewModel.videoLists.single())
        fragment.requireView().findViewById<android.view.View>(R.id.file_viewer_delete).performClick()
        // The delete only proceeds after the confirmation dialog's OK.
        okOnLastDialog()
        settle { !File(cameraRule.mediaDir, drive).exists() }
        assertFalse(File(cameraRule.mediaDir, drive).exists())
        // Only the selected drive recording is removed, and the event recording on the other tab
        // stays.
        assertTrue(File(cameraRule.mediaDir, event).exists())
    }

    /**
     * With no recording selected, the download button shows the dialog_save_error toast instead of
     * the channel dialog.
     */
    @Test
    fun downloadWithNothingSelectedShowsTheToast() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000)
        val fragment = openFileViewer()
        fragment.requireView().findViewById<android.view.View>(R.id.file_viewer_download).performClick()
        settle { ShadowToast.getLatestToast() != null }
        assertEquals(fragment.getString(R.string.dialog_save_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun resumingWhileTheCameraRecordsSendsTheAppHome() {
        val fragment = openFileViewer()
        assertFalse(cameraRule.camera.isRecording)
        // Recording is started on the camera directly over its HTTP command endpoint, not through
        // the app, so the app only learns of it when it checks again.
        java.net.URL("http://${cameraRule.camera.host}/setcommand?command=recstart").readText()
        // The activity is captured before the pause and resume so that its shadow can later report
        // the started intent.
        val activity = fragment.requireActivity()
        // Pausing and resuming the viewer's host makes the viewer check the camera's status again.
        kr.vellebex.testing.fileViewerHost.pause().resume()

        val app = RuntimeEnvironment.getApplication()
        // Reads the message text of the last dialog still showing, or null if none is showing.
        val status = { org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
            ?.findViewById<android.widget.TextView>(R.id.dialog_common_msg)?.text?.toString() }
        settle { status() == app.getString(R.string.dialog_black_box_status_msg) }
        assertEquals(app.getString(R.string.dialog_black_box_status_msg), status())
        okOnLastDialog()
        // The OK on the recording-status dialog is expected to start BaseMainActivity2.
        assertEquals(kr.vellebex.vueroid.ui.BaseMainActivity2::class.java.name,
            org.robolectric.Shadows.shadowOf(activity).nextStartedActivity?.component?.className)
    }
}

package kr.vellebex.testing

import android.os.Looper
import java.time.Duration
import androidx.navigation.fragment.NavHostFragment
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.ui.BaseMainActivity2
import kr.vellebex.vueroid.ui.fileviewer.FileViewerFragment
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * Main-looper settle loop: up to steps x 100 ms, stopping once until() holds. The looper's clock
 * moves on with each step, so the app's delays and the player stand-in's ticks run too.
 */
fun settle(steps: Int = 50, until: () -> Boolean = { false }) {
    for (i in 0 until steps) {
        if (until()) return
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

/** Runs Debian's ffmpeg (e.g. to make sample recordings). */
fun ffmpeg(vararg args: String) {
    val p = ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y") + args).redirectErrorStream(true).start()
    val out = p.inputStream.bufferedReader().readText()
    assertEquals(out, 0, p.waitFor())
}

/** ffprobe's answer for one entry, e.g. probe(file, "format=duration"). */
fun probe(path: String, entry: String, stream: String? = null): String {
    val args = listOf("ffprobe", "-v", "error") + (stream?.let { listOf("-select_streams", it) } ?: emptyList()) +
        listOf("-show_entries", entry, "-of", "csv=p=0", path)
    val p = ProcessBuilder(args).start()
    return p.inputStream.bufferedReader().readText().trim().also { p.waitFor() }
}

/** The activity that openFileViewer last started, to pause and resume it. */
lateinit var fileViewerHost: ActivityController<BaseMainActivity2>

/**
 * A set-up camera, the program started from its launcher activity, then the file viewer opened
 * by home's file viewer tile (the camera stops recording, then the camera's files are listed).
 */
fun openFileViewer(cameraRule: CameraRule): FileViewerFragment {
    cameraRule.camera.setPassword("camera-pass")
    cameraRule.camera.putInformation("userinitsetting", "1")
    fileViewerHost = Robolectric.buildActivity(BaseMainActivity2::class.java).setup()
    val activity = fileViewerHost.get()
    cameraRule.connect()
    settle(30)
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    activity.findViewById<android.view.View>(R.id.home_file_viewer).performClick()
    settle { host.childFragmentManager.primaryNavigationFragment is FileViewerFragment }
    val fragment = host.childFragmentManager.primaryNavigationFragment as FileViewerFragment
    settle { fragment.viewModel.videoLists.isNotEmpty() }
    return fragment
}

/** Presses OK on the app's latest DialogCommon (other dialogs, e.g. progress, may be shown after it). */
fun okOnLastDialog() {
    settle(3)
    val dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<kr.vellebex.vueroid.dialog.DialogCommon>().last { it.isShowing }
    dialog.findViewById<android.view.View>(R.id.dialog_common_submit01).performClick()
    settle(3)
}

/*
 * Drives the home screen's firmware check end to end under Robolectric. Each test puts a firmware
 * entry on the camera rule's server, starts the main activity and records HomeFragment2's firmware
 * UI states until the outcome it waits for appears. The assertions then check the recorded states
 * and the uploads the camera received. runHome owns the activity start, the state collection and
 * the polling loop that advances the main looper.
 */
package kr.vellebex.data.work

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.random.Random
import kr.vellebex.testing.CameraRule
import kr.vellebex.vueroid.ui.home.FirmwareUiState
import kr.vellebex.vueroid.ui.home.HomeFragment2
import kr.vellebex.vueroid.ui.BaseMainActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An essential newer firmware on the firmware server: home downloads it through
 * FirmwareDownloadWork (WorkManager with the app's Hilt worker factory), unzips it and uploads it
 * to the camera.
 */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateTest {
    @get:Rule val cameraRule = CameraRule()

    /** WorkManager is a process singleton: each test's application builds its own, with its own Hilt worker factory. */
    @Before fun forgetEarlierWorkManager() {
        // The fields are private, hence isAccessible, and the null receiver works because they are
        // static.
        val impl = Class.forName("androidx.work.impl.WorkManagerImpl")
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            impl.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun essentialFirmwareIsDownloadedUnzippedAndUploaded() {
        // A fixed seed makes the 256 KiB payload the same on every run, and the upload is compared
        // with it byte for byte.
        val content = Random(17).nextBytes(CONTENT_SIZE)
        // The zip sits beside the camera's media directory and holds one entry, whose name the
        // upload must keep.
        val zip = File(cameraRule.mediaDir.parentFile, "Vueroid_D21_1.0.2.zip")
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("D21_1.0.2.bin"))
            it.write(content)
            it.closeEntry()
        }
        // Flag Y marks the entry as essential; versionsAreComparedPartByPart uses N and gets an
        // ordinary download request instead.
        cameraRule.camera.addFirmware("Vueroid_D21", "1.0.2", "Y", zip)

        // Only the last state ends the wait, so earlier states stay in the list for the progress
        // check.
        val states = runHome { it.lastOrNull() is FirmwareUiState.FirmwareUpgradeDone }

        // single fails unless exactly one file was uploaded.
        val upload = cameraRule.camera.uploads.single()
        assertEquals("newfirmware", upload.endpoint())
        assertEquals("D21_1.0.2.bin", upload.fileName())
        assertTrue(content.contentEquals(upload.file().readBytes()))
        // At least one progress value above 0 shows the download reported progress, and the
        // assertion message lists the values if not.
        val progress = states.filterIsInstance<FirmwareUiState.FirmwareDownloadProgress>().map { it.progress }
        assertTrue(progress.toString(), progress.any { it > 0 })
        assertTrue((states.last() as FirmwareUiState.FirmwareUpgradeDone).isSuccess)
        zip.delete()
    }

    @Test
    fun failedDownloadReportsFailureAndUploadsNothing() {
        // The server lists the firmware but cannot serve its file.
        val missing = File(cameraRule.mediaDir.parentFile, "Vueroid_D21_1.0.3-missing.zip")
        // Only the path is passed to addFirmware; the file itself is never created.
        cameraRule.camera.addFirmware("Vueroid_D21", "1.0.3", "Y", missing)

        // Stops at the first failure state anywhere in the list.
        val states = runHome { it.any { s -> s is FirmwareUiState.FirmwareDownloadFailed } }

        assertTrue(states.toString(), states.any { it is FirmwareUiState.FirmwareDownloadFailed })
        assertTrue(cameraRule.camera.uploads.isEmpty())
    }

    @Test
    fun versionsAreComparedPartByPart() {
        // 1.1.0 follows the camera's 1.0.10, though its digits joined (110) are fewer than 1010.
        cameraRule.camera.putInformation("version", "1.0.10")
        // This zip is never written, because the test stops at the download request.
        cameraRule.camera.addFirmware("Vueroid_D21", "1.1.0", "N", File(cameraRule.mediaDir.parentFile, "Vueroid_D21_1.1.0.zip"))

        // Waiting for either outcome ends the loop early even when the wrong one comes, so the
        // assertion can show which one it was.
        val states = runHome { it.lastOrNull() is FirmwareUiState.RequestFirmwareDownload || it.lastOrNull() is FirmwareUiState.NoUpdateNeeded }

        assertTrue(states.toString(), states.last() is FirmwareUiState.RequestFirmwareDownload)
    }

    @Test
    fun anEssentialFirmwareOfTheCamerasOwnVersionIsNotInstalled() {
        // No version is put on the camera here, so its default is compared with 1.0.0, and the zip
        // is never needed.
        cameraRule.camera.addFirmware("Vueroid_D21", "1.0.0", "Y", File(cameraRule.mediaDir.parentFile, "Vueroid_D21_1.0.0.zip"))

        val states = runHome { it.lastOrNull() is FirmwareUiState.NoUpdateNeeded || it.lastOrNull() is FirmwareUiState.FirmwareForceDownload }

        // An equal version must end at NoUpdateNeeded, not at a forced download.
        assertTrue(states.toString(), states.last() is FirmwareUiState.NoUpdateNeeded)
        assertTrue(cameraRule.camera.uploads.isEmpty())
    }

    /** Starts home on a set-up camera and records its firmware states until done holds. */
    private fun runHome(done: (List<FirmwareUiState>) -> Boolean): List<FirmwareUiState> {
        // Both are set before the activity starts, so home finds a camera with a password and with
        // initial setup done.
        cameraRule.camera.setPassword("camera-pass")
        cameraRule.camera.putInformation("userinitsetting", "1")
        val activity = Robolectric.buildActivity(BaseMainActivity2::class.java).setup().get()
        val home = activity.supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<HomeFragment2>().single()
        val states = mutableListOf<FirmwareUiState>()
        // Collecting on Main.immediate runs on the main looper, which advances only in the idle
        // calls below. Starting the collection before connect keeps the first states.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { home.viewModel.firmwareUiState.collect { states.add(it) } }
        cameraRule.connect()
        // Up to 150 rounds of 100 ms, about 15 seconds: the sleep lets background work progress,
        // and idle runs what it posted to the main thread. If done never holds, the states
        // recorded so far are still returned, so the assertions can report them.
        for (step in 0 until 150) {
            if (done(states)) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Stops the collector so it does not outlive the test.
        scope.cancel()
        return states
    }

    private companion object {
        /**
         * 256 * 1024 = 262144 bytes.
         */
        const val CONTENT_SIZE = 256 * 1024
    }
}

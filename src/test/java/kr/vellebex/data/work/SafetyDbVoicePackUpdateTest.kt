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
import kr.vellebex.data.model.InitSetting
import kr.vellebex.testing.CameraRule
import kr.vellebex.vueroid.ui.BaseMainActivity2
import kr.vellebex.vueroid.ui.home.HomeFragment2
import kr.vellebex.vueroid.ui.home.SafetyDBUiState
import kr.vellebex.vueroid.ui.home.VoicePackUiState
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
 * The D21 initial settings ask for another voice pack and safety-camera country: home looks both up
 * on the firmware server under their own names, downloads and unzips each through its own worker,
 * sets the language / country on the camera and uploads the file as a binary file (not firmware).
 */
@RunWith(RobolectricTestRunner::class)
class SafetyDbVoicePackUpdateTest {
    @get:Rule val cameraRule = CameraRule()

    @Before fun forgetEarlierWorkManager() {
        val impl = Class.forName("androidx.work.impl.WorkManagerImpl")
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            impl.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun voicePackThenSafetyDbAreDownloadedUnzippedAndUploadedAsBinaryFiles() {
        val camera = cameraRule.camera
        val voiceContent = Random(1).nextBytes(64 * 1024)
        val safetyContent = Random(2).nextBytes(64 * 1024)
        val voiceZip = zip("voice_HEB.zip", "voice_HEB.bin", voiceContent)
        val safetyZip = zip("safety_JP.zip", "safety_JP.bin", safetyContent)
        camera.addFirmware("Vueroid_D21-VOICE-HEB", "2025.01.01", "N", voiceZip)
        camera.addFirmware("Vueroid_D21-SAFETYDB-JP", "2025.01.01", "N", safetyZip)
        camera.setPassword("camera-pass")
        camera.putInformation("userinitsetting", "1")

        val activity = Robolectric.buildActivity(BaseMainActivity2::class.java).setup().get()
        val home = activity.supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<HomeFragment2>().single()
        val viewModel = home.viewModel
        val voiceStates = mutableListOf<VoicePackUiState>()
        val safetyStates = mutableListOf<SafetyDBUiState>()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { viewModel.voicePackUiState.collect { voiceStates.add(it) } }
        scope.launch { viewModel.safetyDBUiState.collect { safetyStates.add(it) } }
        cameraRule.connect()
        settle { viewModel.deviceInfo != null }

        val hebrew = InitSetting.voiceCountries.single { it.nameCode == "HEB" }
        val japan = InitSetting.safetyDBCountries.single { it.nameCode == "JP" }
        viewModel.updateD21Config(hebrew, japan, null)

        // Each answer is what the guide dialog's download button and the update dialog's OK call.
        settle { voiceStates.any { it is VoicePackUiState.RequestVoicePackDownload } }
        viewModel.downloadVoicePack(voiceStates.filterIsInstance<VoicePackUiState.RequestVoicePackDownload>().last().fileInfo)
        settle { voiceStates.any { it is VoicePackUiState.VoicePackDownloadDone } }
        viewModel.updateVoicePack()
        settle { safetyStates.any { it is SafetyDBUiState.RequestSafetyDBDownload } }
        val request = safetyStates.filterIsInstance<SafetyDBUiState.RequestSafetyDBDownload>().last()
        viewModel.downloadSafetyDB(request.fileInfo, request.countryCode)
        settle { safetyStates.any { it is SafetyDBUiState.SafetyDBDownloadDone } }
        viewModel.updateSafetyDB()
        settle { safetyStates.any { it is SafetyDBUiState.SafetyDBUpgradeDone } }
        scope.cancel()

        assertTrue(voiceStates.toString(), (voiceStates.last() as VoicePackUiState.VoicePackUpgradeDone).isSuccess)
        assertTrue(safetyStates.toString(), (safetyStates.last() as SafetyDBUiState.SafetyDBUpgradeDone).isSuccess)
        val uploads = camera.uploads
        assertEquals(listOf("newbinaryfile", "newbinaryfile"), uploads.map { it.endpoint() })
        assertEquals(listOf("voice_HEB.bin", "safety_JP.bin"), uploads.map { it.fileName() })
        assertTrue(voiceContent.contentEquals(uploads[0].file().readBytes()))
        assertTrue(safetyContent.contentEquals(uploads[1].file().readBytes()))
        assertEquals(hebrew.d21code.toString(), camera.information["userlanguage"])
        assertEquals(japan.d21code.toString(), camera.information["countrycode"])
        voiceZip.delete()
        safetyZip.delete()
    }

    private fun zip(name: String, entry: String, content: ByteArray): File =
        File(cameraRule.mediaDir.parentFile, name).also { file ->
            ZipOutputStream(file.outputStream()).use {
                it.putNextEntry(ZipEntry(entry))
                it.write(content)
                it.closeEntry()
            }
        }

    private fun settle(done: () -> Boolean) {
        for (step in 0 until 100) {
            if (done()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

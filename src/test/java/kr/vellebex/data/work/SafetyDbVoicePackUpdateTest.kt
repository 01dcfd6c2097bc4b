/*
 * Runs the voice pack and safety DB updates on HomeViewModel step by step under Robolectric. home
 * starts the screen, records one of the view model's state flows into States and triggers the
 * update. Each until call then waits for a given state and calls the view model method the dialog
 * would. The assertions check the uploaded file, the camera information the update changed and the
 * recording stop and start commands.
 */
package kr.vellebex.data.work

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kr.vellebex.data.model.InitSetting
import kr.vellebex.standin.CameraStandIn
import kr.vellebex.testing.CameraRule
import kr.vellebex.testing.HomeScreen
import kr.vellebex.testing.forgetEarlierWorkManager
import kr.vellebex.testing.serve
import kr.vellebex.vueroid.ui.home.HomeViewModel
import kr.vellebex.vueroid.ui.home.SafetyDBUiState
import kr.vellebex.vueroid.ui.home.VoicePackUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The D21 country settings on home: the voice pack and the safety-camera DB are looked up on the
 * firmware server under their own names, downloaded and unzipped by their own workers, and, once
 * home's dialogs are answered as their listeners do, sent to the camera as a binary file with the
 * new language / country set.
 */
@RunWith(RobolectricTestRunner::class)
class SafetyDbVoicePackUpdateTest {
    @get:Rule val cameraRule = CameraRule()
    /**
     * Set by home; a test that fails before home runs leaves it unset, which stopRecording checks
     * before cancelling the collector.
     */
    private lateinit var states: States

    @Before fun forgetWorkManager() = forgetEarlierWorkManager()

    @After fun stopRecording() { if (::states.isInitialized) states.scope.cancel() }

    @Test
    fun voicePackIsDownloadedUnzippedAndSentWithTheNewLanguage() {
        // serve returns the bytes it put in the named firmware, and the upload must match them.
        val content = cameraRule.serve("Vueroid_D21-VOICE-HEB", "voice_HEB.bin", 1)
        // single throws unless exactly one voice country has this name code.
        val hebrew = InitSetting.voiceCountries.single { it.nameCode == "HEB" }
        // Only the voice argument is given, so this run starts just the voice pack update.
        home({ it.voicePackUiState }) { updateD21Config(hebrew, null, null) }
        val vm = states.vm

        // Each step waits for its state before answering, so the download and the upload run in
        // the order the dialogs allow.
        states.until<VoicePackUiState.RequestVoicePackDownload> { vm.downloadVoicePack(it.fileInfo) }
        states.until<VoicePackUiState.VoicePackDownloadDone> { vm.updateVoicePack() }
        // The empty answer only waits for the final state.
        val done = states.until<VoicePackUiState.VoicePackUpgradeDone> {}

        assertTrue(states.toString(), done.isSuccess)
        assertSent(content, "voice_HEB.bin")
        // The new language is stored on the camera as the country's d21code, in text form.
        assertEquals(hebrew.d21code.toString(), cameraRule.camera.information["userlanguage"])
        assertTrue(cameraRule.camera.commands.contains(CameraStandIn.Command("recstop", "1")))
    }

    @Test
    fun safetyDbIsDownloadedUnzippedAndSentWithTheNewCountry() {
        val content = cameraRule.serve("Vueroid_D21-SAFETYDB-JP", "safety_JP.bin", 2)
        val japan = InitSetting.safetyDBCountries.single { it.nameCode == "JP" }
        home({ it.safetyDBUiState }) { updateD21Config(null, japan, null) }
        val vm = states.vm

        states.until<SafetyDBUiState.RequestSafetyDBDownload> { vm.downloadSafetyDB(it.fileInfo, it.countryCode) }
        states.until<SafetyDBUiState.SafetyDBDownloadDone> { vm.updateSafetyDB() }
        val done = states.until<SafetyDBUiState.SafetyDBUpgradeDone> {}

        assertTrue(states.toString(), done.isSuccess)
        assertSent(content, "safety_JP.bin")
        assertEquals(japan.d21code.toString(), cameraRule.camera.information["countrycode"])
        // filter keeps the command order, so this checks that recording stops and then restarts,
        // with no other rec command sent.
        assertEquals(
            listOf(CameraStandIn.Command("recstop", "1"), CameraStandIn.Command("recstart", "0")),
            cameraRule.camera.commands.filter { it.command().startsWith("rec") }
        )
    }

    private fun assertSent(content: ByteArray, fileName: String) {
        // Exactly one upload, to newbinaryfile, carrying the unzipped file byte for byte.
        val upload = cameraRule.camera.uploads.single()
        assertEquals("newbinaryfile", upload.endpoint())
        assertEquals(fileName, upload.fileName())
        assertTrue(content.contentEquals(upload.file().readBytes()))
    }

    class States(val vm: HomeViewModel, val scope: CoroutineScope) {
        /**
         * Typed as Any because the voice and safety DB flows have different state types.
         */
        val list = mutableListOf<Any>()

        /** Waits for the first state of type T, then answers it as home's dialog would. */
        inline fun <reified T> until(answer: (T) -> Unit): T {
            // settle's result is not checked; a missing state shows up in the AssertionError
            // below, which lists every recorded state.
            HomeScreen.settle(150) { list.any { it is T } }
            val state = list.filterIsInstance<T>().firstOrNull() ?: throw AssertionError("no ${T::class.simpleName} in $list")
            answer(state)
            return state
        }

        /**
         * Lets assertion messages print the recorded states.
         */
        override fun toString() = list.toString()
    }

    /** Home on a set-up camera, connected; records flowOf's states, then start begins the update. */
    private fun home(flowOf: (HomeViewModel) -> Flow<Any>, start: HomeViewModel.() -> Unit) {
        cameraRule.camera.setPassword("camera-pass")
        cameraRule.camera.putInformation("userinitsetting", "1")
        val vm = HomeScreen.start().fragment.viewModel
        states = States(vm, CoroutineScope(Dispatchers.Main.immediate))
        // Recording starts before the camera connects, so no state is missed.
        states.scope.launch { flowOf(vm).collect { states.list.add(it) } }
        cameraRule.connect()
        // start runs only once the view model holds the connected camera's device information.
        HomeScreen.settle { vm.deviceInfo != null }
        vm.start()
    }
}

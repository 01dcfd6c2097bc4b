package kr.vellebex.vueroid.ui.setting

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import kr.vellebex.data.model.Setting
import kr.vellebex.standin.CameraStandIn
import kr.vellebex.testing.CameraRule
import kr.vellebex.testing.settle
import kr.vellebex.testing.okOnLastDialog
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.DialogWifiApBinding
import kr.vellebex.vueroid.dialog.DialogWifiAp
import kr.vellebex.vueroid.ui.BaseMainActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Device settings from home: the list comes from the camera, edits/format/reset reach it. */
@RunWith(RobolectricTestRunner::class)
class SettingTest {
    @get:Rule val cameraRule = CameraRule()
    private lateinit var fragment: SettingFragment
    private lateinit var home: ActivityController<BaseMainActivity2>

    /** Opens settings from home (D21 → the Compose fragment) and returns its view model. */
    private fun openSettings(): SettingViewModel {
        // The loading animation repeats forever: frames come only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        cameraRule.camera.setPassword("camera-pass")
        cameraRule.camera.putInformation("userinitsetting", "1")
        home = Robolectric.buildActivity(BaseMainActivity2::class.java).setup()
        cameraRule.connect()
        settle(80) { cameraRule.camera.requestLog.any { it.contains("getinformation") } }
        settle(80)
        home.get().findViewById<View>(R.id.home_setting_viewer).performClick()
        val host = home.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        settle(80) { host.childFragmentManager.primaryNavigationFragment is SettingFragment }
        fragment = host.childFragmentManager.primaryNavigationFragment as SettingFragment
        // The same key hiltViewModel() uses in the fragment's ComposeView.
        val viewModel = ViewModelProvider(fragment)[SettingViewModel::class.java]
        settle(80) { viewModel.state is SettingUiState3.Updated }
        return viewModel
    }

    private fun SettingViewModel.setting(type: String) =
        (state as SettingUiState3.Updated).settingGroups.flatMap { it.setting.orEmpty() }.first { it.type == type }

    /**
     * A tap on a row: what the row's clickable runs (handleSettingsClick with the screen's onEvent). Past the
     * first test in a JVM the Compose list was not seen to recompose with the loaded state, so the row's action
     * is called directly.
     */
    private fun SettingViewModel.clickRow(type: String) {
        SettingFragment::class.java.getDeclaredMethod(
            "handleSettingsClick", SettingUiState3.Updated::class.java, Function1::class.java, Setting::class.java, Function0::class.java,
        ).apply { isAccessible = true }
            .invoke(fragment, state, { event: SettingEvent -> onEvent(event) }, setting(type), {})
        kr.vellebex.testing.settle(5)
    }

    @Test
    fun renamingTheWifiApThroughItsDialogReachesTheCamera() {
        val viewModel = openSettings()
        viewModel.clickRow("wifi_ap")
        val dialog = ShadowDialog.getLatestDialog() as DialogWifiAp
        val submit = dialog.findViewById<View>(R.id.dialog_wifi_ap_submit)
        val input = DataBindingUtil.getBinding<DialogWifiApBinding>(submit.parent as View)!!.wifiApInput
        input.setText("MYCAR")
        // Only letters and digits are taken.
        input.append(" !")
        assertEquals("MYCAR", input.text.toString())
        submit.performClick()
        // the confirmation's OK sends the new name
        okOnLastDialog()
        settle(80) { cameraRule.camera.information["ssid"] == "CAMERA_MYCAR_AABBCC" }
        assertEquals("CAMERA_MYCAR_AABBCC", cameraRule.camera.information["ssid"])
    }

    @Test
    fun videoEnhancingSheetSendsTheHdrSwitchToTheCamera() {
        // HDR starting at hour 0: the end hour's picker still opens.
        java.net.URL("http://${cameraRule.camera.host}/setconfiguration?hdrSunSetTime=0").readBytes()
        val viewModel = openSettings()
        assertEquals(0L, cameraRule.camera.configuration["hdrAlwaysTime"])
        viewModel.clickRow("drive_isp_mode_timer")
        val sheet = fragment.parentFragmentManager.findFragmentByTag("videoHdr") as DialogFragment
        sheet.dialog!!.findViewById<View>(R.id.tvHdrOnText).performClick()
        sheet.dialog!!.findViewById<View>(R.id.tvHdrEndTime).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog)
        sheet.dialog!!.findViewById<View>(R.id.ok).performClick()
        settle(80) { cameraRule.camera.configuration["hdrAlwaysTime"] == 1L }
        assertEquals(1L, cameraRule.camera.configuration["hdrAlwaysTime"])
    }

    @Test
    fun aSheetOpenWhenTheScreenIsRestoredIsClosed() {
        openSettings().apply {
            clickRow("time")
            clickRow("drive_isp_mode_timer")
        }
        // As after the process is restored: the saved state goes to a new activity.
        val saved = Bundle()
        home.saveInstanceState(saved).pause().stop().destroy()
        home = Robolectric.buildActivity(BaseMainActivity2::class.java).setup(saved)
        settle(10)
        val host = home.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        assertEquals(listOf<Any>(), host.childFragmentManager.fragments.filterIsInstance<DialogFragment>())
    }

    @Test
    fun listShowsCameraConfigurationAndAnEditShowsBack() {
        val viewModel = openSettings()
        assertEquals((cameraRule.camera.configuration["speakervolume"] as Number).toInt(), viewModel.setting("speaker_volume").currentSetting)

        viewModel.onEvent(SettingEvent.SetSetting(viewModel.setting("speaker_volume"), "1"))
        settle(80) { cameraRule.camera.configuration["speakervolume"].toString() == "1" }
        assertEquals("1", cameraRule.camera.configuration["speakervolume"].toString())
        // The done dialog's OK sends UpdateSetting (HandleDialogUpdateSetting5): the list reads back.
        viewModel.onEvent(SettingEvent.UpdateSetting)
        settle(80) { viewModel.setting("speaker_volume").currentSetting == 1 }
        assertEquals(1, viewModel.setting("speaker_volume").currentSetting)
    }

    @Test
    fun formatAndResetReachTheCamera() {
        val viewModel = openSettings()
        viewModel.onEvent(SettingEvent.Format)
        settle(80) { cameraRule.camera.commands.isNotEmpty() }
        viewModel.onEvent(SettingEvent.Reset)
        settle(80) { cameraRule.camera.commands.size >= 2 }
        assertEquals(
            listOf(CameraStandIn.Command("format", "2"), CameraStandIn.Command("confreset", "2")),
            cameraRule.camera.commands,
        )
    }

    @Test
    fun editWhileTheCameraIsGoneShowsTheErrorToast() {
        val viewModel = openSettings()
        val volume = viewModel.setting("speaker_volume")
        cameraRule.camera.stop()
        viewModel.onEvent(SettingEvent.SetSetting(volume, "1"))
        settle(80) { ShadowToast.shownToastCount() > 0 }
        assertEquals(
            org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.error_toast),
            ShadowToast.getTextOfLatestToast(),
        )
        // The reload after the failed edit fails too; the progress shown for it goes away.
        settle(80) { !viewModel.isLoading.value }
        assertFalse(viewModel.isLoading.value)
    }
}

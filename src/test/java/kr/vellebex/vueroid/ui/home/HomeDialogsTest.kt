/*
 * Tests home's dialogs with the camera from CameraRule. They cover the initial setting, the
 * safety-only country flow that ends with a DB download sent to the camera, exiting through back
 * and confirm, and the stored-device history picker. Each test starts HomeScreen and usually
 * connects, then clicks views found by id and waits with HomeScreen.settle. The drag helper feeds
 * a touch gesture to a picker, openHistoryPicker stores two devices and opens the picker,
 * assertHistoryOf checks the navigation it leads to, and ExitRecorder catches the process exit.
 */
package kr.vellebex.vueroid.ui.home

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import java.security.Permission
import kr.vellebex.data.model.InitSetting
import kr.vellebex.testing.CameraRule
import kr.vellebex.testing.HomeScreen
import kr.vellebex.testing.forgetEarlierWorkManager
import kr.vellebex.testing.okOnLastDialog
import kr.vellebex.testing.serve
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.D21InitSettingDialog
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.dialog.DialogFirmware
import kr.vellebex.vueroid.dialog.HistorySelectBottomDialogFragment
import kr.vellebex.vueroid.dialog.SafetyInitSettingDialog
import kr.vellebex.vueroid.util.NewUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeDialogsTest {
    @get:Rule val cameraRule = CameraRule()

    @Test
    fun initialSettingKeptAsIsMarksTheCameraSetUp() {
        val camera = cameraRule.camera
        // The camera gets a password other than the factory one, so home does not stop at the
        // password dialog.
        camera.setPassword("camera-pass")
        // The dialog offers the phone's GMT; the camera already has it, so submit changes nothing.
        camera.putInformation("gmt", NewUtils.getMobileGMTTransferCodeValue(RuntimeEnvironment.getApplication()).toString())
        HomeScreen.start()
        cameraRule.connect()
        val initSetting = { ShadowDialog.getShownDialogs().firstOrNull { it is D21InitSettingDialog && it.isShowing } }
        // settle returns whether its condition became true, so a timeout fails the assert here.
        assertTrue(HomeScreen.settle { initSetting() != null })
        val dialog = initSetting()!!

        dialog.findViewById<View>(R.id.dialog_country_setting_submit).performClick()

        // Even when submit changes nothing, the camera ends up with userinitsetting "1", and the
        // dialog closes.
        assertTrue(HomeScreen.settle { camera.information["userinitsetting"] == "1" })
        assertFalse(dialog.isShowing)
    }

    /**
     * A safety-only camera (D10-FH3W) on a fresh install, where no safety country is stored yet:
     * Initial setting opens the country dialog, and the country picked there is offered with the
     * new and the current DB version, downloaded and sent to the camera.
     */
    @Test
    fun safetyOnlyInitialSettingOnAFreshInstallSendsTheChosenCountry() {
        // Starts with no WorkManager state left from earlier tests, since this test later runs a
        // DB download.
        forgetEarlierWorkManager()
        val camera = cameraRule.camera
        camera.setPassword("camera-pass")
        // With initial setting already done, no dialog opens on connect, and the safety dialog is
        // opened by the button instead.
        camera.putInformation("userinitsetting", "1")
        camera.putInformation("model", "D10-FH3W")
        // Makes the JP safety DB file available for download under that name.
        cameraRule.serve("Vueroid_D21-SAFETYDB-JP", "safety_JP.bin", 3)
        val home = HomeScreen.start()
        cameraRule.connect()
        // The init-setting button is pressed only once home has the device info.
        assertTrue(HomeScreen.settle { home.fragment.viewModel.deviceInfo != null })

        home.activity.findViewById<View>(R.id.btn_init_setting).performClick()
        val dialog = ShadowDialog.getShownDialogs().last { it is SafetyInitSettingDialog && it.isShowing }
        dialog.findViewById<View>(R.id.btn_country).performClick()
        HomeScreen.settle(3)
        // The country selector is a DialogFragment tagged "D21InitSettingDialog", even in the
        // safety flow.
        val selector = (home.fragment.parentFragmentManager.findFragmentByTag("D21InitSettingDialog") as DialogFragment).requireDialog()
        // The list reads US, AU, JP: drag the picker up by two rows.
        val picker = selector.findViewById<RecyclerView>(R.id.mainPicker)
        // Drags by two fifths of the picker's height, which equals two rows when five fit on
        // screen. For example, a 500 px picker gives 200 px, or two rows of 100 px.
        drag(picker, 2f * picker.height / 5)
        // Lets the picker finish scrolling and snap to a row before agree is pressed.
        HomeScreen.settle(10)
        selector.findViewById<View>(R.id.tv_agree).performClick()
        val japan = InitSetting.safetyDBCountries7.single { it.nameCode == "JP" }
        // The country button now shows Japan's name in the dialog's language.
        assertEquals(japan.getName(dialog.context), dialog.findViewById<TextView>(R.id.btn_country).text.toString())
        dialog.findViewById<View>(R.id.dialog_country_setting_submit).performClick()
        okOnLastDialog()

        val offer = { ShadowDialog.getShownDialogs().lastOrNull { it is DialogFirmware && it.isShowing } }
        assertTrue(HomeScreen.settle { offer() != null })
        val message = offer()!!.findViewById<TextView>(R.id.dialog_firmware_msg).text.toString()
        // The download offer shows both the new and the current DB version, and the message is
        // passed as the failure text.
        assertTrue(message, message.contains("2025.01.01") && message.contains("2024.01.01"))
        offer()!!.findViewById<View>(R.id.dialog_firmware_submit).performClick()
        // The download and install get a long wait, which ends when a common dialog appears.
        HomeScreen.settle(150) { ShadowDialog.getShownDialogs().any { it is DialogCommon && it.isShowing } }
        okOnLastDialog()

        // The camera ends up with the chosen country's d21code as its country code.
        assertTrue(HomeScreen.settle(100) { camera.information["countrycode"] == japan.d21code.toString() })
    }

    /** A finger's slow drag by dy pixels, up for dy > 0, as a user turns a picker. */
    private fun drag(view: View, dy: Float) {
        // Every event shares this down time, and event times advance 50 ms per step, so the ten
        // moves take 500 ms.
        val start = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        fun touch(action: Int, step: Int) =
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 50L, action, x, y - dy * step / 10, 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, step)
        touch(MotionEvent.ACTION_UP, 10)
    }

    @Test
    fun backThenConfirmDropsTheCameraAndEndsTheProcess() {
        cameraRule.camera.setPassword("camera-pass")
        cameraRule.camera.putInformation("userinitsetting", "1")
        val home = HomeScreen.start()
        cameraRule.connect()
        assertTrue(HomeScreen.settle { home.fragment.viewModel.deviceInfo != null })

        // Back on home shows the close dialog as the child fragment "CloseDialogFragment".
        home.activity.onBackPressedDispatcher.onBackPressed()
        HomeScreen.settle(2)
        val close = home.fragment.childFragmentManager.findFragmentByTag("CloseDialogFragment") as DialogFragment
        val exits = ExitRecorder()
        // While the recorder is installed, System.exit throws instead of ending the JVM. It is
        // removed in finally so that later tests run without it.
        System.setSecurityManager(exits)
        try {
            close.requireDialog().findViewById<View>(R.id.dialog_common_submit01).performClick()
            HomeScreen.settle { exits.status != null }
        } finally {
            System.setSecurityManager(null)
        }

        // Lets the work after the exit attempt run before the state is checked.
        HomeScreen.settle(2)

        assertEquals(0, exits.status)
        // wifiStatus false shows that the camera connection was dropped.
        assertFalse(home.fragment.viewModel.wifiStatus.value)
    }

    /** Home's history button with two stored devices opens the picker listing both. */
    private fun openHistoryPicker(home: HomeScreen): HistorySelectBottomDialogFragment {
        // Each row is a drive entry for one AP, with the same model and START and END times 600 s
        // apart. The picker is expected to list one entry per AP, giving 2.
        val db = home.activity.mDb!!
        for (ap in listOf("CAM_A", "CAM_B")) {
            db.insertDriveData2(arrayListOf(hashMapOf("MODEL_NAME" to "D21", "AP_NAME" to ap, "START" to "1700000000", "END" to "1700000600")))
        }
        home.activity.findViewById<View>(R.id.home_history_viewer).performClick()
        HomeScreen.settle(3)
        // The history picker is found under the tag "InfoMsg_DialogFragment".
        val picker = home.fragment.parentFragmentManager.findFragmentByTag("InfoMsg_DialogFragment") as HistorySelectBottomDialogFragment
        assertEquals(2, picker.requireDialog().findViewById<RecyclerView>(R.id.rv_pop_list).adapter!!.itemCount)
        return picker
    }

    private fun assertHistoryOf(home: HomeScreen, ap: String) {
        val nav = home.fragment.findNavController()
        // The picker's choice navigates to historyFragment2, passing the AP name as appName and
        // the model as modelName.
        assertTrue(HomeScreen.settle(10) { nav.currentDestination?.id == R.id.historyFragment2 })
        assertEquals(ap, nav.currentBackStackEntry!!.arguments!!.getString("appName"))
        assertEquals("D21", nav.currentBackStackEntry!!.arguments!!.getString("modelName"))
    }

    @Test
    fun historyPickerOpensTheChosenDevicesHistory() {
        val home = HomeScreen.start()
        val picker = openHistoryPicker(home)
        val list = picker.requireDialog().findViewById<RecyclerView>(R.id.rv_pop_list)
        // Taps the second row, which the assertion below expects to be CAM_B.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ll_cover).performClick()
        picker.requireDialog().findViewById<View>(R.id.tv_agree).performClick()
        assertHistoryOf(home, "CAM_B")
    }

    @Test
    fun afterADeleteOkOpensTheRemainingDevicesHistory() {
        val home = HomeScreen.start()
        val picker = openHistoryPicker(home)
        val dialog = picker.requireDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.rv_pop_list)
        // After the delete icon, tapping row 0 and agree removes it once the follow-up dialog's OK
        // is pressed.
        dialog.findViewById<View>(R.id.iv_pop_delete).performClick()
        HomeScreen.settle(2)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_cover).performClick()
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        okOnLastDialog()
        assertEquals(1, list.adapter!!.itemCount)

        // Only CAM_B is left, so agree now opens its history without a row being chosen.
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        assertHistoryOf(home, "CAM_B")
    }

    /** The app ends its process on confirm; this keeps the test JVM alive and records the status. */
    private class ExitRecorder : SecurityManager() {
        /**
         * Volatile, because the exit may be attempted on a thread other than the test's.
         */
        @Volatile var status: Int? = null
        /**
         * Allows every other permission check, including the later call that removes this manager.
         */
        override fun checkPermission(perm: Permission) {}
        override fun checkExit(status: Int) {
            this.status = status
            // Throwing stops the exit after the status is recorded, so the JVM keeps running.
            throw SecurityException("exit($status)")
        }
    }
}

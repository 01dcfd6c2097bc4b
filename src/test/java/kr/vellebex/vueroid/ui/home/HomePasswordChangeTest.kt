/*
 * Tests home's password change for a camera that still has its factory password. passwordDialog
 * marks initial setting done, connects and waits for DialogPassword. submit then types the same
 * text into both fields and presses submit. The tests check that a valid password reaches the
 * camera and that a failed change does not store the password for the camera's network. They also
 * check that an empty password shows the app's message and leaves the camera as it was.
 */
package kr.vellebex.vueroid.ui.home

import android.app.Dialog
import android.view.View
import android.widget.EditText
import kotlinx.coroutines.runBlocking
import kr.vellebex.repository.WifiInfoRepository
import kr.vellebex.standin.CameraStandIn
import kr.vellebex.testing.CameraRule
import kr.vellebex.testing.HomeScreen
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.dialog.DialogPassword
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A camera with the factory password: home asks for a new one and sends it to the camera. */
@RunWith(RobolectricTestRunner::class)
class HomePasswordChangeTest {
    @get:Rule val cameraRule = CameraRule()

    private fun passwordDialog(): Dialog {
        // With initial setting done, the only dialog expected on connect is the password dialog.
        cameraRule.camera.putInformation("userinitsetting", "1")
        HomeScreen.start()
        cameraRule.connect()
        assertTrue(HomeScreen.settle { ShadowDialog.getLatestDialog() is DialogPassword })
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Both fields get the same text, so they never differ.
     */
    private fun Dialog.submit(password: String) {
        findViewById<EditText>(R.id.password_input01).setText(password)
        findViewById<EditText>(R.id.password_input02).setText(password)
        findViewById<View>(R.id.dialog_password_submit).performClick()
    }

    @Test
    fun theNewPasswordReachesTheCamera() {
        // Submitting first shows a notice, and the change starts only after its OK.
        passwordDialog().submit("Secure9Pass")
        // The app's notice; its OK starts the change.
        val notice = ShadowDialog.getLatestDialog()
        assertTrue(notice is DialogCommon)
        // Gives the notice a couple of rounds before its OK is pressed.
        HomeScreen.settle(2)
        notice.findViewById<View>(R.id.dialog_common_submit01).performClick()

        assertTrue(HomeScreen.settle { cameraRule.camera.password == "Secure9Pass" })
    }

    @Test
    fun aPasswordTheCameraDidNotTakeIsNotKeptForItsNetwork() {
        passwordDialog().submit("Other7Pass")
        val notice = ShadowDialog.getLatestDialog()
        HomeScreen.settle(2)
        // Stopping the camera before OK makes the change request fail.
        cameraRule.camera.stop()
        notice.findViewById<View>(R.id.dialog_common_submit01).performClick()

        val app = RuntimeEnvironment.getApplication()
        assertTrue(HomeScreen.settle { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_toast) })
        // After the failure, the password stored for the VUEROID_D21_TEST network is not the
        // rejected one. The repository is read inside runBlocking.
        assertNotEquals("Other7Pass", runBlocking { WifiInfoRepository(app).getWifiPassword("VUEROID_D21_TEST") })
    }

    @Test
    fun anEmptyPasswordGivesTheAppsMessageAndChangesNothing() {
        val dialog = passwordDialog()
        dialog.submit("")
        // An empty entry leaves the dialog open, shows dialog_password_error_msg01 and keeps the
        // camera's factory password.
        HomeScreen.settle(5)

        assertEquals(dialog.context.getString(R.string.dialog_password_error_msg01), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertEquals(CameraStandIn.FACTORY_PASSWORD, cameraRule.camera.password)
    }
}

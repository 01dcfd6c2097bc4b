/*
 * Drives web settings for a D40: home's settings button must start WebSettingActivity for a
 * result. Its web view must load the camera's index.html with an fw query. A firmware message sent
 * through the JavaScript interface must end the screen with RESULT_OK. The test calls that
 * interface object itself, as a page script would.
 */
package kr.vellebex.vueroid.ui.webSetting

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import kr.vellebex.testing.CameraRule
import kr.vellebex.testing.HomeScreen.Companion.settle
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.ui.BaseMainActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Web settings: home opens the camera's page for a D40 and gets the page's firmware request back. */
@RunWith(RobolectricTestRunner::class)
class WebSettingTest {
    @get:Rule val cameraRule = CameraRule()

    @Test
    fun homeOpensStandInPageAndInterfaceFirmwareUpdateReturnsToHome() {
        cameraRule.camera.setPassword("camera-pass")
        cameraRule.camera.putInformation("userinitsetting", "1")
        cameraRule.camera.putInformation("model", "D40")
        val home = Robolectric.buildActivity(BaseMainActivity2::class.java).setup().get()
        cameraRule.connect()
        // The condition also waits for the settings button to exist, since the click below needs
        // it.
        settle(80) { "getinformation" in cameraRule.camera.requestLog.joinToString() && home.findViewById<android.view.View>(R.id.home_setting_viewer) != null }
        settle(80)

        home.findViewById<android.view.View>(R.id.home_setting_viewer).performClick()
        // Peeking leaves the start request in place; the next line consumes it.
        settle(80) { shadowOf(home).peekNextStartedActivityForResult() != null }
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(WebSettingActivity::class.java.name, started.intent.component?.className)

        val web = Robolectric.buildActivity(WebSettingActivity::class.java, started.intent).setup().get()
        settle(80)
        val webView = web.findViewById<WebView>(R.id.web_view)
        val url = shadowOf(webView).lastLoadedUrl
        // The URL is passed as the failure message, so a mismatch shows what was loaded.
        assertTrue(url, url.startsWith("http://${cameraRule.camera.host}/index.html?fw="))

        val android = shadowOf(webView).getJavascriptInterface("android") as WebSettingActivity.WebAppInterface
        // The JSON carries type firmware, which the checks below expect copied into the result
        // intent's type extra.
        android.toMobile("""{"type":"firmware","data":"update"}""")
        assertTrue(web.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)
        assertEquals("firmware", shadowOf(web).resultIntent.getStringExtra("type"))

    }
}

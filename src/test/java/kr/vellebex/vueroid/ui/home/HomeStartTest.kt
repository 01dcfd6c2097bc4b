/*
 * Robolectric checks of app start-up under CameraRule: HomeScreen.start() brings up home, whose
 * fragment must draw its view model from Hilt's factory. A BaseMainActivity2 set up directly must
 * still report Wi-Fi enabled after a turn to landscape.
 */
package kr.vellebex.vueroid.ui.home

import android.content.res.Configuration
import android.net.wifi.WifiManager
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import kr.vellebex.testing.CameraRule
import kr.vellebex.testing.HomeScreen
import kr.vellebex.vueroid.NefuApplication
import kr.vellebex.vueroid.ui.BaseMainActivity2
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeStartTest {
    @get:Rule val cameraRule = CameraRule()

    @Test
    fun launcherShowsHomeWithItsViewModelFromHilt() {
        val home = HomeScreen.start()

        assertTrue(RuntimeEnvironment.getApplication() is NefuApplication)
        val fragment = home.fragment
        // Because this factory is the fragment's default, the plain ViewModelProvider(fragment)
        // lookup below goes through Hilt and must hand back the very instance the fragment holds.
        assertTrue(fragment.defaultViewModelProviderFactory is HiltViewModelFactory)
        // The fragment's ViewModel is the one Hilt's factory keeps for it.
        assertSame(ViewModelProvider(fragment)[HomeViewModel::class.java], fragment.viewModel)
    }

    @Test
    fun turningThePhoneKeepsItsWifiOn() {
        val wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)
        val controller = Robolectric.buildActivity(BaseMainActivity2::class.java).setup()
        assertTrue(wifi.isWifiEnabled)
        // The new configuration copies the current one and changes only the orientation, so the
        // rotation is the only thing the activity sees change.
        controller.configurationChange(Configuration(controller.get().resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
        })
        // The second check shows that the change path, whether it recreates or keeps the activity,
        // never turns Wi-Fi off.
        assertTrue(wifi.isWifiEnabled)
    }
}

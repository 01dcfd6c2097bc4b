package kr.vellebex.testing

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.ui.BaseMainActivity2
import kr.vellebex.vueroid.ui.home.HomeFragment2
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the program as StartProgram does: the launcher activity, whose nav host shows home. */
class HomeScreen(val activity: BaseMainActivity2) {
    val fragment: HomeFragment2
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as HomeFragment2

    companion object {
        fun start(): HomeScreen = HomeScreen(Robolectric.buildActivity(BaseMainActivity2::class.java).setup().get())

        /** Lets the app's calls to the stand-in come back; true once until() holds. */
        fun settle(steps: Int = 50, until: () -> Boolean = { false }): Boolean {
            repeat(steps) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
                if (until()) return true
            }
            return until()
        }
    }
}

package kr.vellebex.vueroid.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import kr.vellebex.vueroid.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Driving history: a date with no trips takes TravelActivity2's empty path. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @Test
    fun aDateWithoutTripsShowsTheEmptyView() {
        // The extras HistoryFragment2 passes for the picked date.
        val intent = Intent(RuntimeEnvironment.getApplication(), TravelActivity2::class.java)
            .putExtra("year", 2019).putExtra("month", 3).putExtra("day", 1)
            .putExtra("apName", "VUEROID_D21_TEST").putExtra("modelName", "D21")
            .putExtra("unitMenuFlag", true).putExtra("requestCode", 0)
        val travel = Robolectric.buildActivity(TravelActivity2::class.java, intent).setup().get()
        assertEquals(View.GONE, travel.findViewById<View>(R.id.travel_list_content).visibility)
        assertEquals(View.VISIBLE, travel.findViewById<View>(R.id.view_empty).visibility)
        assertEquals("01/03/2019", travel.findViewById<TextView>(R.id.travel_date_txt).text.toString())
    }
}

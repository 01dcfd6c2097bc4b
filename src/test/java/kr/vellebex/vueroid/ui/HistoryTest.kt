package kr.vellebex.vueroid.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ramotion.fluidslider.FluidSlider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt
import kr.vellebex.testing.CameraRule
import kr.vellebex.testing.HomeScreen
import kr.vellebex.testing.settle
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.ui.TravelFullMap.TravelDetailFullMapActivity2
import kr.vellebex.vueroid.ui.travelDetail.TravelDetailActivity
import kr.vellebex.vueroid.ui.travelDetail.TravelDetailMapFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Driving history: records downloaded from the camera feed the chart's totals and a trip's route. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @get:Rule val cameraRule = CameraRule()

    /** Home's history button: the camera's drive and GPS records are imported, then history opens on its last day. */
    private fun openLastDriveDay(): HistoryFragment2 {
        cameraRule.camera.setPassword("camera-pass")
        cameraRule.camera.putInformation("userinitsetting", "1")
        val home = HomeScreen.start()
        cameraRule.connect()
        settle(30)
        home.fragment.requireView().findViewById<View>(R.id.home_history_viewer).performClick()
        val host = home.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        settle(100) { host.childFragmentManager.primaryNavigationFragment is HistoryFragment2 }
        val history = host.childFragmentManager.primaryNavigationFragment as HistoryFragment2
        // Today has no trips, so the screen offers the last day with records.
        history.requireView().findViewById<View>(R.id.history_last_history_txt).performClick()
        settle(3)
        return history
    }

    @Test
    fun importedRecordsGiveTheDayTotals() {
        val history = openLastDriveDay()
        val drives = cameraRule.camera.drives
        val trips = drives.filter { it.type() == 1 }
        fun text(id: Int) = history.requireView().findViewById<TextView>(id).text.toString()
        val ctx = history.requireContext()
        // Distance and speed are shown scaled by 1.61 (kilometres), trip time in minutes on the day view.
        assertEquals(ctx.getString(R.string.history_content_msg01, "${(drives.sumOf { it.distance() } * 1.61f).roundToInt()} " +
            ctx.getString(R.string.history_viewer_mileage_kilometers)), text(R.id.history_content_msg01))
        val minutes = trips.sumOf { ((it.end() - it.start()) / 60).toInt() }
        assertEquals(ctx.getString(R.string.history_content_msg02_01,
            ctx.resources.getQuantityString(R.plurals.minutes, minutes, minutes)), text(R.id.history_content_msg02_01))
        assertEquals(ctx.getString(R.string.history_content_msg03_01, trips.sumOf { it.evtNum() }.toString()), text(R.id.history_content_msg03_01))
        assertEquals(ctx.getString(R.string.history_content_msg04_01, "${(trips.maxOf { it.speedMax() } * 1.61f).roundToInt()} " +
            ctx.getString(R.string.history_viewer_kilometers)), text(R.id.history_content_msg04_01))
    }

    /** From the day's trip list, the first trip's detail, once its map has drawn the route. */
    private fun openTripDetail(): TravelDetailActivity {
        val history = openLastDriveDay()
        history.requireView().findViewById<View>(R.id.iv_btn_map).performClick()
        val travel = Robolectric.buildActivity(TravelActivity2::class.java,
            shadowOf(history.requireActivity()).nextStartedActivity).setup().visible().get()
        val list = travel.findViewById<RecyclerView>(R.id.travel_list_content)
        list.getChildAt(0).findViewById<View>(R.id.black_box_video_info_layout).performClick()
        val detail = Robolectric.buildActivity(TravelDetailActivity::class.java,
            shadowOf(travel).nextStartedActivity).setup().visible().get()
        val map = (detail.supportFragmentManager.findFragmentById(R.id.travel_detail_map) as TravelDetailMapFragment)
        // The map is first drawn from the bare state, then again once the trip's records are read.
        settle { runCatching { map.googleMap.drawn<Polyline>("polylines").single().points.isNotEmpty() }.getOrDefault(false) }
        return detail
    }

    /** The GPS points the camera logged during the first trip of the day. */
    private fun firstTripPoints() = cameraRule.camera.drives.filter { it.type() == 1 }.minBy { it.start() }
        .let { trip -> cameraRule.camera.gpsPoints.filter { it.time() in trip.start()..trip.end() } }

    @Test
    fun aTripsDetailDrawsItsRecordedRoute() {
        val detail = openTripDetail()
        val map = (detail.supportFragmentManager.findFragmentById(R.id.travel_detail_map) as TravelDetailMapFragment)
        val route = firstTripPoints().map { LatLng(it.latitude() / 100000.0, it.longitude() / 100000.0) }
        assertLine(route, map.googleMap.drawn<Polyline>("polylines").single().points)
        val markers = map.googleMap.drawn<Marker>("markers")
        assertNear(route.first(), markers[0].position)
        assertNear(route.last(), markers[1].position)
    }

    @Test
    fun theFullMapMovesTheCarAlongTheRoute() {
        val detail = openTripDetail()
        detail.findViewById<View>(R.id.travel_detail_map_full).performClick()
        val full = Robolectric.buildActivity(TravelDetailFullMapActivity2::class.java,
            shadowOf(detail).nextStartedActivity).setup().visible().get()
        var map: GoogleMap? = null
        (full.supportFragmentManager.findFragmentById(R.id.travel_detail_full_map) as SupportMapFragment).getMapAsync { map = it }
        // Drawn first from the empty state, then again (on top) once the trip's points are read.
        settle { map?.drawn<Polyline>("polylines")?.lastOrNull()?.points?.isNotEmpty() == true }
        val points = firstTripPoints()
        val route = points.map { LatLng(it.latitude() / 100000.0, it.longitude() / 100000.0) }
        assertLine(route, map!!.drawn<Polyline>("polylines").last().points)

        // The slider's 0..1 scrubs the car (the last marker added) over the route's points.
        val slider = full.findViewById<FluidSlider>(R.id.fluidSlider)
        val car = map!!.drawn<Marker>("markers").last()
        assertNear(route.first(), car.position)
        val i = route.size * 2 / 3
        slider.positionListener.invoke((i + 0.5f) / (route.size - 1))
        assertNear(route[i], car.position)
        assertEquals(SimpleDateFormat("HH:mm").format(Date(points[i].time() * 1000)), slider.bubbleText)

        // A tap some 20 m beside a point of the route puts the slider, and so the car, on that point.
        val j = route.size / 3
        map!!.field<GoogleMap.OnMapClickListener>("mapClickListener").onMapClick(LatLng(route[j].latitude + 0.0002, route[j].longitude))
        assertNear(route[j], car.position)
    }

    /** The line is drawn segment by segment, each with both of its ends. */
    private fun assertLine(route: List<LatLng>, line: List<LatLng>) {
        val segments = route.zipWithNext().flatMap { listOf(it.first, it.second) }
        assertEquals(segments.size, line.size)
        segments.zip(line).forEach { (want, got) -> assertNear(want, got) }
    }

    private fun assertNear(want: LatLng, got: LatLng) {
        // The app reads the stored coordinates back as floats.
        assertEquals(want.latitude, got.latitude, 1e-4)
        assertEquals(want.longitude, got.longitude, 1e-4)
    }

    private fun <T> GoogleMap.drawn(kind: String) = field<List<T>>(kind)

    @Suppress("UNCHECKED_CAST")
    private fun <T> GoogleMap.field(name: String) =
        GoogleMap::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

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

/*
 * Runs the whole geofence flow under Robolectric. Home connects to the camera, GeofenceActivity is
 * built directly, and the add button's result request is replayed into a real AddLocationActivity.
 * That activity's result is then handed back by hand. The map's markers and circles are read by
 * reflection, and after each save the camera's configuration is read back as doubles.
 */
package kr.vellebex.vueroid.ui.setting.geofence

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import kr.vellebex.testing.CameraRule
import kr.vellebex.testing.HomeScreen.Companion.settle
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.ui.BaseMainActivity2
import kr.vellebex.vueroid.ui.setting.addlocation.AddLocationActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Geofences: a place picked in AddLocationActivity is saved to the camera and drawn; removing clears it. */
@RunWith(RobolectricTestRunner::class)
class GeofenceTest {
    @get:Rule val cameraRule = CameraRule()

    /**
     * Reads the map's private list field with the given name; getDeclaredField throws if no such
     * field exists, and the cast to List<T> does not check the elements.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> GoogleMap.drawn(field: String) =
        GoogleMap::class.java.getDeclaredField(field).apply { isAccessible = true }.get(this) as List<T>

    /**
     * Yields null for a missing key; a stored 1 and a stored "1" both come back as 1.0, so checks
     * work either way.
     */
    private fun config(key: String) = cameraRule.camera.configuration[key]?.toString()?.toDouble()

    @Test
    fun pickedPlaceReachesCameraAndMapAndRemovingClearsIt() {
        cameraRule.camera.setPassword("camera-pass")
        cameraRule.camera.putInformation("userinitsetting", "1")
        val home = Robolectric.buildActivity(BaseMainActivity2::class.java).setup().get()
        cameraRule.connect()
        settle(80) { cameraRule.camera.requestLog.any { it.contains("getinformation") } }
        // With no condition, this settle only lets the work started by the connection run on.
        settle(80)

        // Settings opens the geofence screen with a plain intent.
        val controller = Robolectric.buildActivity(GeofenceActivity::class.java, Intent(home, GeofenceActivity::class.java)).setup()
        var geofence = controller.get()
        var mapFragment = geofence.supportFragmentManager.findFragmentById(R.id.fragment_geofence_map) as MapFragment
        settle(80) { geofence.findViewById<View>(R.id.layout_empty_position).visibility == View.VISIBLE }

        geofence.findViewById<View>(R.id.btn_add).performClick()
        // Taking the request consumes it; its intent both starts the add screen and matches the
        // result in receiveResult below.
        val pick = shadowOf(geofence).nextStartedActivityForResult
        val add = Robolectric.buildActivity(AddLocationActivity::class.java, pick.intent).setup().get()
        settle(80)
        // The marker asserted below sits exactly at this map centre, 37.5 and 127.0, so save takes
        // the place from where the camera points.
        add.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(37.5, 127.0), 16f))
        add.findViewById<View>(R.id.btn_save).performClick()
        // Delivers the add screen's result code and intent to the geofence activity as the answer
        // to the request taken above.
        shadowOf(geofence).receiveResult(pick.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        settle(80) { mapFragment.map.drawn<Marker>("markers").isNotEmpty() }
        assertEquals(LatLng(37.5, 127.0), mapFragment.map.drawn<Marker>("markers").single().position)
        assertEquals(1, mapFragment.map.drawn<Any>("circles").size)

        // Turned, the screen's new map draws the place again.
        controller.recreate()
        // After recreate the controller holds a new activity, so both the activity and its map
        // fragment are fetched again; the old ones are stale.
        geofence = controller.get()
        mapFragment = geofence.supportFragmentManager.findFragmentById(R.id.fragment_geofence_map) as MapFragment
        // While the new fragment's map is not yet usable, any exception from the lookup counts as
        // not drawn yet.
        settle(80) { runCatching { mapFragment.map.drawn<Any>("circles").isNotEmpty() }.getOrDefault(false) }
        assertEquals(LatLng(37.5, 127.0), mapFragment.map.drawn<Marker>("markers").single().position)

        geofence.findViewById<View>(R.id.btn_save).performClick()
        settle(80) { config("GeofenceMode0") == 1.0 }
        // The values are parsed into doubles, so a tiny delta is used for the exact coordinates.
        assertEquals(37.5, config("GeofenceLat0")!!, 1e-9)
        assertEquals(127.0, config("GeofenceLong0")!!, 1e-9)
        assertEquals(1.0, config("GeofenceMode0")!!, 0.0)

        // Closing slot 1 clears the circle on the map at once, but GeofenceMode0 only drops to 0
        // after the next save.
        geofence.findViewById<View>(R.id.selector_position1).findViewById<View>(R.id.btn_close).performClick()
        settle(80) { mapFragment.map.drawn<Any>("circles").isEmpty() }
        assertEquals(0, mapFragment.map.drawn<Any>("circles").size)
        geofence.findViewById<View>(R.id.btn_save).performClick()
        settle(80) { config("GeofenceMode0") == 0.0 }
        assertEquals(0.0, config("GeofenceMode0")!!, 0.0)
    }
}

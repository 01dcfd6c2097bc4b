/*
 * Shows a travel route on a Google Map inside a fragment that shares TravelDetailViewModel with
 * its activity. onCreateView wires the trace toggle and starts initObserver. One collector waits
 * for the map through onMapReadyCallbackFlow, then redraws everything through drawMapElements on
 * each map UI state. Two further collectors update the trace label and move the marker held in
 * currentMarker, recentring the camera only while trace mode is on. googleMap is assigned only
 * inside the map callback, so drawing is gated on that readiness signal.
 */
package kr.vellebex.vueroid.ui.travelDetail

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.FragmentTravelDetailMapBinding
import kr.vellebex.vueroid_cv.ui.travelDetail.TravelDetailMapUiState

@AndroidEntryPoint
class TravelDetailMapFragment : Hilt_TravelDetailMapFragment() {

    /**
     * Backing field for binding; reading binding while this is null throws.
     */
    private var _binding: FragmentTravelDetailMapBinding? = null
    val binding: FragmentTravelDetailMapBinding get() = _binding!!
    /**
     * Scoped to the activity, so this fragment reads the same instance the activity and its other
     * fragments use.
     */
    val viewModel: TravelDetailViewModel by activityViewModels()
    lateinit var googleMap: GoogleMap
    /**
     * Null until the first drawMapElements call, so the position updates in initObserver do
     * nothing before a route is drawn.
     */
    var currentMarker: Marker? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTravelDetailMapBinding.inflate(inflater)
        binding.traceLayout.setOnClickListener {
            viewModel.triggerTraceMode()
        }

        initObserver()
        return binding.root
    }

    /**
     * Emits true once, when the child SupportMapFragment with id travel_detail_map delivers its
     * map, after setting a 300 px top padding and disabling buildings. awaitClose keeps the flow
     * open until its collector is cancelled. If the child fragment is not found, nothing is ever
     * emitted.
     */
    fun onMapReadyCallbackFlow(): Flow<Boolean> = callbackFlow {
        val fragment = childFragmentManager.findFragmentById(R.id.travel_detail_map) as SupportMapFragment?
        fragment?.getMapAsync { map ->
            googleMap = map
            googleMap.setPadding(0, 300, 0, 0)
            googleMap.isBuildingsEnabled = false
            trySendBlocking(true)
        }
        awaitClose()
    }

    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Starts the three collectors each time the view lifecycle reaches CREATED and cancels
            // them when it falls below.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    onMapReadyCallbackFlow()
                        .filter { isReady -> isReady }
                        .transformLatest {
                            // Once the map is ready, switch to the view model's map state;
                            // collectLatest cancels an unfinished draw when a newer state arrives.
                            emitAll(viewModel.mapUiState)
                        }
                        .collectLatest { mapUiState ->
                            googleMap.clear()
                            // The preceding clear removes old markers and the polyline, including
                            // the one currentMarker points to, which drawMapElements then
                            // replaces.
                            drawMapElements(mapUiState)
                        }
                }
                launch {
                    // combine is used only for its side effect: the map state value is ignored,
                    // and the block reruns when either flow changes. The trace toggle is shown
                    // only for two or more GPS fixes.
                    viewModel.mapUiState.combine(viewModel.isOnTraceMode) { _, trace ->
                        val gps = viewModel.gpsData.gps
                        binding.traceLayout.isVisible = gps.size > 1
                        if (trace) {
                            binding.tvTraceCheck.text = "Trace On"
                        } else {
                            binding.tvTraceCheck.text = "Trace Off"
                        }
                    }.collect()
                }
                launch {
                    // Each new position or trace toggle moves the marker; in trace mode the camera
                    // also recentres on it at the current zoom.
                    viewModel.currentMarkerLatLngFlow.combine(viewModel.isOnTraceMode) { latLng, trace ->
                        if (trace) {
                            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, googleMap.cameraPosition.zoom)
                            googleMap.moveCamera(cameraUpdate)
                        }
                        currentMarker?.position = latLng
                    }.collect()
                }
            }
        }
    }

    fun drawMapElements(mapUiState: TravelDetailMapUiState) {
        val locationList = mapUiState.locationList
        // Nothing is drawn for an empty route; every later step relies on at least one location.
        if (locationList.isEmpty()) return
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationList[0], 12f))

        if (locationList.isNotEmpty()) {
            googleMap.addMarker(MarkerOptions().position(locationList.first()).icon(getBitmapDescriptor(requireContext(), R.drawable.ic_point_marker, 1)).anchor(0.5f, 0.5f))
            googleMap.addMarker(MarkerOptions().position(locationList.last()).icon(getBitmapDescriptor(requireContext(), R.drawable.ic_point_marker, 1)).anchor(0.5f, 0.5f))
        }

        // zipWithNext yields consecutive pairs, so interior points are added twice: [A, B, C]
        // gives A, B, B, C. A single location yields no pairs and an empty polyline.
        val polylineOptions =
            PolylineOptions().also {
                locationList.zipWithNext().forEach { (earlierLatlng, laterLatLng) ->
                    it.add(earlierLatlng, laterLatLng).width(20f).color(resources.getColor(R.color.dark))
                }
            }

        val polyline = googleMap.addPolyline(polylineOptions)

        // A tap within 100 m of the drawn path, measured geodesically, scans the GPS fixes for the
        // nearest one by haversine distance, starting from 6371 km. A fix missing either key
        // throws.
        googleMap.setOnMapClickListener { point ->
            val points = polyline.points
            if (points != null) {
                val threshold = 100.0
                if (PolyUtil.isLocationOnPath(point, points, true, threshold)) {
                    var shortestDistance = 6371.0
                    viewModel.gpsData.gps.forEach {
                        val lat = it["LATITUDE_FLOAT"]!!.toDouble()
                        val lng = it["LONGITUDE_FLOAT"]!!.toDouble()
                        val toLatLng = LatLng(lat, lng)
                        val calculationByDistance = calculationByDistance(point, toLatLng)
                        if (shortestDistance > calculationByDistance)
                            shortestDistance = calculationByDistance
                    }
                }
            }
        }

        val bounds = LatLngBounds.builder().apply {
            locationList.forEach { latLng ->
                include(latLng)
            }
        }
        // locationList is non-empty here, so this resolves to 100 px.
        val padding = if (locationList.isEmpty()) 200 else 100
        // One point cannot form a useful bounds box, so it gets a fixed street-level zoom of 17.
        // Longer routes are fitted to their bounds, then zoomed in to at least 8.5 if the fit left
        // them farther out.
        if (locationList.size == 1) {
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(locationList.first(), 17F)
            googleMap.moveCamera(cameraUpdate)
        } else {
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds.build(), padding)
            googleMap.moveCamera(cameraUpdate)
            if (googleMap.cameraPosition.zoom < 8.5f)
                googleMap.moveCamera(CameraUpdateFactory.zoomTo(8.5f))
        }
        // The car marker starts at the first route point. It is then moved to the first GPS fix
        // when there are at least two fixes, with a missing coordinate falling back to 0.0. With
        // fewer fixes it is hidden.
        currentMarker = googleMap.addMarker(
            MarkerOptions().position(locationList.first()).icon(
                getBitmapDescriptor(requireContext(), R.drawable.ic_car_marker, 2)
            )
        )

        val gps = viewModel.gpsData.gps
        if (gps.size > 1) {
            currentMarker?.position =
                LatLng(
                    gps.first()["LATITUDE_FLOAT"]?.toDouble() ?: 0.0,
                    gps.first()["LONGITUDE_FLOAT"]?.toDouble() ?: 0.0
                )
            currentMarker?.isVisible = true
        } else
            currentMarker?.isVisible = false
    }

    /**
     * Renders a drawable into a bitmap for a marker icon. A typesize of 1 gives 32 dp square; 2
     * gives 36 dp wide by 46 dp tall (36 × 1.3 = 46.8, truncated); any other value gives 36 dp
     * square.
     */
    fun getBitmapDescriptor(con: Context, id: Int, typesize: Int): BitmapDescriptor {
        val vectorDrawable = con.getDrawable(id)
        var imagesize = 32
        if (typesize != 1)
            imagesize = 36

        var h = dpToPx(imagesize)
        val w = dpToPx(imagesize)
        if (typesize == 2) {
            h = dpToPx((imagesize * 1.3).toInt())
        }

        // Throws if the drawable resource cannot be loaded.
        vectorDrawable!!.setBounds(0, 0, w, h)
        val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bm)
    }

    /**
     * Haversine great-circle distance in kilometres on a 6371 km sphere. For two points one degree
     * of latitude apart on the same meridian, dLat is 0.01745 rad, a is about 7.6e-5, c is
     * 0.01745, and the result is about 111.2 km. The unrounded value is returned.
     */
    private fun calculationByDistance(StartP: LatLng, EndP: LatLng): Double {
        val Radius = 6371 // radius of earth in Km
        val lat1 = StartP.latitude
        val lat2 = EndP.latitude
        val lon1 = StartP.longitude
        val lon2 = EndP.longitude
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
            sin(dLon / 2) * sin(dLon / 2)
        val c = 2 * asin(sqrt(a))
        val valueResult = Radius * c
        val km = valueResult / 1
        // The "####" pattern formats with no fraction digits, using DecimalFormat's default
        // half-even rounding.
        val newFormat = DecimalFormat("####")
        val kmInDec: Int = Integer.valueOf(newFormat.format(km))
        val meter = valueResult % 1000
        val meterInDec: Int = Integer.valueOf(newFormat.format(meter))
        return valueResult
    }

    /**
     * Uses the system display density rather than the context's; at density 2.75, 36 dp becomes 99
     * px, truncated.
     */
    private fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}

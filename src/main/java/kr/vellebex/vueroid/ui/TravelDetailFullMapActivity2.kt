/*
 * Shows one recorded trip on a full-screen Google map, with a slider to step through its GPS
 * points. init reads the trip's rows from DbAdapter using the intent extras, then requests the map
 * one second later. onMapReadyCallback draws the route, start and end markers and a car marker,
 * and fits the camera to the route. When there are at least two rows, slider moves drive the car
 * marker and the time bubble, tapping the route snaps the slider to the nearest point, and the
 * trace toggle makes the camera follow the car.
 */
package kr.vellebex.vueroid.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.ramotion.fluidslider.FluidSlider
import kotlin.jvm.internal.Ref
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.Activity2TravelDetailFullMapBinding
import kr.vellebex.vueroid.db.DbAdapter

class TravelDetailFullMapActivity2 : BaseActivity() {

    private var binding: Activity2TravelDetailFullMapBinding? = null

    private var supportmap: SupportMapFragment? = null

    /**
     * Opened in init and closed in onDestroy, so it stays open for the whole life of the activity.
     */
    private var mDb: DbAdapter? = null
    /**
     * These three intent extras are passed unchanged to the trip query in init.
     */
    private var apName: String? = null
    private var start: String? = null
    private var end: String? = null
    /**
     * When true, every slider move recentres the camera on the car marker.
     */
    private var trace_check_yn = false

    /**
     * Device density taken from system resources, used by dpToPx to turn dp into pixels.
     */
    private val sDy: Float = Resources.getSystem().displayMetrics.density
    /**
     * Each row maps a column name to a string; LATITUDE_FLOAT, LONGITUDE_FLOAT and COMPARE_TIME
     * are read here. init replaces the list before the map callback runs.
     */
    var travelDetailGpsData = ArrayList<HashMap<String, String>>()

    var onMapReadyCallback = OnMapReadyCallback { googleMap ->

        val mLocation = ArrayList<LatLng>()
        val fluidSlider = findViewById<FluidSlider>(R.id.fluidSlider);
        val boundsBuilder: LatLngBounds.Builder = LatLngBounds.Builder()
        // Padding in pixels for newLatLngBounds: 100 when rows exist, 200 for the fallback point.
        val boundsPadding = Ref.IntRef()

        boundsPadding.element = 50

        // 위치 값 만큼 for문
        if(travelDetailGpsData.size != 0){
            for (j in 0 until travelDetailGpsData.size) {
                // Both keys are read with !!, so a row missing either coordinate throws here.
                val lat = travelDetailGpsData[j]["LATITUDE_FLOAT"]!!.toDouble()
                val longi = travelDetailGpsData[j]["LONGITUDE_FLOAT"]!!.toDouble()
                mLocation.add(LatLng(lat, longi))
                boundsBuilder.include(LatLng(lat,longi))
            }
            boundsPadding.element = 100
        }else{
            // With no rows a single fixed fallback point is used, so mLocation[0] stays valid for
            // the camera and the car marker.
            mLocation.add(LatLng(37.566535, 126.977969))
            boundsBuilder.include(LatLng(37.566535, 126.977969))
            boundsPadding.element = 200
        }
        //카메라 위치와 줌을 설정
        googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(mLocation[0], 12f))
        //마커 생성
        if(travelDetailGpsData.size != 0) {
            // Start and end markers are added only for real data; with a single row both sit on
            // the same point.
            val option = MarkerOptions().position(mLocation[0])
            googleMap.addMarker(
                option.icon(
                    getBitmapDescriptor(
                        this,
                        R.drawable.ic_point_marker,
                        1
                    )
                )
                    .anchor(0.5f, 0.5f)
            )
            googleMap.addMarker(
                MarkerOptions().position(
                    mLocation[mLocation.size - 1]
                ).icon(
                    getBitmapDescriptor(
                        this,
                        R.drawable.ic_point_marker,
                        1
                    )
                ).anchor(0.5f, 0.5f)
            )
        }
        //폴리 라인 위치
        val polyOption = PolylineOptions()

        //출발 지점과 도착지점을 이어줄 vertex
        for (j in 0 until mLocation.size - 1) {
            // Each pair of neighbouring points is appended, so inner points appear twice in the
            // vertex list. With fewer than two points the loop does not run and the polyline has
            // no vertices.
            polyOption.add(mLocation[j],
                mLocation[j + 1]
            ).width(20f).color(resources.getColor(R.color.dark))
        }

        //카메라 줌 설정 (center,zoom)
        if( travelDetailGpsData.size == 1 ) {
            // A single point gives zero-size bounds, so a fixed close zoom is used instead. The
            // else branch also covers the empty case, fitting the fallback point with 200 px
            // padding.
            val cam = CameraUpdateFactory.newLatLngZoom(mLocation[0], 17f)
            googleMap.animateCamera(cam)
        } else {
            val bounds = boundsBuilder.build()
            val cameraUpdate =
                CameraUpdateFactory.newLatLngBounds(bounds, boundsPadding.element)
            googleMap.animateCamera(cameraUpdate)
        }

        val options = MarkerOptions()
            .position(mLocation[0])
            .icon(getBitmapDescriptor(this, R.drawable.ic_car_marker, 2))

        // The car uses the taller typesize 2 icon and starts at the first point.
        var marker: Marker? = googleMap!!.addMarker(options)
        val polyline = googleMap.addPolyline(polyOption)

        var tempPosition = 0

        val seek_start = 0
        val seek_end = travelDetailGpsData.size - 1
        // Because seek_start is 0, this equals the last index n-1; for 11 rows it is 10.
        val seek_diff = seek_start + (seek_end - seek_start)
        // snap the slider to the nearest recorded point when the route is tapped
        googleMap.setOnMapClickListener { latlng: LatLng? ->
            val bolTouch: Boolean = PolyUtil.isLocationOnPath(
                latlng!!, polyline.points, true, 100.0
            )
            // Set to 1 only when the tap is within 100 m of the route (geodesic test) and a
            // nearest row was found. This guards the slider update below.
            var beforePosition = 0
            if (bolTouch) {
                // The search starts at the Earth's radius in km, so any real point wins. The
                // strict comparison keeps the earliest row when distances tie.
                var des = 6371.0
                var beforeDistance = 0.0
                for (index in 0 until travelDetailGpsData.size) {
                    val lat = travelDetailGpsData[index]["LATITUDE_FLOAT"]!!.toDouble()
                    val longi = travelDetailGpsData[index]["LONGITUDE_FLOAT"]!!.toDouble()
                    beforeDistance =
                        CalculationByDistance(latlng, LatLng(lat, longi))
                    if (des > beforeDistance) {
                        tempPosition = index
                        beforePosition = 1
                        des = beforeDistance
                    }
                }
            }

            // The size check avoids dividing by a seek_diff of 0. For example, nearest index 5 out
            // of 11 rows gives position 5/10 = 0.5.
            if (travelDetailGpsData.size > 1 && beforePosition != 0) {
                fluidSlider.position = tempPosition / seek_diff.toFloat()
            }
        }

        if( travelDetailGpsData.size > 1 ) {
            // Turning the toggle off restores the whole-route view with the same bounds and
            // padding used at start-up.
            binding!!.rlDriveTrace.setOnClickListener {
                trace_check_yn = !trace_check_yn

                if (trace_check_yn) {
                    binding!!.tvTraceCheck.setText("Trace On")
                    fluidSlider.position = fluidSlider.position
                } else {
                    binding!!.tvTraceCheck.setText("Trace Off")
                    val bounds = boundsBuilder.build()
                    val cameraUpdate =
                        CameraUpdateFactory.newLatLngBounds(bounds, boundsPadding.element)
                    googleMap.animateCamera(cameraUpdate)
                }
            }

            binding!!.fluidSlider.visibility = View.VISIBLE
            binding!!.rlDriveTrace.visibility = View.VISIBLE

            // converting seekbar value to time string
            fluidSlider.positionListener = { p: Float ->
                val i = seek_start + (seek_diff * p).toInt()
                fluidSlider.bubbleText = "" + travelDetailGpsData[i]["COMPARE_TIME"]
                if (marker != null) {
                    // The index is found by truncating (n-1)*p. With 11 rows, p=0.37 gives 3.7, so
                    // index 3; p=1 gives 10, the last row. This keeps the index in range for p
                    // from 0 to 1.
                    val lat = travelDetailGpsData[i]["LATITUDE_FLOAT"]!!.toDouble()
                    val longi = travelDetailGpsData[i]["LONGITUDE_FLOAT"]!!.toDouble()
                    marker!!.position = LatLng(lat, longi)
                }

                if (trace_check_yn) {
                    val lat = travelDetailGpsData[i]["LATITUDE_FLOAT"]!!.toDouble()
                    val longi = travelDetailGpsData[i]["LONGITUDE_FLOAT"]!!.toDouble()
                    val tralatLng = LatLng(lat, longi)
                    // Keeps the current zoom and only recentres. moveCamera is used rather than
                    // animateCamera, so the view jumps with each slider step.
                    val cam: CameraUpdate = CameraUpdateFactory.newLatLngZoom(tralatLng, googleMap.getCameraPosition().zoom)
                    googleMap.moveCamera(cam)
                }
            }

            // The slider starts at the first row. Its end labels show the first and last
            // COMPARE_TIME values.
            fluidSlider.position = 0.0f
            fluidSlider.colorBar = resources.getColor(R.color.selector_bottom_menu_color, null)
            fluidSlider.startText = "" + travelDetailGpsData.get(0)["COMPARE_TIME"]
            fluidSlider.endText = "" + travelDetailGpsData[travelDetailGpsData.size - 1]["COMPARE_TIME"]
            fluidSlider.setAlpha(0.5f)

            // marker position change
            if (marker != null) {
                val lat = travelDetailGpsData[0]["LATITUDE_FLOAT"]!!.toDouble()
                val longi = travelDetailGpsData[0]["LONGITUDE_FLOAT"]!!.toDouble()
                marker!!.position = LatLng(lat, longi)
            }

            if (marker != null) {
                marker!!.isVisible = true
            }

        }else{
            // With zero or one row there is nothing to step through, so the slider, the toggle and
            // the car marker are hidden.
            binding!!.fluidSlider.visibility = View.GONE
            binding!!.rlDriveTrace.visibility = View.GONE
            if (marker != null) {
                marker!!.isVisible = false
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The screen stays on while this activity is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this,R.layout.activity2_travel_detail_full_map)
        init()

        // Pads the root view by the system bar insets and consumes them, so child views do not
        // receive them again.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        // The bars stay hidden and reappear only briefly after a swipe from the edge.
        WindowCompat.getInsetsController(window, window.decorView).also { windowInsetsController ->
            // Configure the behavior of the hidden system bars
            windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

            // Hide both the status bar and the navigation bar
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the connection opened in init.
        if(mDb != null) {
            mDb!!.close()
            mDb = null
        }
    }

    private fun init() {
        binding!!.travelDetailFullMapBack.setOnClickListener {
            finish()
        }

        mDb = DbAdapter(mCtx)
        mDb!!.open()

        apName = intent.getStringExtra("apName")
        start = intent.getStringExtra("start")
        end = intent.getStringExtra("end")

        //맵 주행, 미주행 데이터 검색
        travelDetailGpsData = mDb!!.getTravelDetailData(apName, start, end, 1)
        supportmap = supportFragmentManager.findFragmentById(R.id.travel_detail_full_map) as SupportMapFragment?
        Handler(Looper.getMainLooper()).postDelayed({
            supportmap!!.getMapAsync(onMapReadyCallback)
        }, 1000)
    }
    /**
     * Haversine distance in km: a = sin²(dLat/2) + cos(lat1)·cos(lat2)·sin²(dLon/2), then c =
     * 2·asin(√a) and distance = 6371·c. Points 1° of latitude apart on the same meridian give c ≈
     * 0.01745, about 111.2 km.
     */
    fun CalculationByDistance(StartP: LatLng, EndP: LatLng): Double {
        val Radius = 6371 // radius of earth in Km
        val lat1 = StartP.latitude
        val lat2 = EndP.latitude
        val lon1 = StartP.longitude
        val lon2 = EndP.longitude
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(
            dLat / 2
        ) + (cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2))
                * sin(dLon / 2) * sin(dLon / 2))
        val c = 2 * asin(sqrt(a))
        val valueResult = Radius * c
        return valueResult // output distance, in Km
    }
    /**
     * Draws a drawable into an ARGB_8888 bitmap for a marker icon. typesize 1 gives 32×32 dp,
     * typesize 2 gives 36×46 dp (36·1.3 = 46.8, truncated), and any other value gives 36×36 dp. At
     * density 3, type 2 becomes 108×138 px. A missing drawable makes the !! below throw.
     */
    fun getBitmapDescriptor(con: Context, id: Int, typesize: Int): BitmapDescriptor {
        val vectorDrawable = con.getDrawable(id)
        var height = 0
        var width = 0
        if (typesize == 1) {
            width = dpToPx(32);
            height = dpToPx(32);
        } else {
            width = dpToPx(36)
            height = dpToPx(36)
        }
        if( typesize == 2 ) {
            width = dpToPx(36)
            height = dpToPx((36 * 1.3).toInt())
        }

        vectorDrawable!!.setBounds(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width,
            height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun  getSDy(): Float {
        return sDy
    }
    /**
     * The result is truncated, not rounded: 32 dp at density 2.625 gives 84 px.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * getSDy()).toInt()
    }
}

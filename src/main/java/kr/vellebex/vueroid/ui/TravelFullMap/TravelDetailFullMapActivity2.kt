/*
 * Shows one recorded drive full screen on a Google map. It reads the apName, start and end extras
 * and asks the view model for that drive's data. Once the map is ready, it collects the view
 * model's gps flow and calls draw() for each emission. draw() turns the list of coordinate maps
 * into a route line, start and end markers, a car marker and a slider that moves the car along the
 * recorded points; tapping near the route snaps the slider to the closest point. draw() needs
 * googleMap to be set first and returns early until the map callback has assigned it.
 */
package kr.vellebex.vueroid.ui.TravelFullMap

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.ramotion.fluidslider.FluidSlider
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kr.vellebex.data.db.DbAdapter
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.Activity2TravelDetailFullMapBinding
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

@AndroidEntryPoint
class TravelDetailFullMapActivity2: Hilt_TravelDetailFullMapActivity2() {

    private val viewModel: TravelFullMapViewModel by viewModels()
    private var binding: Activity2TravelDetailFullMapBinding? = null
    /**
     * Each entry is one recorded point with string values under LATITUDE_FLOAT, LONGITUDE_FLOAT
     * and COMPARE_TIME; the coordinates are parsed to Double wherever they are read.
     */
    var travelDetailGpsData: ArrayList<HashMap<String, String>> = arrayListOf()
    private lateinit var googleMap: GoogleMap
    private var supportmap: SupportMapFragment? = null
    /**
     * When true, moving the slider also moves the camera onto the car marker; the Trace button
     * flips it.
     */
    var trace_check_yn = false

    private var mDb: DbAdapter? = null
    private var apName: String? = null
    private var start: String? = null
    private var end: String? = null
    /**
     * Taken from the system Resources rather than this activity's, so dpToPx works before any view
     * exists.
     */
    val sDy: Float = Resources.getSystem().displayMetrics.density

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set on the window before super.onCreate, so the screen stays on for the
        // whole time the map is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity2_travel_detail_full_map)
        init()
        initObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the adapter opened in init() and clears the reference so the closed adapter is
        // not used again.
        if (mDb != null) {
            mDb?.close()
            mDb = null
        }
    }

    private fun init() {
        binding!!.travelDetailFullMapBack.setOnClickListener { finish() }

        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Hides the status and navigation bars; a swipe brings them back only for a moment.
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        mDb = DbAdapter(this)
        mDb!!.open()

        apName = intent.getStringExtra("apName")
        start = intent.getStringExtra("start")
        end = intent.getStringExtra("end")

        // The !! operators throw if the launching intent left out apName, start or end, so all
        // three extras are required.
        val param = mapOf("AP_NAME" to apName!!,"START" to start!!,"END" to end!!)
        viewModel.getTravelDetailDriveData(param)


        // The map loads asynchronously, so data collection is started only from
        // onMapReadyCallback.
        supportmap = supportFragmentManager.findFragmentById(R.id.travel_detail_full_map) as SupportMapFragment?
        supportmap?.getMapAsync(onMapReadyCallback)
    }


    fun draw() {
        if(!::googleMap.isInitialized) return

        var latlticelist_data: ArrayList<LatLng> = arrayListOf()
        val slider = findViewById<FluidSlider>(R.id.fluidSlider)
        var builder = LatLngBounds.Builder()
        //마커 사이간 구간 카메라 뷰율 표정
        var cameramarginzize = 50

        // Every recorded point goes into both the line list and the bounds builder, so the camera
        // bounds cover the whole route.
        if (travelDetailGpsData.size != 0){
            for (i in 0 until travelDetailGpsData.size) {
                latlticelist_data.add(
                    LatLng(
                        travelDetailGpsData[i]["LATITUDE_FLOAT"]!!.toDouble(),
                        travelDetailGpsData[i]["LONGITUDE_FLOAT"]!!.toDouble()))
                builder.include(LatLng(travelDetailGpsData[i]["LATITUDE_FLOAT"]!!.toDouble(), travelDetailGpsData[i]["LONGITUDE_FLOAT"]!!.toDouble()));
            }
            cameramarginzize = 100
        } else {
            //주행 데이터가 없을 때 기본 위치
            var lat = 37.566535
            var lon = 126.977969
            latlticelist_data.add(LatLng(lat, lon))
            builder.include(LatLng(lat, lon));
            cameramarginzize = 200
        }



        // Start and end markers use the smaller size (typesize 1); with a single point both
        // markers land on the same spot.
        if (travelDetailGpsData.size != 0){
            googleMap.addMarker(
                MarkerOptions().position(latlticelist_data[0]).icon(
                    this.getBitmapDescriptor(this, R.drawable.ic_point_marker, 1)
                ).anchor(0.5f, 0.5f)
            )
            googleMap.addMarker(
                MarkerOptions().position(latlticelist_data[latlticelist_data.size - 1])
                    .icon(
                        this.getBitmapDescriptor(
                            this, R.drawable.ic_point_marker, 1
                        )
                    ).anchor(0.5f, 0.5f)
            )
        }

        var polylinelist: PolylineOptions? = PolylineOptions()
        // The loop runs size − 1 times, so a single point gives a line with no segments.
        for (i in 0 until latlticelist_data.size - 1) {
            polylinelist!!.add(latlticelist_data[i], latlticelist_data[i + 1])
                .width(20f)
                .color(resources.getColor(R.color.dark))
        }

        //Marker  일 때 카메라 뷰 위치
        if (travelDetailGpsData.size == 1) {
            // A single point would make zero-size bounds, so a fixed zoom of 17 is used instead;
            // two or more points are fitted with the padding chosen above (100 px).
            val newLatLngZoom: CameraUpdate = CameraUpdateFactory.newLatLngZoom(latlticelist_data[0], 17f)
            googleMap.moveCamera(newLatLngZoom)
        } else if(travelDetailGpsData.size > 1){
            val bounds: LatLngBounds = builder.build()
            val cu: CameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, cameramarginzize);
            googleMap.moveCamera(cu)
        } else {
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(latlticelist_data[0], 17f))
        }


        // Created for every case but shown only when there are at least two points (see the
        // branches at the end).
        val addCarmerkerOper = MarkerOptions().position(latlticelist_data[0])
            .icon(this.getBitmapDescriptor(this, R.drawable.ic_car_marker, 2))

        //이동마커
        val movemarker = googleMap.addMarker(addCarmerkerOper)

        //폴로리 그라우드용
        val polyline1: Polyline = googleMap.addPolyline(polylinelist!!)

        //폴리라인 클릭시 좌표값 추출 (전의 좌표값이랑 비교)
        var analyClickLatlngdata_1: Int = 0
        // The last valid index; it maps slider position 0..1 onto the point indices, e.g. 11
        // points give 10, so position 0.5 means index 5.
        val analyClickLatlngdata_2: Int = travelDetailGpsData.size - 1

        googleMap.setOnMapClickListener { latlng ->

            val contains = PolyUtil.isLocationOnPath(latlng, polyline1.getPoints(), true, 100.0)
            // This is the starting upper bound in km; only points closer than this can be picked
            // as nearest.
            var distanceData = 6371.0
            var positionHolder:Boolean = false
            if (contains){
                for (i in 0 until travelDetailGpsData.size) {
                    var mainCoordinate = LatLng(
                        travelDetailGpsData[i]["LATITUDE_FLOAT"]!!.toDouble(),
                        travelDetailGpsData[i]["LONGITUDE_FLOAT"]!!.toDouble())

                    // A linear scan keeps the index of the smallest haversine distance; it is
                    // stored in a variable outside the listener, so it persists between taps.
                    val distance = CalculationByDistance(latlng, mainCoordinate)
                    if(distanceData > distance)  {
                        distanceData = distance
                        analyClickLatlngdata_1 = i
                        positionHolder = true
                    }
                }
            }

            // A single point would make the divisor 0; for 11 points with the nearest at index 7,
            // the slider moves to 7/10 = 0.7.
            if(travelDetailGpsData.size > 1) {
                if(positionHolder) {
                    slider.setPosition ((analyClickLatlngdata_1.toFloat() / analyClickLatlngdata_2.toFloat()))
                }
            }
        }

        //여기는 주행 데이터가 1개 이상이면
        if(travelDetailGpsData.size > 1) {
            //trace on/off 체크 버튼
            binding!!.rlDriveTrace.setOnClickListener {
                trace_check_yn = !trace_check_yn
                if (trace_check_yn){
                    binding!!.tvTraceCheck.text = "Trace On"
                    slider.setPosition(slider.position)
                }else{
                    binding!!.tvTraceCheck.text = "Trace Off"
                    // Turning tracing off fits the camera back to the whole route with the same
                    // padding as the first view.
                    val bounds: LatLngBounds = builder.build()
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, cameramarginzize));
                }
            }

            binding!!.fluidSlider.visibility = View.VISIBLE
            binding!!.rlDriveTrace.visibility = View.VISIBLE

            slider.setPositionListener { pos ->
                val text = "${travelDetailGpsData[( analyClickLatlngdata_2 * pos).toInt()]["COMPARE_TIME"]}"
                slider.bubbleText = text
                movemarker?.position = LatLng(
                    travelDetailGpsData[(analyClickLatlngdata_2 * pos).toInt()]["LATITUDE_FLOAT"]!!.toDouble(),
                    travelDetailGpsData[(analyClickLatlngdata_2 * pos).toInt()]["LONGITUDE_FLOAT"]!!.toDouble())
                if (trace_check_yn) {
                    // Keeps the current zoom level so that following the car does not reset the
                    // user's zoom.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(
                        travelDetailGpsData[(analyClickLatlngdata_2 * pos).toInt()]["LATITUDE_FLOAT"]!!.toDouble(),
                        travelDetailGpsData[(analyClickLatlngdata_2 * pos).toInt()]["LONGITUDE_FLOAT"]!!.toDouble())
                        , googleMap.cameraPosition.zoom))
                }
            }

            // set start position
            val position = 0
            // Position 0 matches the start text and the car marker placed on point 0 below.
            slider.setPosition(position.toFloat()) // 0..1
            slider.setColorBar(resources.getColor(R.color.selector_bottom_menu_color, null));

            slider.setStartText("${travelDetailGpsData[0]["COMPARE_TIME"]}")
            slider.setEndText("${travelDetailGpsData[analyClickLatlngdata_2]["COMPARE_TIME"]}")
            slider.setAlpha(0.5f)

            movemarker?.position = LatLng(
                travelDetailGpsData[0]["LATITUDE_FLOAT"]!!.toDouble(),
                travelDetailGpsData[0]["LONGITUDE_FLOAT"]!!.toDouble())
            movemarker?.isVisible = true
            //여기는 주행 데이터가 1개 이하 아니면
        }else {
            // With fewer than two points there is no track to play back, so the slider, the Trace
            // toggle and the car marker are hidden.
            binding!!.fluidSlider.visibility = View.GONE
            binding!!.rlDriveTrace.visibility = View.GONE
            movemarker?.isVisible = false
        }
    }

    //위도 경도 거리 구하는 함수
    fun CalculationByDistance(StartP: LatLng, EndP: LatLng): Double {
        val lat1 = StartP.latitude
        val lat2 = EndP.latitude
        val lon1 = StartP.longitude
        val lon2 = EndP.longitude
        val Radius = 6371// radius of earth in Km
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = (sin(dLat / 2) * sin(dLat / 2)
                + (cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2))
                * sin(dLon / 2) * sin(dLon / 2)))
        val c = 2 * asin(sqrt(a))
        return Radius * c
    }

    /**
     * Each value from the flow replaces travelDetailGpsData and triggers a redraw; collection
     * lives in lifecycleScope, so it stops when the activity is destroyed.
     */
    var onMapReadyCallback: OnMapReadyCallback = OnMapReadyCallback {
        googleMap = it
        lifecycleScope.launch {
            viewModel.gps.collect { data ->
                travelDetailGpsData = data.gps

                // An empty track with a known start location gets that location as its only point,
                // so draw() shows one centered point instead of the default coordinate.
                if(data.gps.isEmpty() && data.startLocation?.first != null && data.startLocation?.second != null ) {
                    data.gps.add(hashMapOf("LATITUDE_FLOAT" to data.startLocation?.first.toString(),"LONGITUDE_FLOAT" to data.startLocation?.second.toString()))
                }

                // data.gps is the same list that was assigned above, so this assignment only
                // matters once the fallback point has been added.
                travelDetailGpsData = data.gps
                draw()
            }
        }
    }

    /**
     * Draws a drawable into a bitmap of fixed dp size. typesize 1 gives 32×32 dp, and any other
     * value gives 36 dp wide. typesize 2 also makes it taller: 36 × 1.3 = 46.8 truncates to 46 dp.
     * At density 2.0, the car marker is therefore 72×92 px.
     */
    fun getBitmapDescriptor(con: Context, id: Int, typesize: Int): BitmapDescriptor {
        val vectorDrawable = con.getDrawable(id)
        var sizeVal_width = 32
        var sizeVal_hight = 32
        if(typesize == 1) { //시작점 도착 점
            sizeVal_width = 32
            sizeVal_hight = 32
        } else {
            sizeVal_width = 36
            sizeVal_hight = 36
        }

        val w = dpToPx(sizeVal_width)
        var h = dpToPx(sizeVal_hight)
        if (typesize == 2) { //이동 마커
            h = dpToPx((sizeVal_hight * 1.3).toInt())
        }
        // The bounds must match the bitmap size, or the drawable would render at its own size and
        // be cropped or leave blank space.
        vectorDrawable!!.setBounds(0, 0, w, h)

        val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bm)
    }

    /**
     * The result is truncated, so 32 dp at density 1.5 gives 48 px and 33 dp gives 49 px, not
     * 49.5.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * sDy).toInt()
    }



    private fun initObserver() {

    }

}

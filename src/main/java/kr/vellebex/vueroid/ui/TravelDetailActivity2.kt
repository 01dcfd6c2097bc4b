/*
 * Shows one recorded trip or parking entry: a summary panel, a Google map of its GPS track, and a
 * horizontal pager for stepping through the other entries in the same list. The list and starting
 * index come from the launching intent. getData reloads everything for the current position from
 * DbAdapter, and runs on every onResume, page snap, arrow tap and scrubber step. The map is drawn
 * in onMapReadyCallback, which also sets the car marker and the scrubber used later by
 * onSeekBarChangeListener. googleMap and mkr are therefore null until that callback has run at
 * least once.
 */
package kr.vellebex.vueroid.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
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
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.TravelDetailListAdapter
import kr.vellebex.vueroid.databinding.Activity2TravelDetailBinding
import kr.vellebex.vueroid.db.DbAdapter
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.util.recyclerview.CirclePagerIndicatorDecoration
import android.graphics.drawable.Drawable

/**
 * The layout calls onClick through the data-binding variable set in onCreate, so the onClick view
 * ids must match that layout.
 */
class TravelDetailActivity2 : BaseActivity(){
    /**
     * start and end come from the selected row's START and END values, which the code uses as
     * epoch seconds. They are the key for the detail query, for deletion and for the full-map
     * screen.
     */
    private var start: String? = null
    private var end: String? = null
    private var binding: Activity2TravelDetailBinding? = null
    private var apName: String? = null
    private var compareDate: String? = null
    private var compareStartTime: String? = null
    private var compareEndTime: String? = null
    private var supportmap: SupportMapFragment? = null

    /**
     * mkr is the car marker that the scrubber moves. It is assigned only inside
     * onMapReadyCallback.
     */
    var mkr: Marker? = null
    private var type: String? = null
    /**
     * position indexes travelData and is the single source of the current entry. Arrows, snap
     * flings and the counter text all read or write it.
     */
    private var position = 0
    private var travelData = ArrayList<HashMap<String, String>>()

    private val format01: DateFormat = SimpleDateFormat("yyyy.MM.dd")
    /**
     * This default pattern is replaced in onCreate by the locale pattern from resources.
     */
    private var format02: DateFormat = SimpleDateFormat("dd/MM/yyyy")
    /**
     * Rows from query flag 0. Only the last row is read, for the summary figures.
     */
    private var travelDetailDriveData = ArrayList<HashMap<String, String>>()
    /**
     * Rows from query flag 1. Each row carries LATITUDE_FLOAT, LONGITUDE_FLOAT and COMPARE_TIME,
     * and list order is the track order drawn and scrubbed.
     */
    private var travelDetailGpsData = ArrayList<HashMap<String, String>>()
    var snapHelper: LinearSnapHelper? = null
    private var googleMap: GoogleMap? = null
    /**
     * unitMenuFlag selects kilometre output. When true, the stored figures are scaled by 1.61 and
     * labelled with kilometre strings. Otherwise they are shown raw with mile strings.
     */
    private var unitMenuFlag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The keep-screen-on flag is added before super.onCreate, so it is already on the window
        // when the content view is created.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity2_travel_detail)
        binding?.activity = this

        val sdfLocalDate: String? = resources.getString(R.string.sdf_local_date)
        format02 = SimpleDateFormat(sdfLocalDate)

        // The cast is unchecked. A missing or differently typed extra fails here, before anything
        // is drawn.
        travelData = intent.getSerializableExtra("travelData") as ArrayList<HashMap<String, String>>
        position = intent.getIntExtra("position", 0)
        unitMenuFlag = intent.getBooleanExtra("unitMenuFlag", false)

        // The adapter opened here stays open for the whole activity life and is closed in
        // onDestroy.
        mDb = DbAdapter(mCtx)
        mDb!!.open()

        // The system-bar insets are applied as root padding and then reported as CONSUMED, so
        // child views receive no further insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { v, windowInsets ->
            val insets =
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                insets.left,
                insets.top,
                insets.right,
                insets.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onResume() {
        super.onResume()

        // init runs on every resume, not once. Returning from the Wi-Fi panel or the full map
        // therefore reloads data and rechecks connectivity.
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
        // progressDialog and mDb are nulled after release, so a later mDb!! access fails fast
        // instead of using a closed database.
        progressDialog = null
        mDb?.close()
        mDb = null

    }
    fun testGetWiFi() {
        // Settings.Panel.ACTION_WIFI opens the system Wi-Fi panel, which is an Android 10+ API.
        // The result is picked up indirectly, because onResume re-runs init.
        val panelIntent = Intent(Settings.Panel.ACTION_WIFI)
        startActivityForResult(panelIntent, 999)
    }
    fun onClick(v: View) {

        when (v.id) {
            R.id.travel_detail_back -> {
                // RESULT_OK is set on a plain back as well, so the caller cannot tell a back press
                // from a deletion by the result code alone.
                setResult(RESULT_OK)
                finish()
            }
            R.id.travel_detail_date_backward_layout -> {
                if (googleMap != null) {
                    // The map is cleared before stepping so the old route is not left visible
                    // while the next getData waits out its delayed map redraw.
                    googleMap?.clear()
                }
                // dataPosition takes 0 to move back and any other value to move forward.
                dataPosition(0)
            }
            R.id.travel_detail_date_forward_layout -> {
                if (googleMap != null) {
                    googleMap?.clear()
                }
                dataPosition(1)
            }
            R.id.travel_detail_delete -> {
                dataDelete()
            }
            R.id.travel_detail_map_error, R.id.tv_wifioff ->{
                testGetWiFi()
            }
            R.id.travel_detail_map_full -> {
                // Only the entry key (apName, start, end) is passed on. The full-map screen must
                // query its own data.
                val intentFullMap = Intent(mCtx, TravelDetailFullMapActivity2::class.java)
                intentFullMap.putExtra("apName", apName)
                intentFullMap.putExtra("start", start)
                intentFullMap.putExtra("end", end)
                startActivity(intentFullMap)
            }
        }
    }

    private fun init() {
        getData()
    }

    private fun getData() {
        // Every field is re-read from the row at position, so this method doubles as the
        // page-change handler.
        apName = travelData[position]["AP_NAME"]
        compareDate = travelData[position]["COMPARE_DATE"]
        compareStartTime = travelData[position]["COMPARE_START_TIME"]
        compareEndTime = travelData[position]["COMPARE_END_TIME"]
        start = travelData[position]["START"]
        end = travelData[position]["END"]
        type = travelData[position]["TYPE"]


        // The fourth argument picks the data set. 0 feeds driveData and parkData, and 1 feeds the
        // map and scrubber.
        travelDetailDriveData = mDb!!.getTravelDetailData(
            apName,
            start,
            end,
            0
        )

        travelDetailGpsData = mDb!!.getTravelDetailData(
            apName,
            start,
            end,
            1
        )


        // With no summary rows, driveData and parkData would index size-1 = -1, so the screen
        // reports an error and closes first.
        if (travelDetailDriveData.size == 0) {
            Utils.toastShowing(mCtx, getString(R.string.travel_detail_error_msg))
            finish()
            return
        }


        // The map is shown only when Utils.getOnlineType is non-zero and Utils.isSSIDCheck returns
        // false. Otherwise the error view, which opens the Wi-Fi panel, replaces it.
        if(Utils.getOnlineType(mCtx) != 0 && !Utils.isSSIDCheck(mCtx, wifiManager)){
            binding!!.travelDetailMapError.visibility = View.GONE
            binding!!.travelDetailMapLayout.visibility = View.VISIBLE

            // getMapAsync is posted one second later on the main looper. Each getData call queues
            // another post, and each one reruns onMapReadyCallback, which clears and redraws the
            // map.
            supportmap = supportFragmentManager
                .findFragmentById(R.id.travel_detail_map) as SupportMapFragment?

            Handler().postDelayed({ supportmap!!.getMapAsync(onMapReadyCallback) }, 1000)
        }else{
            binding!!.travelDetailMapError.visibility = View.VISIBLE
            binding!!.travelDetailMapLayout.visibility = View.GONE
        }

        // The title is the base title plus a drive suffix when TYPE is "1", and a parking suffix
        // for any other TYPE.
        binding!!.travelDetailTitle.text = StringBuilder().append(getString(R.string.travel_detail_title)).append(
            mCtx.getString(
                if (type == "1") R.string.travel_item_type01 else R.string.travel_item_type02
            )
        ).toString()


        if(Locale.getDefault().language == "ja"){
            // For a Japanese locale the title is reset to the base string, so the suffix is
            // dropped.
            binding!!.travelDetailTitle.text = getString(R.string.travel_detail_title)
        }

        // The counter is 1-based. For example, position 2 of 10 entries shows "3/10".
        binding!!.travelDetailCount.text = (position + 1).toString() + "/" + travelData.size

        // The seekbar is disabled and only shows progress. For example, max 20 with progress 3
        // marks the third entry.
        binding!!.pagerSeekbar.setMax(travelData.size)
        binding!!.pagerSeekbar.setProgress(position + 1)
        binding!!.pagerSeekbar.setEnabled(false)

        if (type == "1") {
            binding!!.travelDetailDrive.visibility = View.VISIBLE
            binding!!.travelDetailPark.visibility = View.GONE
            driveData()
        } else {
            binding!!.travelDetailDrive.visibility = View.GONE
            binding!!.travelDetailPark.visibility = View.VISIBLE
            parkData()
        }


        // The null check makes the RecyclerView and snap helper set up only on the first getData.
        // Later calls reuse them and only update the shown data.
        if (snapHelper == null) {
            snapHelper = object : LinearSnapHelper() {
                override fun findTargetSnapPosition(
                    layoutManager: RecyclerView.LayoutManager,
                    velocityX: Int,
                    velocityY: Int
                ): Int {
                    // The snap target is always one item from the centred view, chosen by fling
                    // direction alone, however fast the fling.
                    val centerView =
                        findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
                    val position = layoutManager.getPosition(centerView)
                    var targetPosition: Int = RecyclerView.NO_POSITION

                    if (layoutManager.canScrollHorizontally())
                        // A negative velocity steps back. A zero or positive velocity steps
                        // forward.
                        targetPosition = if (velocityX < 0)
                            position - 1 else position + 1
                    if (layoutManager.canScrollVertically())
                        targetPosition = if (velocityY < 0)
                            position - 1 else position + 1
                    val firstItem = 0
                    val lastItem = layoutManager.itemCount - 1
                    // The target is clamped to the list. For example, 5 items at position 4 with a
                    // forward fling gives 5, which is clamped to 4, so no reload happens.
                    targetPosition = min(lastItem, max(targetPosition, firstItem))
                    // The reload runs from inside the fling handling, before the scroll settles.
                    // It is skipped when the clamp leaves the position unchanged.
                    if (this@TravelDetailActivity2.position != targetPosition) {
                        googleMap?.clear()
                        this@TravelDetailActivity2.position = targetPosition
                        getData()
                    }
                    return targetPosition
                }
            }

            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            binding!!.rcList.layoutManager = layoutManager
            binding!!.rcList.itemAnimator = DefaultItemAnimator()
            binding!!.rcList.adapter = TravelDetailListAdapter(this, travelData)
            // attachToRecyclerView throws if the RecyclerView already has an OnFlingListener, so
            // any existing one is removed first.
            binding!!.rcList.setOnFlingListener(null)
            // Above 15 entries a progress bar is used. Otherwise a circle indicator is drawn as an
            // item decoration, one dot per entry.
            if (travelData.size > 15) {
                binding!!.pagerSeekbar.visibility = View.VISIBLE
            } else {
                binding!!.pagerSeekbar.visibility = View.GONE
                binding!!.rcList.addItemDecoration(CirclePagerIndicatorDecoration())
            }

            snapHelper?.attachToRecyclerView(binding!!.rcList)
            // This jumps without animation so the list opens on the intent's starting index.
            binding!!.rcList.scrollToPosition(position)
        }
    }

    private fun driveData() {
        // 거리
        var distance: Int
        var speedMax: Int
        var speedAvg: Int

        if (unitMenuFlag) {
            // 0f + forces Float arithmetic before Math.round. For example, DISTANCE "10" gives 10
            // × 1.61 = 16.1, which rounds to 16.
            distance = Math.round(0f + travelDetailDriveData
                [travelDetailDriveData.size-1]["DISTANCE"]!!.toInt() * 1.61f)
            // 최고 속도
            speedMax =
                Math.round(0f + travelDetailDriveData[travelDetailDriveData.size-1]["SPEEDMAX"]!!.toInt() * 1.61f)

            // 평균 속도
            speedAvg =
                Math.round(0f + travelDetailDriveData[travelDetailDriveData.size-1]["SPEEDAVG"]!!.toInt() * 1.61f)
        } else {
            // !! and toInt() throw if the column is absent or not an integer string.
            distance = travelDetailDriveData[travelDetailDriveData.size-1]["DISTANCE"]!!.toInt()
            speedMax = travelDetailDriveData[travelDetailDriveData.size-1]["SPEEDMAX"]!!.toInt()
            speedAvg = travelDetailDriveData[travelDetailDriveData.size-1]["SPEEDAVG"]!!.toInt()
        }

        // distance.toString() of an Int is never empty, so these lines keep the values as
        // computed.
        distance = if (TextUtils.isEmpty(distance.toString())) 0 else distance
        speedMax = if (TextUtils.isEmpty(speedMax.toString())) 0 else speedMax
        speedAvg = if (TextUtils.isEmpty(speedAvg.toString())) 0 else speedAvg

        binding!!.travelDetailDistance.text = distance.toString()
        binding!!.travelDetailDistanceUnit.text =
            getString(if (unitMenuFlag) R.string.history_viewer_mileage_kilometers else R.string.history_viewer_mileage_miles)

        binding!!.travelDetailSpeedMax.text = speedMax.toString()
        binding!!.travelDetailSpeedMaxUnit.text =
            if (unitMenuFlag) getString(R.string.history_viewer_kilometers) else getString(R.string.history_viewer_miles)

        binding!!.travelDetailSpeedAvg.text = speedAvg.toString()
        binding!!.travelDetailSpeedAvgUnit.text =
            if (unitMenuFlag) getString(R.string.history_viewer_kilometers) else getString(R.string.history_viewer_miles)

        // The event count is shown as the stored string, without parsing.
        binding!!.travelDetailEvent.text = travelDetailDriveData[travelDetailDriveData.size-1]["EVTNUM"]
        binding!!.travelDetailEventUnit.text = getString(R.string.travel_detail_event_type)
    }

    private fun parkData() {
        val format = SimpleDateFormat("yyyy.MM.dd HH:mm:ss")
        // START and END are epoch seconds, multiplied to milliseconds, formatted and then parsed
        // back with the same pattern, so both dates end up in the same time zone.
        val strStart: String =
            Utils.epochToDate(travelDetailDriveData[travelDetailDriveData.size-1]["START"]!!.toLong()*
                    1000, "yyyy.MM.dd HH:mm:ss")!!
        val strEnd: String =
            Utils.epochToDate(travelDetailDriveData[travelDetailDriveData.size-1]["END"]!!.toLong()*
                    1000, "yyyy.MM.dd HH:mm:ss")!!
        var dateStart: Date? = null
        var dateEnd: Date? = null
        try {
            dateStart = format.parse(strStart)
            dateEnd = format.parse(strEnd)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // If parsing failed, dateStart or dateEnd stays null and the !! here throws.
        val time = dateEnd!!.time - dateStart!!.time
        // The duration is split into whole hours plus leftover minutes, with seconds dropped. For
        // example, 5,400,000 ms gives 1 hour and 90 − 60 = 30 minutes.
        val hours: Long = time / (60 * 60 * 1000)
        var minutes: Long = time / (60 * 1000) - 60 * hours
        // With zero hours the minute count is the total. For example, 2,700,000 ms shows 45
        // minutes only.
        if (hours == 0L) {
            minutes = time / (60 * 1000)
        }
        if (hours == 0L) {
            binding!!.travelDetailParkTime.text = minutes.toString() +
                    getString(R.string.travel_detail_park_time_type02)
        } else {
            binding!!.travelDetailParkTime.text =
                hours.toString() + getString(R.string.travel_detail_park_time_type01) + " " +
                        minutes.toString() + getString(R.string.travel_detail_park_time_type02)
        }
        binding!!.travelDetailParkEvent.text = travelDetailDriveData[travelDetailDriveData.size-1]["EVTNUM"]
        binding!!.travelDetailParkEventUnit.text = getString(R.string.travel_detail_event_type)

        // MOTNUM is labelled with the same unit string as the event count.
        binding!!.travelDetailParkMotion.text = travelDetailDriveData[travelDetailDriveData.size-1]["MOTNUM"]
        binding!!.travelDetailParkMotionUnit.text = getString(R.string.travel_detail_event_type)
    }

    private fun dataPosition(type: Int) {
        if (type == 0) {
            // Moves stop at the ends: position 0 stays 0 going back, and size−1 stays put going
            // forward. getData still reloads.
            if (position != 0) {
                position--
            }
        } else {
            if (position != travelData.size - 1) {
                position++
            }
        }

        // The list scroll is animated while getData updates the panel immediately.
        binding!!.rcList.smoothScrollToPosition(position)
        getData()
    }

    private fun dataDelete() {
        dialogCommon = DialogCommon(
            mCtx,
            mCtx.getString(R.string.dialog_delete_title),
            mCtx.getString(R.string.travel_delete_msg),
            mCtx.getString(R.string.ok),
            mCtx.getString(R.string.cancel)
        )

        // Deletion runs in the dismiss listener and only when dialogCommon.isCancel is true. Any
        // other dismissal leaves the data untouched.
        dialogCommon?.setOnDismissListener(DialogInterface.OnDismissListener {
            if (dialogCommon != null && dialogCommon!!.isCancel) {
                // Deletion uses the same apName/start/end key as the detail queries.
                mDb!!.deleteHistoryData(
                    apName,
                    start,
                    end
                )

                if (dialogCommon != null) {
                    if (dialogCommon!!.isShowing) {
                        dialogCommon!!.dismiss()
                    }
                }
                // dialogCommon is replaced by a one-button result dialog. Its dismissal returns
                // RESULT_OK and closes the screen, since the shown entry no longer exists.
                dialogCommon = DialogCommon(
                    mCtx,
                    mCtx.getString(R.string.dialog_delete_title),
                    mCtx.getString(R.string.dialog_delete_success),
                    mCtx.getString(R.string.ok)
                )
                dialogCommon?.setOnDismissListener(DialogInterface.OnDismissListener {
                    setResult(RESULT_OK)
                    finish()
                })
                dialogCommon?.show()
            }
        })
        dialogCommon?.show()
    }

    /**
     * trace_check_yn is toggled by the trace button. While it is true, scrubbing keeps the camera
     * on the car.
     */
    private var trace_check_yn = false
    private var onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {

            // idx indexes travelDetailGpsData directly, which is why the seekbar range is set to
            // 0..size−1 in onMapReadyCallback.
            override fun onProgressChanged(seekBar: SeekBar, idx: Int, fromUser: Boolean) {
                if (fromUser && idx < travelDetailGpsData.size) {
                    binding!!.tlCTime.text = "" + travelDetailGpsData[idx]["COMPARE_TIME"]
                    // mkr!! depends on onMapReadyCallback having added the marker. That callback
                    // also attaches this listener, so a seekbar change from the user only arrives
                    // after both are set.
                    mkr!!.position = LatLng(
                        travelDetailGpsData[idx]["LATITUDE_FLOAT"]!!.toDouble(),
                        travelDetailGpsData[idx]["LONGITUDE_FLOAT"]!!.toDouble()
                    )
                    if (trace_check_yn) {
                        val cur_latlng = LatLng(
                            travelDetailGpsData[idx]["LATITUDE_FLOAT"]!!.toDouble(),
                            travelDetailGpsData[idx]["LONGITUDE_FLOAT"]!!.toDouble()
                        )

                        // The current zoom is reused so following the car does not undo a zoom
                        // level the user has set.
                        googleMap!!.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                cur_latlng,
                                googleMap!!.cameraPosition.zoom
                            )
                        )
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // The time label shows the point under the thumb when dragging starts, and updates
                // on each user change after that.
                binding!!.tlCTime.text = "" + (travelDetailGpsData.getOrNull(binding?.blackBoxVideoSeekbar!!.progress)?.get("COMPARE_TIME") ?: "")
                binding!!.tlCTime.visibility = View.VISIBLE
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                binding!!.tlCTime.visibility = View.GONE
            }
        }
    private var mDb: DbAdapter? = null

    var onMapReadyCallback = OnMapReadyCallback { map ->
        googleMap = map
        // The map is cleared at the top because the callback can run many times, once per delayed
        // post from getData.
        googleMap!!.clear()
        var cameraZoom = 12.0f
        val left = 0
        // 300 px of top padding keeps markers, bounds fitting and the camera centre out of the top
        // strip of the map.
        val top = 300
        val right = 0
        val bottom = 0
        googleMap!!.setPadding(left, top, right, bottom)

        val boundsBuilder = LatLngBounds.Builder()
        var padding = 200
        // listMrkerPoint mirrors the GPS rows in order, or holds one fixed fallback point when
        // there are none. It always has at least one element, so index 0 is safe.
        val listMrkerPoint = java.util.ArrayList<LatLng>()

        var point: LatLng
        var lat: Double
        var lng: Double
        if (travelDetailGpsData.size != 0) {
            for (i in 0 until travelDetailGpsData.size) {
                lat = travelDetailGpsData[i]["LATITUDE_FLOAT"]!!.toDouble()
                lng = travelDetailGpsData[i]["LONGITUDE_FLOAT"]!!.toDouble()

                point = LatLng(lat, lng)
                listMrkerPoint.add(point)
                boundsBuilder.include(LatLng(lat, lng))
            }
            // A real track is fitted with 100 px padding, and the fallback point with 200 px.
            padding = 100
        } else { //0인경우 빈 주행 = 서울지역 주변 표시
            point = LatLng(37.566535, 126.977969)
            listMrkerPoint.add(point)
            boundsBuilder.include(LatLng(37.566535, 126.977969))
            padding = 200
        }

        // This first camera move is immediate. It is then replaced by the single-point or bounds
        // fit below.
        var cameraUpdate = CameraUpdateFactory.newLatLngZoom(listMrkerPoint[0], cameraZoom)
        googleMap!!.moveCamera(cameraUpdate)

        //주행 경로 시작/끝 마커
        if (travelDetailGpsData.size != 0) {
            // 출발
            val startMkr = MarkerOptions()
                .position(listMrkerPoint.get(0))
            // Start and end use the same 32 dp point icon. The 0.5, 0.5 anchor centres it on the
            // coordinate.
            googleMap!!.addMarker(startMkr.icon(getBitmapDescriptor(this, R.drawable.ic_point_marker, 1))
                .anchor(0.5f, 0.5f))

            // 도착
            val endMkr = MarkerOptions()
                .position(listMrkerPoint.get(listMrkerPoint.size - 1))
            googleMap!!.addMarker(
                endMkr.icon(
                    getBitmapDescriptor(
                        this,
                        R.drawable.ic_point_marker,
                        1
                    )
                ).anchor(0.5f, 0.5f)
            )
        }


        //주행 경로 표시
        val polylineOpt = PolylineOptions()
        // Each step adds both ends of one segment. With a single point the loop runs zero times
        // and no line is drawn.
        for (i in 0 until listMrkerPoint.size-1) {
            polylineOpt.add(listMrkerPoint[i],listMrkerPoint[i + 1]).width(20f).color(resources.getColor(R.color.dark))
        }

        // One GPS point has zero-size bounds, so a fixed street-level zoom is used instead of a
        // bounds fit.
        if(travelDetailGpsData.size==1){
            cameraZoom = 17.0f

            cameraUpdate = CameraUpdateFactory.newLatLngZoom(listMrkerPoint[0], cameraZoom)
            googleMap!!.animateCamera(cameraUpdate)
        }else {
            // With several points, or only the fallback point, the camera fits every included
            // point with the padding chosen above.
            val bounds = boundsBuilder.build()
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
            googleMap!!.moveCamera(cameraUpdate)
        }


        val playmkr = MarkerOptions()
            .position(listMrkerPoint[0])
        // The car icon uses typesize 2, which makes it taller than the point icons.
        playmkr.icon(getBitmapDescriptor(this, R.drawable.ic_car_marker, 2))
        mkr = googleMap!!.addMarker(playmkr)

        val polyln = googleMap!!.addPolyline(polylineOpt)

        //선 클릭 데이터 확인 이벤트
        googleMap!!.setOnMapClickListener { point ->

            if (PolyUtil.isLocationOnPath(point, polyln.points, true, 100.0)
            ) {//tolerance =허용 오차
                // For a tap within 100 m of the drawn line (PolyUtil treats the tolerance in
                // metres, and geodesic is true), every GPS point is scanned. min keeps the
                // smallest haversine distance in km, starting from 6371.
                var min = 6371.0
                for (i in 0 until travelDetailGpsData.size) {

                    lat = travelDetailGpsData.get(i)["LATITUDE_FLOAT"]!!.toDouble()
                    lng = travelDetailGpsData.get(i)["LONGITUDE_FLOAT"]!!.toDouble()

                    val calculatedist: Double = CalculationByDistance(
                        point,
                        LatLng(
                            lat,
                            lng
                        ))
                    if (min > calculatedist) {
                        min = calculatedist
                    }
                }
            }

        }

        //트레이스 기능- 자동으로 따라오게 하기
        if(travelDetailGpsData.size>1) {
            binding!!.rlDriveTrace.setOnClickListener {
                // Turning trace off animates back to the whole-route bounds. Turning it on waits
                // for the next scrubber move to recentre.
                trace_check_yn = !trace_check_yn
                if (trace_check_yn) {
                    binding!!.tvTraceCheck.text = "Trace On"
                } else {
                    binding!!.tvTraceCheck.text = "Trace Off"
                    val bounds = boundsBuilder.build()
                    cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
                    googleMap!!.animateCamera(cameraUpdate)
                }
            }
            binding?.blackBoxVideoSeekbar?.setOnSeekBarChangeListener(onSeekBarChangeListener)
            binding?.blackBoxVideoSeekbar?.min = 0
            // The range is 0..size−1 so that progress can be used directly as a GPS row index.
            binding?.blackBoxVideoSeekbar?.max = travelDetailGpsData.size-1
            binding?.blackBoxVideoSeekbar?.progress = 0

            binding!!.fluidSlider.visibility = View.VISIBLE
            binding!!.rlDriveTrace.visibility = View.VISIBLE


            binding!!.tlSTime.text = ""+travelDetailGpsData.get(0)["COMPARE_TIME"]
            binding!!.tlETime.text = ""+travelDetailGpsData.get(travelDetailGpsData.size-1)["COMPARE_TIME"]
            // The car starts at the first GPS point, matching progress 0.
            mkr?.position = LatLng(
                travelDetailGpsData[0]["LATITUDE_FLOAT"]!!.toDouble(),
                travelDetailGpsData[0]["LONGITUDE_FLOAT"]!!.toDouble()
            )
            mkr?.isVisible = true
        }else{
            binding!!.fluidSlider.visibility = View.GONE
            binding!!.rlDriveTrace.visibility = View.GONE
            // With 0 or 1 GPS points there is nothing to scrub, so the car marker, slider and
            // trace button are hidden.
            mkr?.isVisible = false
        }
    }

    /**
     * Haversine distance in kilometres on a 6371 km sphere, returned as valueResult. For example,
     * one degree of latitude gives a = sin²(0.008727) ≈ 7.615e-5, c ≈ 0.017453, and a result of
     * about 111.19 km.
     */
    fun CalculationByDistance(StartP: LatLng, EndP: LatLng): Double {
        val Radius = 6371 // radius of earth in Km
        val lat1 = StartP.latitude
        val lat2 = EndP.latitude
        val lon1 = StartP.longitude
        val lon2 = EndP.longitude
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                (cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2))
                        * sin(dLon / 2) * sin(dLon / 2))
        val c = 2 * asin(sqrt(a))
        val valueResult = Radius * c
        val km = valueResult / 1
        val newFormat = DecimalFormat("####");
        val kmInDec = Integer.valueOf(newFormat.format(km))
        val meter = valueResult % 1000
        val meterInDec = Integer.valueOf(newFormat.format(meter))

        return valueResult
    }



    //마커 사이즈 조절
    fun getBitmapDescriptor(con: Context, id: Int, typesize:Int): BitmapDescriptor {
        // getDrawable gives null for a missing id, and the !! below would then throw.
        val vectorDrawable: Drawable? = id.let { con?.getDrawable(it) }
        var markerSize: Int

        // typesize 1 draws a 32 dp square. Any other value uses 36 dp.
        if(typesize==1){
            markerSize = 32
        }else{
            markerSize = 36
        }
        val h: Int = dpToPx(markerSize)
        val w: Int = dpToPx(markerSize)
        var h_dest = h
        if(typesize==2){
            // typesize 2 stretches the height by 1.3. For example, 36 × 1.3 = 46.8 truncates to 46
            // dp, and at density 2.0 the bitmap is 72 × 92 px.
            h_dest= dpToPx((markerSize*1.3).toInt())
        }
        vectorDrawable!!.setBounds(0, 0, w, h_dest)
        // The drawable is rendered into an ARGB_8888 bitmap because Maps marker icons take
        // bitmaps, not vector drawables.
        val bm = Bitmap.createBitmap(w, h_dest, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bm)
    }
    /**
     * This uses the system display density rather than the activity's resources. The conversion
     * truncates, so 32 dp at density 2.625 gives 84 px.
     */
    private val sDy = Resources.getSystem().displayMetrics.density
    private fun dpToPx(dp: Int): Int {
        return (dp * sDy).toInt()
    }
}

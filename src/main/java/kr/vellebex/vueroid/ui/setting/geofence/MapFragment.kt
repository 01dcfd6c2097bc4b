package kr.vellebex.vueroid.ui.setting.geofence

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlin.coroutines.resume
import kr.vellebex.data.model.GeofenceData
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.FragmentMapBinding
import kr.vellebex.vueroid.ui.setting.GeoMarker
import kr.vellebex.vueroid.ui.setting.GeofenceEvent
import kr.vellebex.vueroid.util.dpToPx

/**
 * 지도를 담당하는 Fragment
 * 지오펜스 마커를 지도에 표시하고 지도와의 상호작용을 처리
 */
@AndroidEntryPoint
class MapFragment : Hilt_MapFragment() {
    /**
     * Reading this before getMapAsync delivers throws UninitializedPropertyAccessException.
     */
    lateinit var map: GoogleMap
    
    // Binding 관리
    var _binding: FragmentMapBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window it throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    // SharedViewModel
    private val viewModel: GeofenceViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentMapBinding.inflate(inflater, container, false)

        initObserver()

        return binding.root
    }

    private fun initObserver() {
        lifecycleScope.launch {
            // initMap suspends until the getMapAsync callback has assigned map, so the collectors
            // below never touch map before it exists.
            initMap()
            // The collectors stop below STARTED and restart on each return to STARTED,
            // re-receiving the current events.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.clearAndDrawMarkers.collect { event ->
                        val geofenceList = event.geofenceList

                        // 지도 초기화 (모든 이벤트에서 공통으로 수행)
                        map.clear()

                        // The map is already cleared; with no geofences the camera goes to the
                        // device position through viewModel.camera instead.
                        if (geofenceList.isEmpty()) {
                            moveToCurrentPosition()
                            return@collect
                        }
                        // 마커 그리기
                        drawElement(geofenceList)

                        // 추가 동작 (카메라 이동 등)
                        when (event) {
                            is GeofenceEvent.FirstLoad -> {
                                // 처음 지오펜스 리스트 로딩: 첫 데이터로 이동
                                event.geofenceList.firstOrNull()?.let { data ->
                                    moveCameraToGeofence(data)
                                }
                            }

                            is GeofenceEvent.AddLocation -> {
                                // 마커 추가 동작: 마지막 데이터로 이동
                                event.geofenceList.lastOrNull()?.let { data ->
                                    moveCameraToGeofence(data)
                                }
                            }

                            else -> {
                                // 아무 동작도 하지 않음 (그대로 유지)
                            }
                        }
                    }
                }

                // collectLatest drops a pending move when a newer position arrives, and the filter
                // skips values emitted before the map is ready.
                launch {
                    viewModel.camera
                        .filter { ::map.isInitialized } // 초기화 된 이후에만
                        .collectLatest {
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 16f))
                        }
                }
            }
        }
    }

    /**
     * 지도를 초기화하는 함수
     */
    private suspend fun initMap() = suspendCancellableCoroutine { cont ->
        // 지도 선언
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map)
        if (mapFragment is SupportMapFragment) {
            // The callback assigns map first and resumes last; the try/catch makes sure resume
            // still runs if the logo adjustment throws.
            mapFragment.getMapAsync { map ->
                this.map = map

                try {
                    // 구글 로고 위치 조정: Fragment의 view에서 "GoogleWatermark" 태그를 가진 로고 View를 찾음
                    val googleLogo = mapFragment.view?.findViewWithTag<View>("GoogleWatermark")
                    googleLogo?.let {
                        // The cast throws ClassCastException if the logo's layout params are not
                        // margin params; the catch below logs it and the map stays usable.
                        val params = it.layoutParams as ViewGroup.MarginLayoutParams
                        // The bottom margin is 80 raw pixels, not dp, so its visual size varies
                        // with screen density.
                        params.setMargins(
                            params.leftMargin,   // 왼쪽
                            params.topMargin,    // 위
                            params.rightMargin,  // 오른쪽
                            80                   // 아래 (px 단위)
                        )
                        it.layoutParams = params
                    }
                } catch (e: Exception) {
                    Log.e("Map", "로고 위치 조정 실패: ${e.message}")
                }

                cont.resume(Unit)
            }
        }
    }

    /**
     * 현재 위치로 카메라를 이동시키는 함수
     * 위치 정보를 가져와서 지도의 카메라를 해당 위치로 이동
     */
    private fun moveToCurrentPosition() {
        // 카메라 이동은 viewModel.moveToCamera 사용
        val fusedLocationProviderClient = LocationServices
            .getFusedLocationProviderClient(requireActivity())

        // 마지막으로 알려진 위치 가져오기
        val lastKnownLocation = fusedLocationProviderClient.lastLocation
        // lastLocation can deliver null, for example when no fix has been cached yet.
        lastKnownLocation.addOnSuccessListener { location : Location? ->
            // 위치가 없으면 기본값 사용
            val currentLatLng = location?.let {
                // Without a location, the camera falls back to this fixed coordinate.
                LatLng(it.latitude, it.longitude)
            } ?: LatLng(37.400299, 127.106795)

            // 카메라 위치 설정
            viewModel.moveToCamera(currentLatLng)
        }
    }

    /**
     * 특정 지오펜스 데이터 위치로 카메라를 이동시키는 함수
     */
    private fun moveCameraToGeofence(geofence: GeofenceData) {
        // Markers are only filled by addCircle, so an empty map means nothing was drawn and the
        // camera stays put.
        if (viewModel.markers.isEmpty()) return

        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
            LatLng(geofence.lat, geofence.lng),
            16f
        )
        map.moveCamera(cameraUpdate)
    }

    /**
     * 지오펜스 데이터 리스트를 받아서 지도에 마커를 그리는 함수
     */
    private fun drawElement(data: List<GeofenceData>) {
        // 먼저 전체 마커 지우기
        viewModel.markers.clear()
        // Clearing both the marker table and the map keeps viewModel.markers matching exactly what
        // is drawn.
        map.clear()
        if (data.isEmpty()) return
        val boundsBuilder = LatLngBounds.Builder()
        // Each index picks viewModel.designs[index], so the geofence list must not be longer than
        // designs, or this throws IndexOutOfBoundsException.
        data.forEachIndexed { index, geofence ->
            addCircle(boundsBuilder, geofence, index)
        }
    }

    /**
     * 지오펜스 데이터를 기반으로 지도에 마커와 반경 원을 추가하는 함수
     * @param boundsBuilder LatLngBounds 빌더 (현재 사용하지 않음)
     * @param geofence 마커와 반경 원을 추가할 지오펜스 데이터
     * @param index 리스트 내 위치
     * @return 추가된 마커 정보를 담은 객체
     */
    private fun addCircle(
        boundsBuilder: LatLngBounds.Builder? = null,
        geofence: GeofenceData,
        index: Int,
    ): GeoMarker {
        // index에 맞게 디자인 추출
        val design = viewModel.designs[index]
        // 위치 정보
        val markerPosition = LatLng(geofence.lat, geofence.lng)
        val radiusMeters = geofence.distance.distance

        // 원 추가
        val circleOptions = CircleOptions()
            .center(markerPosition)
            .fillColor(design.fillColor)
            .strokeColor(design.strokeColor)
            .strokeWidth(1.dpToPx().toFloat())
            .radius(radiusMeters.toDouble())
        val circle = map.addCircle(circleOptions)

        // 마커 추가
        val markerLabel = getString(design.label)
        // Labels are numbered from 1, so index 0 shows "label 1".
        val markerItem = map.addMarker(
            MarkerOptions()
                .position(markerPosition)
                .icon(createTextMarker("$markerLabel ${index + 1}"))
        )

        val geoMarker = GeoMarker(circle, markerItem)
        // This is keyed by GeofenceData, so a second equal entry replaces the earlier GeoMarker
        // even though both circles stay on the map.
        viewModel.markers[geofence] = geoMarker

        return geoMarker
    }

    /**
     * 텍스트를 비트맵으로 변환하여 마커 아이콘으로 사용하는 함수
     * @param text 마커에 표시할 텍스트
     * @return BitmapDescriptor 객체 (마커 아이콘)
     */
    private fun createTextMarker(text: String): BitmapDescriptor {
        // TextView 생성 및 설정
        val textView = TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label scales with the font size
            // setting.
            setTextSize(2, 14f)
            setBackgroundColor(Color.parseColor("#66000000")) // 40% 불투명 검정색
            setPadding(12, 6, 12, 6)
        }

        // TextView 크기 측정
        textView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Without this layout call, width and height stay 0 and createBitmap would throw.
        textView.layout(0, 0, textView.measuredWidth, textView.measuredHeight)

        // Bitmap 생성
        val bitmap = Bitmap.createBitmap(
            textView.width,
            textView.height,
            Bitmap.Config.ARGB_8888
        )

        // Canvas에 그리기
        val canvas = Canvas(bitmap)
        textView.draw(canvas)

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * 원의 중심 좌표와 반경을 기반으로 원의 경계(Bounds)를 구하는 함수
     * @param center 원의 중심 좌표 (LatLng)
     * @param radiusMeters 원의 반경 (미터 단위)
     * @return 원의 경계를 정의하는 4개의 좌표 리스트 (북, 남, 동, 서)
     */
    private fun getCircleBounds(center: LatLng, radiusMeters: Double): List<LatLng> {
        val radiusEarth = 6371000.0 // 지구 반지름 (미터)
        // For 100 m: 100 / 6371000 rad is about 0.000899°. At latitude 37.4°, cos is about 0.794,
        // so the longitude offset is about 0.00113°. Near the poles cos approaches 0 and the
        // offset grows without bound.
        val latOffset = Math.toDegrees(radiusMeters / radiusEarth)
        val lonOffset = Math.toDegrees(
            radiusMeters / (radiusEarth * Math.cos(Math.toRadians(center.latitude)))
        )

        val bounds = listOf(
            LatLng(center.latitude + latOffset, center.longitude), // 북
            LatLng(center.latitude - latOffset, center.longitude), // 남
            LatLng(center.latitude, center.longitude + lonOffset), // 동
            LatLng(center.latitude, center.longitude - lonOffset)  // 서
        )
        return bounds
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

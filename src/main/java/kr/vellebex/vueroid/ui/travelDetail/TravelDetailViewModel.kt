/*
 * Holds the travel records passed in through saved state plus a selected index, and republishes
 * them as screen state. Each change to the raw state is run through mapTravelData, which asks the
 * history repository for the selected record's drive rows and GPS data and derives the distance,
 * speeds, event counts and duration. mapUiState builds the map points from that result: either
 * every GPS fix or one fallback point. Position changes are bounds-checked and trigger a fresh
 * lookup. The trace-mode toggle and the marker flow only relay UI events.
 */
package kr.vellebex.vueroid.ui.travelDetail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kr.vellebex.data.model.GpsData
import kr.vellebex.data.repository.DeviceConnectRepository
import kr.vellebex.data.repository.HistoryReadRepository
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid_cv.ui.travelDetail.TravelDetailMapUiState
import kr.vellebex.vueroid_cv.ui.travelDetail.TravelDetailUiState

class TravelDetailViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    private val historyReadRepository: HistoryReadRepository,
    private val deviceConnectRepository: DeviceConnectRepository,
) : AndroidViewModel(application = application) {

    /**
     * Used by mapTravelData to parse back the strings that Utils.epochToDate produced with this
     * same pattern.
     */
    val format = SimpleDateFormat("yyyy.MM.dd HH:mm:ss")
    /**
     * Seeds the state from the saved-state keys, defaulting to an empty list, index 0 and isKmUnit
     * false; isInit stays false until mapTravelData finds drive rows.
     */
    private val _uiState = MutableStateFlow(
        TravelDetailUiState(
            isInit = false,
            travelDataList = savedStateHandle["travelData"] ?: arrayListOf(),
            position = savedStateHandle["position"] ?: 0,
            isKmUnit = savedStateHandle["unitMenuFlag"] ?: false,
            isDriveMode = false,
        )
    )
    /**
     * Each raw emission is remapped through repository lookups, only while a collector is present;
     * until then value is the unmapped initial state.
     */
    val uiState: StateFlow<TravelDetailUiState> = _uiState
        .map {
            it.mapTravelData()
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            _uiState.value
        )
    private val _mapUiState = MutableStateFlow(TravelDetailMapUiState())

    /**
     * The point list depends only on the mapped state; the trace flag is taken from _mapUiState.
     */
    val mapUiState: StateFlow<TravelDetailMapUiState> =
        combine(_mapUiState, uiState) { mapState, state ->
            val list = if (state.gpsData.gps.isEmpty()) {
                // A START value that does not parse as a Long leaves the fixed default coordinate
                // in place.
                val startTime = state.startStr.toLongOrNull()
                var latLng = LatLng(37.566535, 126.977969)
                if (startTime != null) {
                    // The recorded start location replaces the default only for a midnight start
                    // that has both coordinates present.
                    if (historyReadRepository.isMidnightStart(startTime)) {
                        val upperLatLng = state.gpsData.startLocation?.first
                        val lowerLatLng = state.gpsData.startLocation?.second
                        if (upperLatLng != null && lowerLatLng != null)
                            latLng = LatLng(upperLatLng, lowerLatLng)
                    }
                }
                listOf(latLng)

            } else {
                // A missing or unparsable field becomes 0.0, so a bad fix is plotted at (0.0,
                // 0.0).
                state.gpsData.gps.map { gps ->
                    val upperLatLng = gps["LATITUDE_FLOAT"]?.toDoubleOrNull() ?: 0.0
                    val lowerLatLng = gps["LONGITUDE_FLOAT"]?.toDoubleOrNull() ?: 0.0
                    LatLng(upperLatLng, lowerLatLng)
                }
            }
            // The first argument is true exactly when the list holds the single fallback point
            // rather than a track.
            TravelDetailMapUiState(state.gpsData.gps.isEmpty(), list,mapState.isOnTraceMode)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            TravelDetailMapUiState()
        )

    /**
     * Flipped only by triggerTraceMode.
     */
    private val _isOnTraceMode = MutableStateFlow(false)
    val isOnTraceMode: StateFlow<Boolean> = _isOnTraceMode.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the value, and a value
     * sent with no collector is dropped.
     */
    private val _currentMarkerLatLngFlow = MutableSharedFlow<LatLng>()
    val currentMarkerLatLngFlow: SharedFlow<LatLng> = _currentMarkerLatLngFlow.asSharedFlow()

    /**
     * Reads the mapped state, but writes the raw state, which starts a new lookup; with 3 records,
     * setting 3 or -1 is ignored.
     */
    var currentPosition: Int
        get() = uiState.value.position
        set(position) {
            val sz = uiState.value.travelDataList.size

            if (position in 0 until sz) {
                _uiState.update {
                    it.copy(position = position)
                }
            }
        }

    /**
     * At index 0 the target is -1, so nothing changes.
     */
    fun setToPrevPosition() {
        val sz = _uiState.value.travelDataList.size
        val pos = _uiState.value.position - 1
        if (pos in 0 until sz) {
            _uiState.update {
                it.copy(position = pos)
            }
        }
    }

    /**
     * At the last index the target equals the size, so nothing changes.
     */
    fun setToNextPosition() {
        val sz = _uiState.value.travelDataList.size
        val pos = _uiState.value.position + 1

        if (pos in 0 until sz) {
            _uiState.update {
                it.copy(position = pos)
            }
        }
    }

    /**
     * These read the mapped snapshot, so before any collection they return the initial unmapped
     * values.
     */
    val travelDateSize get() = uiState.value.travelDataList.size
    val apName get() = uiState.value.apName
    val start get() = uiState.value.startStr
    val end get() = uiState.value.endStr
    val gpsData: GpsData get() = uiState.value.gpsData
    fun getMapUiState() = mapUiState.value

    /**
     * Metrics come from the last drive row of the selected record; "TYPE" equal to "1" sets drive
     * mode, and without it distance and speeds are 0.
     */
    private suspend fun TravelDetailUiState.mapTravelData(): TravelDetailUiState {
        val info = travelDataList[position]
        val travelDetailList = historyReadRepository.getTravelDetailDriveData(info)
        val gpsData = historyReadRepository.getTravelDetailGpsData(info)
        val typeFlag =
            (info["TYPE"] == "1")

        // With no drive rows the state comes back unchanged, so isInit stays false.
        if (travelDetailList.isEmpty()) return this

        val distance =
            if (typeFlag) travelDetailList.last()["DISTANCE"]
                ?.toInt() ?: 0 else 0
        val speedMax =
            if (typeFlag) travelDetailList.last()["SPEEDMAX"]
                ?.toInt() ?: 0 else 0
        val speedAvg =
            if (typeFlag) travelDetailList.last()["SPEEDAVG"]
                ?.toInt() ?: 0 else 0
        // Event and motion counts stay strings, defaulting to "0".
        val evtNum = travelDetailList.last()["EVTNUM"] ?: "0"
        val motNum = travelDetailList.last()["MOTNUM"] ?: "0"
        // START and END are treated as epoch seconds, scaled to milliseconds, formatted, then
        // parsed back below.
        val startTime = travelDetailList.last()["START"]?.toLongOrNull() ?: 0L
        val start = Utils.epochToDate(startTime * 1000L, "yyyy.MM.dd HH:mm:ss")
        val endTime = travelDetailList.last()["END"]?.toLongOrNull() ?: 0L
        val end = Utils.epochToDate(endTime * 1000L, "yyyy.MM.dd HH:mm:ss")
        var hours: Long
        var min: Long
        // hours is whole hours and min is total minutes reduced by those hours, so a 5,400,000 ms
        // span gives hours 1 and min 30; any exception yields 0 and 0.
        try {
            // A null parse result falls back to the current time.
            val startD = (format.parse(start)) ?: Date()
            val endD = (format.parse(end)) ?: Date()
            val diff = endD.time - startD.time
            hours = diff / 3600000
            min = diff / 60000
            // 분 단위로 min 값은 HOURS 존재하면 빼준다
            if (hours != 0L) min -= hours * 60
        } catch (e: Exception) {
            hours = 0L
            min = 0L
        }

        // With isKmUnit, values are scaled and truncated, so 10 becomes 16 (16.1).
        val processedDistance = if (isKmUnit) (distance * 1.61f).toInt() else distance
        val processedSpeedMax = if (isKmUnit) (speedMax * 1.61f).toInt() else speedMax
        val processedSpeedAvg = if (isKmUnit) (speedAvg * 1.61f).toInt() else speedAvg
        // startStr and endStr take the record's raw fields, not the strings formatted from the
        // drive row.
        return this.copy(
            isInit = true,
            startStr = info["START"] ?: "",
            endStr = info["END"] ?: "",
            apName = info["AP_NAME"] ?: "",
            isDriveMode = typeFlag,
            driveData = travelDetailList,
            gpsData = gpsData,
            distance = processedDistance,
            speedMax = processedSpeedMax,
            speedAvg = processedSpeedAvg,
            eventNum = evtNum,
            motionNum = motNum,
            hours = hours,
            minutes = min
        )
    }

    /**
     * Launched in viewModelScope because emit suspends.
     */
    fun setCurrentMarkerLatLng(latLng: LatLng) {
        viewModelScope.launch {
            _currentMarkerLatLngFlow.emit(latLng)
        }
    }

    fun triggerTraceMode() {
        _isOnTraceMode.update {
            !it
        }
    }
}

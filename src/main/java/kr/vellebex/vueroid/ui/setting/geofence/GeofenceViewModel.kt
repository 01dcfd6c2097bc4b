/*
 * Manages the geofence settings of a map screen: it loads the saved geofences and the km flag from
 * SettingRepository, keeps an editable copy, and writes that copy back on save. Each edit (add,
 * remove or change distance) replaces newGeofenceList with a new list and emits a GeofenceEvent on
 * clearAndDrawMarkers. The init collector re-runs checkDiffSetting on every such event, so isNew
 * follows whether the edits differ from the loaded list. progressState emits true and false around
 * load and save, and failures emit errorToast.
 */
package kr.vellebex.vueroid.ui.setting.geofence

import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kr.vellebex.data.model.Distance
import kr.vellebex.data.model.GeofenceData
import kr.vellebex.data.repository.SettingRepository
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.ui.setting.GeoMarker
import kr.vellebex.vueroid.ui.setting.GeofenceEvent
import kr.vellebex.vueroid.ui.setting.MarkerDesign

@HiltViewModel
class GeofenceViewModel @Inject constructor (
    private val settingRepository: SettingRepository
) : ViewModel() {

    var isKm = false

    private var originGeofenceList = listOf<GeofenceData>()
    var newGeofenceList = listOf<GeofenceData>()
    var markers = mutableMapOf<GeofenceData, GeoMarker>()

    private val _isNew = MutableStateFlow(false)
    val isNew: StateFlow<Boolean> = _isNew.asStateFlow()

    private val _setConfigurationResult = MutableSharedFlow<Boolean>()
    val setConfigurationResult: SharedFlow<Boolean> = _setConfigurationResult.asSharedFlow()

    private val _errorToast = MutableSharedFlow<Unit>()
    val errorToast: SharedFlow<Unit> = _errorToast.asSharedFlow()

    private val _progressState = MutableSharedFlow<Boolean>()
    val progressState: SharedFlow<Boolean> = _progressState.asSharedFlow()

    /**
     * replay = 1 keeps the latest list available to a collector that subscribes after it was
     * emitted, so the map can still draw it.
     */
    private val _clearAndDrawMarkers = MutableSharedFlow<GeofenceEvent>(replay = 1)
    val clearAndDrawMarkers: SharedFlow<GeofenceEvent> = _clearAndDrawMarkers.asSharedFlow()

    /**
     * Cleared by the first load, so only that load emits FirstLoad and every later load emits
     * Refresh.
     */
    private var isFirstLoad = true

    val designs = listOf(
        MarkerDesign(R.string.setting_position, Color.parseColor("#40456882" ), Color.parseColor("#CC1B3C53")),
        MarkerDesign(R.string.setting_position, Color.parseColor("#40FFB4B4" ),  Color.parseColor("#CCE14434")),
        MarkerDesign(R.string.setting_position, Color.parseColor("#40C562AF" ),  Color.parseColor("#CCB33791")),
    )

    init {
        loadGeofenceData()
        // Because of the replay buffer, this collector still sees the load's event even if that
        // event is emitted before collection starts.
        viewModelScope.launch {
            clearAndDrawMarkers.onEach {
                checkDiffSetting()
            }.collect()
        }
    }

    fun loadGeofenceData(isTestMode: Boolean = false) {
        viewModelScope.launch {
            _progressState.emit(true)
            val result = settingRepository.getGeofence(isTestMode)
            // A null value falls back to an empty list with km off and shows no toast; only a
            // failed result emits errorToast.
            result.getOrNull()?.also {
                isKm = it.isKm
                originGeofenceList = it.geofenceData
            } ?: kotlin.run {
                isKm = false
                originGeofenceList = emptyList()
            }
            if (result.isFailure) {
                _errorToast.emit(Unit)
            }
            // The edits work on a copy, so originGeofenceList keeps the loaded state for the diff,
            // and markers are keyed by the old entries, so they are cleared.
            newGeofenceList = originGeofenceList.toMutableList()
            markers.clear()
            if(isFirstLoad){
                isFirstLoad = false
                _clearAndDrawMarkers.emit(GeofenceEvent.FirstLoad(originGeofenceList))
            } else {
                _clearAndDrawMarkers.emit(GeofenceEvent.Refresh(originGeofenceList))
            }
            _progressState.emit(false)
        }
    }

    // Flags the edited list as changed when it no longer matches the loaded one
    private fun checkDiffSetting() {
        viewModelScope.launch {
            if(originGeofenceList.size == newGeofenceList.size ) {
                for (data in newGeofenceList) {
                    // Entries match by lat, lng and distance and count only as present or absent;
                    // for example, origin [A, B] against new [A, A] reports no change.
                    if (!originGeofenceList.any { it.lat == data.lat && it.lng == data.lng && it.distance == data.distance }) {
                        _isNew.emit(true)
                        return@launch
                    }
                }
                _isNew.emit(false)
            } else {
                _isNew.emit(true)
            }
        }
    }

    fun moveToCamera(geofence: GeofenceData){
        viewModelScope.launch {
            _camera.emit(LatLng(geofence.lat, geofence.lng))
        }
    }
    fun moveToCamera(latLng:LatLng){
        viewModelScope.launch {
            _camera.emit(latLng)
        }
    }
    fun changeDistance(prevGeo: GeofenceData, distance: Distance) {
        viewModelScope.launch {
            markers.remove(prevGeo)
            // indexOf returns -1 for an entry not in the list, so no element is replaced, but the
            // event is still emitted.
            val idx = newGeofenceList.indexOf(prevGeo)
            val newGeo = prevGeo.copy(distance = distance)
            newGeofenceList = newGeofenceList.mapIndexed{i, v -> if(i == idx) newGeo else v}
            _clearAndDrawMarkers.emit(GeofenceEvent.ChangeDistance(newGeofenceList))
        }
    }

    fun removePosition(geofenceData: GeofenceData){
        viewModelScope.launch {
            markers.remove(geofenceData)
            // The minus operator drops only the first entry equal to geofenceData.
            newGeofenceList -= geofenceData
            _clearAndDrawMarkers.emit(GeofenceEvent.Remove(newGeofenceList))
        }
    }

    fun addLocation(lat: Double, lng: Double) {
        viewModelScope.launch {
            // New points always start at DISTANCE_30.
            val newGeo = GeofenceData(lat, lng, Distance.DISTANCE_30)
            newGeofenceList += newGeo
            _clearAndDrawMarkers.emit(GeofenceEvent.AddLocation(newGeofenceList))
        }
    }

    fun saveGeofenceConfig() {
        viewModelScope.launch {
            _progressState.emit(true)
            // originGeofenceList is left as it was after a successful save, so isNew does not
            // reset until the data is loaded again.
            settingRepository.setGeofence(newGeofenceList).onSuccess {
                _setConfigurationResult.emit(true)
            }.onFailure {
                _errorToast.emit(Unit)
            }
            _progressState.emit(false)
        }
    }

    /**
     * There is no replay buffer, so a camera target emitted while nothing is collecting is
     * dropped.
     */
    private val _camera = MutableSharedFlow<LatLng>()
    var camera: SharedFlow<LatLng> = _camera.asSharedFlow()
}

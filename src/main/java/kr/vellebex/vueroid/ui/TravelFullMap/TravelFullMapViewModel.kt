/*
 * Fetches a trip's GPS data from HistoryReadRepository on viewModelScope and exposes it as a
 * read-only StateFlow that starts at a default GpsData until a load completes.
 */
package kr.vellebex.vueroid.ui.TravelFullMap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kr.vellebex.data.model.GpsData
import kr.vellebex.data.repository.HistoryReadRepository

class TravelFullMapViewModel @Inject constructor(
    private val historyReadRepository: HistoryReadRepository
): ViewModel() {
    private val _gps = MutableStateFlow(GpsData())
    val gps = _gps.asStateFlow()

    /**
     * Each call starts its own coroutine, so overlapping calls emit in completion order and the
     * last to finish wins.
     */
    fun getTravelDetailDriveData(travelData : Map<String, String>) {
        viewModelScope.launch {
            var data = historyReadRepository.getTravelDetailGpsData(travelData)

            _gps.emit(data)
        }
    }

}

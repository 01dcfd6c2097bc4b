/*
 * Immutable map UI state: a default-location flag, a coordinate list and a trace-mode flag.
 */
package kr.vellebex.vueroid_cv.ui.travelDetail

import com.google.android.gms.maps.model.LatLng

data class TravelDetailMapUiState(
    val isDefaultLocation: Boolean = false,
    val locationList: List<LatLng> = listOf(),
    val isOnTraceMode: Boolean = false
)

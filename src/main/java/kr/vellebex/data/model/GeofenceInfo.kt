/*
 * Groups geofence entries with one isKm flag that covers the whole list.
 */
package kr.vellebex.data.model

data class GeofenceInfo(
    val geofenceData: List<GeofenceData>,
    val isKm: Boolean,
)

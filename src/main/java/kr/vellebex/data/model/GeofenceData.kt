/*
 * Pairs one latitude/longitude point with a Distance value for a geofence.
 */
package kr.vellebex.data.model

data class GeofenceData(
    val lat: Double,
    val lng: Double,
    val distance: Distance
)

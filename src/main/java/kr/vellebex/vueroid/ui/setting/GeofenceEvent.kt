/*
 * Each subtype overrides geofenceList and passes it on to the base class, so every event exposes
 * the same list property. The subtype only tags which action produced that list.
 */
package kr.vellebex.vueroid.ui.setting

import kr.vellebex.data.model.GeofenceData

/**
 * UI Event 정의
 */
sealed class GeofenceEvent(open val geofenceList: List<GeofenceData>) {
    data class FirstLoad(override val geofenceList: List<GeofenceData>) : GeofenceEvent(geofenceList)
    data class Refresh(override val geofenceList: List<GeofenceData>) : GeofenceEvent(geofenceList)
    data class AddLocation(override val geofenceList: List<GeofenceData>) : GeofenceEvent(geofenceList)
    data class Remove(override val geofenceList: List<GeofenceData>) : GeofenceEvent(geofenceList)
    data class ChangeDistance(override val geofenceList: List<GeofenceData>) : GeofenceEvent(geofenceList)
}

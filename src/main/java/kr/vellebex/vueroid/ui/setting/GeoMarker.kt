/*
 * Pairs a map circle with an optional, reassignable marker.
 */
package kr.vellebex.vueroid.ui.setting

import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Marker

data class GeoMarker(
    var circle: Circle,
    var marker: Marker?
)

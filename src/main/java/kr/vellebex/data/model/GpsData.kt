/*
 * An optional start coordinate pair plus string-keyed GPS records, both empty by default.
 */
package kr.vellebex.data.model

data class GpsData(
    val startLocation: Pair<Double, Double>? = null,
    val gps: ArrayList<HashMap<String, String>> = arrayListOf()
)

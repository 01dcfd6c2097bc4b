/*
 * Three distance options keyed by integer id.
 */
package kr.vellebex.data.model

enum class Distance(val id: Int, val distance: Double) {
    DISTANCE_30(0, 30.0),
    DISTANCE_50(1, 50.0),
    DISTANCE_100(2, 100.0);

    companion object {
        /**
         * Unknown ids, e.g. 7, fall back to DISTANCE_30.
         */
        fun from(v: Int): Distance = values().firstOrNull { it.id == v } ?: DISTANCE_30
    }
}

/*
 * Mutable integer totals, all defaulting to zero, filled in field by field.
 */
package kr.vellebex.data.model

data class TotalData(
    var mileage: Int = 0, var tripTime1: Int = 0, var tripTime2: Int = 0
    , var event01: Int = 0, var event02: Int = 0, var event03: Int = 0
    , var speed1: Int = 0, var speed2: Int = 0
    )

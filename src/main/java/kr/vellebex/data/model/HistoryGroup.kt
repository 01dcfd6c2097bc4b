/*
 * Four history categories: mileage, trip time, events and speed.
 */
package kr.vellebex.data.model

enum class HistoryGroup {
    Mileage, TripTime, Event, Speed
}

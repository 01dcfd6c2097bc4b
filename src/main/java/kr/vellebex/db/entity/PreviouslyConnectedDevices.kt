/*
 * Room row for one remembered connection. An id of 0 lets Room generate the key, and every other
 * column may be null.
 */
package kr.vellebex.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "previously_connected_devices")
data class PreviouslyConnectedDevices(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val ssid: String?,
    val bssid: String?,
    val connectedDate: String?,
)

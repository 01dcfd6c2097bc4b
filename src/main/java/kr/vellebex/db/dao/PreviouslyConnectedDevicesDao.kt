/*
 * Room queries and inserts for the previously_connected_devices table; both reads return Flows.
 */
package kr.vellebex.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import kr.vellebex.db.entity.PreviouslyConnectedDevices

@Dao
interface PreviouslyConnectedDevicesDao {
    /**
     * connectedDate is stored as a String, so this descending sort compares text, not time values.
     */
    @Query("SELECT * FROM previously_connected_devices order by connectedDate desc")
    fun getAll(): Flow<List<PreviouslyConnectedDevices>>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertConnectedDevice(devices: PreviouslyConnectedDevices) : Long

    /**
     * "Latest" means the row with the highest generated id, which is the last one inserted. An
     * empty table emits an empty list.
     */
    @Query("SELECT * FROM previously_connected_devices order by id desc limit 1")
    fun getLatestConnectedDevice(): Flow<List<PreviouslyConnectedDevices>>
}

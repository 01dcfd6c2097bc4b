/*
 * Room database at schema version 1. It holds only the previously_connected_devices table and
 * exposes that table's DAO.
 */
package kr.vellebex.db.AppDatabase

import androidx.room.Database
import androidx.room.RoomDatabase
import kr.vellebex.db.dao.PreviouslyConnectedDevicesDao
import kr.vellebex.db.entity.PreviouslyConnectedDevices

@Database(entities = [PreviouslyConnectedDevices::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun previouslyConnectedDevices(): PreviouslyConnectedDevicesDao
}

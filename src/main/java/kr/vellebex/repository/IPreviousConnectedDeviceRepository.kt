/*
 * Declares access to stored previously connected devices: two reads that return flows of nullable
 * lists, and a suspending insert of one device.
 */
package kr.vellebex.repository

import kotlinx.coroutines.flow.Flow
import kr.vellebex.db.entity.PreviouslyConnectedDevices

interface IPreviousConnectedDeviceRepository {
    fun getPreviouslyConnectedDevicesList(): Flow<List<PreviouslyConnectedDevices>?>
    suspend fun insertPreviouslyConnectedDevicesList(device: PreviouslyConnectedDevices)

    fun getLatestPreviouslyConnectedDevices(): Flow<List<PreviouslyConnectedDevices>?>
}

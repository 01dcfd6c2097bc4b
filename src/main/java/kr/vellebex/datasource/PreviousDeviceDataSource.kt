/*
 * Implements INetworkLocalDataSource by handing each call straight to
 * PreviouslyConnectedDevicesDao, without changing inputs or results.
 */
package kr.vellebex.datasource

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kr.vellebex.db.dao.PreviouslyConnectedDevicesDao
import kr.vellebex.db.entity.PreviouslyConnectedDevices

class PreviousDeviceDataSource @Inject constructor(
    private val previouslyConnectedDevicesDao: PreviouslyConnectedDevicesDao
) : INetworkLocalDataSource {
    override fun getPreviouslyConnectedDevices(): Flow<List<PreviouslyConnectedDevices>> {
        return previouslyConnectedDevicesDao.getAll()
    }

    override fun insertPreviouslyConnectedDevices(device: PreviouslyConnectedDevices) {
        // This call runs synchronously on the caller's thread. The DAO returns a row id, which is
        // dropped here, and a conflicting row is skipped by the DAO's IGNORE strategy.
        previouslyConnectedDevicesDao.insertConnectedDevice(device)
    }

    override fun getLatestPreviouslyConnectedDevices(): Flow<List<PreviouslyConnectedDevices>> {
        return previouslyConnectedDevicesDao.getLatestConnectedDevice()
    }
}

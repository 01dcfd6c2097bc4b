/*
 * Implements the device repository by forwarding each call to the injected local data source. The
 * reads return the data source's flows unchanged and leave the dispatcher to the collector; the
 * ViewModel applies flowOn(Dispatchers.IO) to them. The insert switches to Dispatchers.IO itself,
 * so the data source call runs off the caller's dispatcher.
 */
package kr.vellebex.repository

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kr.vellebex.datasource.INetworkLocalDataSource
import kr.vellebex.db.entity.PreviouslyConnectedDevices

class PreviousConnectedDeviceRepository @Inject constructor(private val networkLocalDataSource: INetworkLocalDataSource) :
    IPreviousConnectedDeviceRepository {
    override fun getPreviouslyConnectedDevicesList(): Flow<List<PreviouslyConnectedDevices>?> {
        return networkLocalDataSource.getPreviouslyConnectedDevices()
    }

    override suspend fun insertPreviouslyConnectedDevicesList(device: PreviouslyConnectedDevices) {
        withContext(Dispatchers.IO) {
            networkLocalDataSource.insertPreviouslyConnectedDevices(device)
        }
    }

    override fun getLatestPreviouslyConnectedDevices(): Flow<List<PreviouslyConnectedDevices>?> {
        return networkLocalDataSource.getLatestPreviouslyConnectedDevices()
    }
}

/*
 * Contract for storing and reading remembered network connections, with reads exposed as Flows of
 * entity lists.
 */
package kr.vellebex.datasource

import kotlinx.coroutines.flow.Flow
import kr.vellebex.db.entity.PreviouslyConnectedDevices

interface INetworkLocalDataSource {
    fun getPreviouslyConnectedDevices(): Flow<List<PreviouslyConnectedDevices>>
    fun insertPreviouslyConnectedDevices(device: PreviouslyConnectedDevices)
    fun getLatestPreviouslyConnectedDevices(): Flow<List<PreviouslyConnectedDevices>>
}

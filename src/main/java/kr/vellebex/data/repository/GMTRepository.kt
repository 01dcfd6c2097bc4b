/*
 * Pauses device recording, sends the given GMT code through the connected service on the IO
 * dispatcher, then always requests recording start again, reporting whether the update threw.
 */
package kr.vellebex.data.repository

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GMTRepository @Inject constructor(
    private val recordRepository: RecordRepository,
    private val deviceConnectRepository: DeviceConnectRepository
) {
    suspend fun updateGMT(gmtCode: String): Boolean {
        return kotlin.runCatching {
            withContext(Dispatchers.IO) {
                recordRepository.recordStop()
                // With no service the block returns early, which still counts as success.
                val service = deviceConnectRepository.service ?: return@withContext
                service.setInformation("1", null, null, gmtCode, null)
            }
        }.also { recordRepository.recordStart() }
            .onFailure { it.printStackTrace() }
            .isSuccess
    }
}

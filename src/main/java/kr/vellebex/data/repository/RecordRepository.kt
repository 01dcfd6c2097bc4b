/*
 * Sends record stop and start commands to the device service. Each returns false when Utils
 * reports no connected device, and otherwise whether the command call finished without throwing.
 */
package kr.vellebex.data.repository

import android.content.Context
import javax.inject.Inject
import kr.vellebex.data.utils.Utils

class RecordRepository @Inject constructor(
    private val deviceConnectRepository: DeviceConnectRepository,
    val context: Context
) {

    suspend fun recordStop(): Boolean {
        if (!Utils.isConnectedDevice(context)) return false

        return kotlin.runCatching {
            // A null service skips the command yet still yields true.
            deviceConnectRepository.service?.setcommand("recstop", "1")
        }.isSuccess
    }

    suspend fun recordStart(): Boolean {
        if (!Utils.isConnectedDevice(context)) return false

        return kotlin.runCatching {
            deviceConnectRepository.service?.setcommand("recstart", "0")
        }.isSuccess
    }
}

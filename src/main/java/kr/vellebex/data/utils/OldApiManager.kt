package kr.vellebex.data.utils

import kr.vellebex.data.network.OldApiService

/**
 * Holds the OldApiService that DeviceConnectRepository builds together with its ApiService. Null
 * until a camera connection has been set up.
 */
object OldApiManager {
    @JvmField
    var service: OldApiService? = null

    fun getService(): OldApiService? = service
}

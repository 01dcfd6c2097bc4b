/*
 * Switches or stops the device's live view through the connected service. The device model decides
 * between a full stop-and-restart of the stream and a direct channel change. Both public calls
 * return a Result, and a missing service becomes a failure.
 */
package kr.vellebex.data.repository

import kr.vellebex.data.model.InformationVO
import kr.vellebex.data.model.VideoQuality

class LiveRepository(
    private val deviceInfoRepository: DeviceInfoRepository,
    private val deviceConnectRepository: DeviceConnectRepository,
    private val settingRepository: SettingRepository
) {
    // These models need the live stream stopped and restarted to change channel
    private fun isNeedStopStartLiveCh(): Boolean {
        val device: InformationVO? = deviceInfoRepository.device
        // A null device gives a null model, which matches none of these, so the direct change path
        // is used.
        return listOf("D20-Q2", "D20-Q2-PLUS", "D40-Q2", "U22-QHD")
            .contains(device?.model)
    }

    suspend fun changeChannel(channel: String): Result<Boolean> {
        return runCatching {
            // Throwing here turns a missing service into a failed Result rather than a silent
            // no-op.
            val service = deviceConnectRepository.service ?: throw Throwable()
            val quality: VideoQuality? = settingRepository.getQuality()
            if (isNeedStopStartLiveCh()) {
                service.apply {
                    stopLiveCH()
                    startLive(
                        mutableMapOf(
                            "mount" to "live",
                            "port" to "9010",
                            "ipaddress" to "192.168.111.200",
                            "video" to channel,
                            "audio" to "0",
                            "dewarp" to "0"
                        ).apply {
                            // Without a stored quality, the transcoding key is left out of the
                            // start map.
                            quality?.let {
                                this["transcoding"] = it.qualityValue
                            }
                        }
                    )
                }
            } else {
                service.changeLiveView(channel, quality?.qualityValue)
            }
            // The success value is true when the model needed the stop-and-restart path.
            isNeedStopStartLiveCh()
        }
    }

    suspend fun stopLive(): Result<Unit> {
        return runCatching {
            val service = deviceConnectRepository.service ?: throw Throwable()
            service.stopLiveView()
        }
    }
}

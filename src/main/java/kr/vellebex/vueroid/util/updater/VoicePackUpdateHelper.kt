/*
 * Drives the voice pack update flow for the connected device and publishes each step as a
 * VoicePackUiState through one state flow. checkVoicePackDownloadAvailability asks the repository
 * whether a pack can be downloaded and emits either a download request or NoUpdateNeeded. It then
 * suspends until VoicePackDownloadCancel, VoicePackUpgradeDone or NoUpdateNeeded appears. A
 * collector of voicePackUiState must therefore call downloadVoicePack, updateVoicePack or
 * cancelVoicePackUpdate from another coroutine to let the check return. Download progress,
 * completion, cancellation and failure reach the same state flow while the download flow is
 * collected.
 */
package kr.vellebex.vueroid.util.updater

import android.util.Log
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kr.vellebex.data.model.FileInfo
import kr.vellebex.data.model.InitSetting
import kr.vellebex.data.model.VoicePackDownloadStatus
import kr.vellebex.data.repository.DeviceInfoRepository
import kr.vellebex.data.repository.VoicePackRepository
import kr.vellebex.vueroid.ui.home.VoicePackUiState

class VoicePackUpdateHelper @Inject constructor(
    private val deviceInfoRepository: DeviceInfoRepository,
    private val voicePackRepository: VoicePackRepository,
) {
    /**
     * Because this is a StateFlow, a new collector gets the latest state at once, and emitting a
     * value equal to the current one does not notify collectors again.
     */
    private val _voicePackUiState = MutableStateFlow<VoicePackUiState>(VoicePackUiState.Loading)
    val voicePackUiState: SharedFlow<VoicePackUiState> = _voicePackUiState.asSharedFlow()

    suspend fun initialize() {
        _voicePackUiState.emit(VoicePackUiState.Loading)
    }

    suspend fun checkVoicePackDownloadAvailability(
        voiceCountry: InitSetting.SettingItem,
    ): Boolean {
        // D21 devices send d21code, while D20, D40, Atlas and UVUE devices send d20code. A null or
        // other device returns false without emitting any state.
        val languageCode =
            if (deviceInfoRepository.device?.isD21() == true) voiceCountry.d21code.toString()
            else if (deviceInfoRepository.device?.isD20() == true ||
                deviceInfoRepository.device?.isD40() == true ||
                deviceInfoRepository.device?.isAtlas() == true ||
                deviceInfoRepository.device?.isUVUE() == true
            ) voiceCountry.d20code.toString()
            else return false

        // A failed repository result becomes null and falls to the else branch, so the check emits
        // NoUpdateNeeded and returns false.
        val downloadAvailabilityCheckResult = voicePackRepository.checkVoicePackDownloadAvailability(
            languageCode, voiceCountry.nameCode
        ).getOrNull()

        when (downloadAvailabilityCheckResult) {
            is VoicePackDownloadStatus.DownloadAvailable -> {
                // The installed language is looked up with the same code family used for the
                // request, giving the current pack's country name or null.
                val currentLanguage =
                    if (deviceInfoRepository.device?.isD21() == true) {
                        downloadAvailabilityCheckResult.currentLanguage?.let {
                            with(InitSetting) { it.getVoicePackSettingItemByD21code() }
                        }
                    } else {
                        downloadAvailabilityCheckResult.currentLanguage?.let {
                            with(InitSetting) { it.getVoicePackSettingItemByD20code() }
                        }
                    }

                _voicePackUiState.emit(
                    VoicePackUiState.RequestVoicePackDownload(
                        downloadAvailabilityCheckResult.fileInfo,
                        voiceCountry.countryName,
                        currentLanguage?.countryName,
                        downloadAvailabilityCheckResult.currentVoicePackVersion
                    )
                )
            }

            else -> {
                _voicePackUiState.emit(VoicePackUiState.NoUpdateNeeded)
            }
        }

        // Suspend until the update flow reaches a terminal state
        _voicePackUiState.filter { value ->
            value is VoicePackUiState.VoicePackDownloadCancel ||
                value is VoicePackUiState.VoicePackUpgradeDone ||
                value is VoicePackUiState.NoUpdateNeeded
        }.first()
        // Only VoicePackUpgradeDone yields true. Cancel and NoUpdateNeeded yield false, and a
        // download failure alone does not end the wait.
        return _voicePackUiState.value is VoicePackUiState.VoicePackUpgradeDone
    }

    /**
     * The returned flow is cold, so no state is emitted until it is collected. Statuses other than
     * the four handled ones pass through without changing the state.
     */
    suspend fun downloadVoicePack(fileInfo: FileInfo): Flow<VoicePackDownloadStatus> =
        voicePackRepository.downloadVoicePack(fileInfo)
            .onEach { status ->
                Log.d("jdoe",status.toString())
                when (status) {
                    is VoicePackDownloadStatus.Downloading -> {
                        _voicePackUiState.emit(
                            VoicePackUiState.VoicePackDownloadProgress(status.progress)
                        )
                    }

                    is VoicePackDownloadStatus.Cancel -> {
                        _voicePackUiState.emit(
                            VoicePackUiState.VoicePackDownloadCancel
                        )
                    }

                    is VoicePackDownloadStatus.Finished -> {
                        // A Finished status without a file path is reported with an empty path
                        // string.
                        _voicePackUiState.emit(
                            VoicePackUiState.VoicePackDownloadDone(status.downloadedFilePath?:"")
                        )
                    }

                    is VoicePackDownloadStatus.Failed -> {
                        _voicePackUiState.emit(
                            VoicePackUiState.VoicePackDownloadFailed
                        )
                    }

                    else -> {}
                }
            }

    /**
     * Emitting VoicePackUpgradeDone with the repository result releases a pending availability
     * check with true.
     */
    suspend fun updateVoicePack() =
        _voicePackUiState.emit(
            VoicePackUiState.VoicePackUpgradeDone(
                voicePackRepository.updateVoicePack()
            )
        )

    suspend fun cancelVoicePackUpdate() =
        _voicePackUiState.emit(
            VoicePackUiState.VoicePackDownloadCancel
        )

    /**
     * This only calls the repository and does not emit a state itself, unlike
     * cancelVoicePackUpdate.
     */
    fun cancelDownloadVoicePack() = voicePackRepository.cancelDownloadVoicePack()

}

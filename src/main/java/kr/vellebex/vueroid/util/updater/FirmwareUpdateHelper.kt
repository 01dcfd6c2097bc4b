/*
 * Runs a firmware check, download and upgrade sequence and reports each step through one state
 * flow that callers observe. checkFirmwareDownloadAvailability turns the repository's answer into
 * a request, forced or no-update state, then suspends until the state becomes NoUpdateNeeded,
 * FirmwareDownloadCancel or FirmwareUpgradeDone. Other coroutines move the state forward by
 * collecting downloadFirmware, calling updateFirmware or calling cancelFirmwareUpdate while that
 * check waits.
 */
package kr.vellebex.vueroid.util.updater

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kr.vellebex.data.model.FileInfo
import kr.vellebex.data.model.FirmwareDownloadStatus
import kr.vellebex.data.repository.FirmwareRepository
import kr.vellebex.vueroid.ui.home.FirmwareUiState

class FirmwareUpdateHelper @Inject constructor(
    private val firmwareRepository: FirmwareRepository,
) {
    /**
     * Starts as Loading; initialize puts it back to Loading before a new run.
     */
    private val _firmwareUiState = MutableStateFlow<FirmwareUiState>(FirmwareUiState.Loading)
    val firmwareUiState: StateFlow<FirmwareUiState> = _firmwareUiState.asStateFlow()

    suspend fun initialize() {
        _firmwareUiState.emit(FirmwareUiState.Loading)
    }

    fun isFirmwareUpdateDone() = firmwareUiState.value is FirmwareUiState.FirmwareUpgradeDone

    /**
     * FirmwareUpgradeDone also counts, so this stays true after an upgrade finishes until
     * initialize resets the state.
     */
    fun isInProgress() =
        firmwareUiState.value is FirmwareUiState.UpgradeInProgress ||
            firmwareUiState.value is FirmwareUiState.FirmwareUpgradeDone

    suspend fun cancelFirmwareUpdate() {
        _firmwareUiState.emit(FirmwareUiState.FirmwareDownloadCancel)
    }

    fun cancelDownloadFirmware() {
        firmwareRepository.cancelDownloadFirmware()
    }

    /**
     * A failed repository call gives an empty list instead of an error.
     */
    suspend fun getTestFirmwareList() = firmwareRepository.getTestFirmwareList().getOrNull() ?: listOf()

    /**
     * If the check fails, getOrNull yields null and the else branch emits NoUpdateNeeded, so the
     * call returns at once.
     */
    suspend fun checkFirmwareDownloadAvailability() {
        when (
            val firmwareDownloadStatus =
                firmwareRepository
                    .checkFirmwareDownloadAvailability()
                    .getOrNull()
        ) {
            is FirmwareDownloadStatus.DownloadAvailable -> {
                _firmwareUiState.emit(
                    FirmwareUiState.RequestFirmwareDownload(
                        firmwareDownloadStatus.fileInfo,
                        firmwareDownloadStatus.currentFirmwareVersion,
                    ),
                )
            }

            is FirmwareDownloadStatus.ForcedUpdate -> {
                _firmwareUiState.emit(
                    FirmwareUiState.FirmwareForceDownload(
                        firmware = firmwareDownloadStatus.fileInfo,
                    ),
                )
            }

            else -> {
                _firmwareUiState.emit(FirmwareUiState.NoUpdateNeeded)
            }
        }

        // Suspend until the flow reaches a terminal state
        firmwareUiState.filter {
            // StateFlow replays its current value, so NoUpdateNeeded from the else branch ends the
            // wait immediately. The other two states must come from another coroutine.
            it is FirmwareUiState.NoUpdateNeeded ||
                it is FirmwareUiState.FirmwareDownloadCancel ||
                it is FirmwareUiState.FirmwareUpgradeDone
        }.first()
    }

    suspend fun updateFirmware(isForce: Boolean = false) {
        // Carries isForce so observers can tell a forced upgrade from an optional one.
        _firmwareUiState.emit(FirmwareUiState.UpgradeInProgress(isForce))
        val result = firmwareRepository.updateFirmware()
        // The repository result is stored in the state whatever it is, and this state also ends
        // the availability wait.
        _firmwareUiState.emit(FirmwareUiState.FirmwareUpgradeDone(result))
    }

    /**
     * The repository flow is wrapped and returned, so the state only changes while the caller
     * collects it.
     */
    suspend fun downloadFirmware(
        fileInfo: FileInfo,
        isForce: Boolean = false,
    ): Flow<FirmwareDownloadStatus> =
        firmwareRepository
            .downloadFirmware(fileInfo)
            .onEach {
                when (it) {
                    is FirmwareDownloadStatus.Downloading -> {
                        _firmwareUiState.emit(FirmwareUiState.FirmwareDownloadProgress(it.progress))
                    }

                    is FirmwareDownloadStatus.Finished -> {
                        // FirmwareForceUpdate and FirmwareDownloadDone do not end the availability
                        // wait, so updateFirmware must still be called.
                        if (isForce) {
                            _firmwareUiState.emit(FirmwareUiState.FirmwareForceUpdate)
                        } else {
                            _firmwareUiState.emit(FirmwareUiState.FirmwareDownloadDone)
                        }
                    }

                    is FirmwareDownloadStatus.Cancel -> {
                        _firmwareUiState.emit(FirmwareUiState.FirmwareDownloadCancel)
                    }

                    is FirmwareDownloadStatus.Failed -> {
                        // A failed download does not end the availability wait.
                        _firmwareUiState.emit(FirmwareUiState.FirmwareDownloadFailed)
                    }

                    else -> {}
                }
            }
}

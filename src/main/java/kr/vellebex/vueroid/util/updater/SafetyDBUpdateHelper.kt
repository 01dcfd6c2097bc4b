/*
 * Turns the results of a safety DB repository into one shared SafetyDBUiState stream for the
 * screen to observe. The availability check posts either a download request or NoUpdateNeeded,
 * then suspends until the state reaches cancel, upgrade done, no update or failed. Download,
 * upgrade and cancel calls drive that state from other coroutines while the check waits. Download
 * statuses become UI states only as the returned flow is collected.
 */
package kr.vellebex.vueroid.util.updater

import android.util.Log
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kr.vellebex.data.model.FileInfo
import kr.vellebex.data.model.InitSetting
import kr.vellebex.data.model.SafetyDBDownloadStatus
import kr.vellebex.data.repository.SafetyDBRepository
import kr.vellebex.vueroid.ui.home.SafetyDBUiState

class SafetyDBUpdateHelper @Inject constructor(
    private val safetyDBRepository: SafetyDBRepository,
) {

    /**
     * Starts as Loading; a StateFlow skips values equal to its current one, so repeating a state
     * does not notify collectors again.
     */
    private val _safetyDBUiState = MutableStateFlow<SafetyDBUiState>(SafetyDBUiState.Loading)
    val safetyDBUiState: StateFlow<SafetyDBUiState> = _safetyDBUiState.asStateFlow()

    suspend fun initialize() {
        _safetyDBUiState.emit(SafetyDBUiState.Loading)
    }

    /**
     * True only between the two emits in updateSafetyDB.
     */
    fun isInProgress(): Boolean =
        _safetyDBUiState.value is SafetyDBUiState.UpgradeInProgress

    suspend fun checkSafetyDBDownloadAvailability(safetyItem: InitSetting.SettingItem?): Boolean {
        // A failed check is treated the same as "no update needed"
        val status = safetyDBRepository.checkSafetyDBDownloadAvailability(
            countryCode = safetyItem?.d21code?.toString(),
            countryCodeName = safetyItem?.nameCode
        ).getOrNull()
        // Any other result, or a failed check, leads to NoUpdateNeeded.
        if (status is SafetyDBDownloadStatus.DownloadAvailable) {
            _safetyDBUiState.emit(
                SafetyDBUiState.RequestSafetyDBDownload(
                    status.fileInfo,
                    safetyItem?.countryName ?: 0,
                    safetyItem?.nameCode ?: "",
                    status.currentCountryCode,
                    status.currentFirmwareVersion
                )
            )
        } else {
            _safetyDBUiState.emit(SafetyDBUiState.NoUpdateNeeded)
        }

        // Wait until the update flow reaches a terminal state
        _safetyDBUiState.filter {
            // The filter sees the current value first, so after NoUpdateNeeded this returns at
            // once. After a download request it keeps waiting, including through
            // SafetyDBDownloadDone, until another caller emits one of these states.
            it is SafetyDBUiState.SafetyDBDownloadCancel
                    || it is SafetyDBUiState.SafetyDBUpgradeDone
                    || it is SafetyDBUiState.NoUpdateNeeded
                    || it is SafetyDBUiState.SafetyDBDownloadFailed
        }.first()

        // True only for a completed upgrade; cancel, failure and no update all give false.
        return _safetyDBUiState.value is SafetyDBUiState.SafetyDBUpgradeDone
    }

    // update Safety DB if another country
    suspend fun updateSafetyDBIfOther(countryCode: Int): Boolean {
        return safetyDBRepository.updateSafetyDBIfOther(countryCode)
    }

    suspend fun downloadSafetyDB(fileInfo: FileInfo, countryCode: String): Flow<SafetyDBDownloadStatus> =
        safetyDBRepository.downloadSafetyDB(
            firmware = fileInfo,
            countryCode = countryCode
        ).onEach {
            Log.d("devuser", it.toString())
            // Statuses other than these four are logged but leave the UI state unchanged.
            if (it is SafetyDBDownloadStatus.Downloading) {
                _safetyDBUiState.emit(
                    SafetyDBUiState.SafetyDBDownloadProgress(it.progress)
                )
            } else if (it is SafetyDBDownloadStatus.Finished) {
                _safetyDBUiState.emit(SafetyDBUiState.SafetyDBDownloadDone(it.downloadedFilePath ?: ""))
            } else if (it is SafetyDBDownloadStatus.Cancel) {
                _safetyDBUiState.emit(SafetyDBUiState.SafetyDBDownloadCancel)
            } else if (it is SafetyDBDownloadStatus.Failed) {
                _safetyDBUiState.emit(SafetyDBUiState.SafetyDBDownloadFailed)
            }
        }

    suspend fun updateSafetyDB() {
        _safetyDBUiState.emit(SafetyDBUiState.UpgradeInProgress)

        // The repository's result is wrapped as the done state, which ends a waiting availability
        // check with true.
        safetyDBRepository.updateSafetyDB().run {
            _safetyDBUiState.emit(SafetyDBUiState.SafetyDBUpgradeDone(this))
        }
    }

    fun cancelDownloadSafetyDB() {
        // Only asks the repository to stop; the UI state changes only if the download flow then
        // reports Cancel.
        safetyDBRepository.cancelDownloadSafetyDB()
    }

    suspend fun cancelSafetyDBUpdate() {
        // Emits the cancel state directly, which ends a waiting availability check with false.
        _safetyDBUiState.emit(SafetyDBUiState.SafetyDBDownloadCancel)
    }

}

/*
 * Holds the home screen's state and the device actions it starts. Screen events go out on
 * SharedFlows without replay: ui state, progress, error dialog, navigation and the test firmware
 * list. GMT results go on a StateFlow, and firmware, safety DB and voice pack states come straight
 * from their helpers. The device check and each initial-setting update run one at a time through
 * updateJob, while each download kind keeps its own job that a new download of the same kind
 * cancels. A collector started in init turns any loss of Wi-Fi into Disconnected.
 */
package kr.vellebex.vueroid.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kr.vellebex.data.model.FileInfo
import kr.vellebex.data.model.InformationVO
import kr.vellebex.data.model.InitSetting
import kr.vellebex.data.model.VideoQuality
import kr.vellebex.data.repository.DeviceConnectRepository
import kr.vellebex.data.repository.DeviceInfoRepository
import kr.vellebex.data.repository.GMTRepository
import kr.vellebex.data.repository.RecordRepository
import kr.vellebex.data.repository.SettingRepository
import kr.vellebex.data.result.InformationStatus
import kr.vellebex.repository.WifiInfoRepository
import kr.vellebex.vueroid.util.updater.FirmwareUpdateHelper
import kr.vellebex.vueroid.util.updater.SafetyDBUpdateHelper
import kr.vellebex.vueroid.util.updater.VoicePackUpdateHelper

@HiltViewModel
class HomeViewModel @Inject constructor(
    application: Application,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val recordRepository: RecordRepository,
    private val gmtRepository: GMTRepository,
    private val wifiInfoRepository: WifiInfoRepository,
    private val settingRepository: SettingRepository,
    private val firmwareUpdateHelper: FirmwareUpdateHelper,
    internal val safetyDBUpdateHelper: SafetyDBUpdateHelper,
    internal val voicePackUpdateHelper: VoicePackUpdateHelper,
    private val connectRepository: DeviceConnectRepository,
) : AndroidViewModel(application) {

    /**
     * With no replay and no buffer, emit waits until every current collector takes the value, and
     * the value is dropped when nobody collects. It is internal so other code in the module can
     * emit to it.
     */
    internal val _uiState = MutableSharedFlow<HomeUiState>()

    /**
     * Every new collector is first told Disconnected when no device is connected, since a
     * Disconnected emitted before it subscribed is not replayed.
     */
    val uiState: SharedFlow<HomeUiState> = _uiState.onSubscription {
        if (!connectRepository.wifiStatus.value) emit(HomeUiState.Disconnected)
    }

    /**
     * The same no-replay rule applies here: a value emitted while no one collects is lost.
     */
    internal val _progressState = MutableSharedFlow<Boolean>()
    val progressState: SharedFlow<Boolean> = _progressState.asSharedFlow()

    private val _errorDialog = MutableSharedFlow<Unit>()
    val errorDialog: SharedFlow<Unit> = _errorDialog.asSharedFlow()

    private val _moveToScreenUiState = MutableSharedFlow<MoveToScreenUiState>()
    val moveToScreenUiState: SharedFlow<MoveToScreenUiState> = _moveToScreenUiState.asSharedFlow()

    private val _testFirmware = MutableSharedFlow<List<FileInfo>>()
    val testFirmware: SharedFlow<List<FileInfo>> = _testFirmware.asSharedFlow()

    /**
     * Starts at NoUpdateNeeded and keeps the latest value, so a screen that starts collecting
     * later still sees the last GMT result.
     */
    private val _gmtUiState = MutableStateFlow<GMTUiState>(GMTUiState.NoUpdateNeeded)
    val gmtUiState: StateFlow<GMTUiState> = _gmtUiState.asStateFlow()

    /**
     * These three are the helpers' own flows, so the resets done by cancelUpdateJob show up here
     * directly.
     */
    val firmwareUiState: StateFlow<FirmwareUiState> = firmwareUpdateHelper.firmwareUiState
    val safetyDBUiState: StateFlow<SafetyDBUiState> = safetyDBUpdateHelper.safetyDBUiState
    val voicePackUiState: SharedFlow<VoicePackUiState> = voicePackUpdateHelper.voicePackUiState

    val wifiStatus: StateFlow<Boolean> = connectRepository.wifiStatus

    /**
     * The connected device, or null. It stays current only while deviceInfoStatus is collected.
     */
    val deviceInfoStatus: StateFlow<InformationVO?> = deviceInfoRepository.deviceFlow

    /**
     * Read at call time, so it is null whenever no device is known.
     */
    val deviceInfo: InformationVO?
        get() = deviceInfoStatus.value

    val currentQuality: VideoQuality?
        get() = settingRepository.getQuality()

    /**
     * Kept in the ViewModel, so it outlives a recreated screen.
     */
    private var alreadyShowWifiConnectionDialog = false

    /**
     * The firmware check started on connection, or the initial-setting update running now.
     */
    private var updateJob: Job? = null
    /**
     * Download jobs are kept apart from updateJob, so cancelUpdateJob or a new update leaves a
     * download running.
     */
    private var firmwareDownloadJob: Job? = null
    private var safetyDBDownloadJob: Job? = null
    private var voicePackDownloadJob: Job? = null

    init {
        viewModelScope.launch {
            // wifiStatus is a StateFlow, so it first delivers its current value: a ViewModel
            // created while disconnected emits Disconnected at once, but with no collector yet
            // that event is dropped.
            connectRepository.wifiStatus.collect {
                if (!it) _uiState.emit(HomeUiState.Disconnected)
            }
        }
    }

    fun isAlreadyShowWifiConnectionDialog() = alreadyShowWifiConnectionDialog

    fun setAlreadyShowWifiConnectionDialog(isShown: Boolean) {
        alreadyShowWifiConnectionDialog = isShown
    }

    /**
     * Reads the device information. A device that has not had its initial setting asks for it;
     * any other device is checked for a newer firmware.
     */
    fun updateInformation() {
        viewModelScope.launch {
            // A failed read, where getOrNull returns null, only shows the error dialog.
            val status = deviceInfoRepository.getInformation().getOrNull() ?: run {
                _errorDialog.emit(Unit)
                return@launch
            }
            when (status) {
                is InformationStatus.PasswordChangeRequired -> {
                    _uiState.emit(HomeUiState.PasswordChangeRequired(status.ap))
                }

                is InformationStatus.Information -> {
                    // Connected goes out first in both branches, so a collector sees Connected and
                    // then NeedInitSetting.
                    _uiState.emit(HomeUiState.Connected(status.information))
                    // Only the string "0" asks for the initial setting; any other value leads to
                    // the firmware check.
                    if (status.information.userinitsetting == "0") {
                        _uiState.emit(HomeUiState.NeedInitSetting(status.information))
                    } else {
                        launchUpdateJob { firmwareUpdateHelper.checkFirmwareDownloadAvailability() }
                    }
                }
            }
        }
    }

    private fun launchUpdateJob(block: suspend () -> Unit) {
        // The earlier job is cancelled before the new one starts, and the cancellation takes
        // effect at the old block's next suspension point.
        updateJob?.cancel()
        updateJob = viewModelScope.launch { block() }
    }

    /**
     * Stops the running update job and resets the update states, so a state left waiting for an
     * answer is not shown again when the screen comes back.
     */
    fun cancelUpdateJob() {
        updateJob?.cancel()
        updateJob = null
        // The resets run in their own coroutine, not in updateJob, so a following launchUpdateJob
        // does not cancel them.
        viewModelScope.launch {
            firmwareUpdateHelper.initialize()
            safetyDBUpdateHelper.initialize()
            voicePackUpdateHelper.initialize()
        }
    }

    fun enableInitSetting() {
        viewModelScope.launch {
            // The error dialog is emitted only when the result is null.
            deviceInfoRepository.enableInitSetting().getOrNull() ?: _errorDialog.emit(Unit)
        }
    }

    fun updateSafetyConfig(countryCode: InitSetting.SettingItem?) {
        // Runs as the update job, so it replaces a firmware check or an earlier setting update
        // that is still running.
        launchUpdateJob { applySafetyConfig(countryCode) }
    }

    fun updateVoicepackConfig(languageCode: InitSetting.SettingItem?) {
        launchUpdateJob { applyVoicepackConfig(languageCode) }
    }

    fun updateD20Config(
        languageCode: InitSetting.SettingItem?,
        safetyItem: InitSetting.SettingItem?,
    ) {
        // The same replacement rule applies to the D20 language and safety pair.
        launchUpdateJob { applyD20Config(languageCode, safetyItem) }
    }

    /**
     * Voice pack, then safety DB, then GMT. SettingUpdateDone is emitted once when any of them was
     * updated.
     */
    fun updateD21Config(
        languageCode: InitSetting.SettingItem?,
        safetyItem: InitSetting.SettingItem?,
        gmt: InitSetting.GMT?,
    ) {
        launchUpdateJob {
            // A null language code skips the voice pack and counts as not updated.
            val isVoicePackUpdated = if (languageCode != null) {
                voicePackUpdateHelper.checkVoicePackDownloadAvailability(languageCode)
            } else {
                false
            }

            val isSafetyDBUpdated = when {
                safetyItem == null -> false
                // Only d21code 256 takes the updateSafetyDBIfOther path, with progress shown
                // around it; every other code goes through the download check. For example, 256
                // emits progress true, calls updateSafetyDBIfOther(256), then emits false.
                safetyItem.d21code != 256 ->
                    safetyDBUpdateHelper.checkSafetyDBDownloadAvailability(safetyItem)

                else -> {
                    _progressState.emit(true)
                    safetyDBUpdateHelper.updateSafetyDBIfOther(safetyItem.d21code).also {
                        _progressState.emit(false)
                    }
                }
            }

            // A finished GMT request counts as an update whatever its result.
            val isGMTUpdated = if (gmt != null) {
                _progressState.emit(true)
                // The GMT request's result is wrapped in GMTUpgradeDone and kept in gmtUiState.
                _gmtUiState.emit(GMTUiState.GMTUpgradeDone(gmtRepository.updateGMT(gmt.time)))
                _progressState.emit(false)
                true
            } else {
                // Without a GMT value the state returns to NoUpdateNeeded, so an earlier result is
                // not kept.
                _gmtUiState.emit(GMTUiState.NoUpdateNeeded)
                false
            }

            // For example, no language, a null safety item and a GMT value give false, false and
            // true, so SettingUpdateDone is emitted once.
            if (isVoicePackUpdated || isSafetyDBUpdated || isGMTUpdated) {
                _uiState.emit(HomeUiState.SettingUpdateDone)
            }
        }
    }

    fun downloadFirmware(fileInfo: FileInfo, isForce: Boolean) {
        // A second call cancels the first download job before starting the new one.
        firmwareDownloadJob?.cancel()
        firmwareDownloadJob = viewModelScope.launch {
            // collect() with no action only runs the flow, and its values are not read here.
            firmwareUpdateHelper.downloadFirmware(fileInfo, isForce).collect()
        }
    }

    /**
     * Stops the download; its flow then reports the cancel.
     */
    fun cancelFirmwareDownload() {
        // Only the helper is asked to cancel; firmwareDownloadJob itself is not cancelled here.
        firmwareUpdateHelper.cancelDownloadFirmware()
    }

    fun cancelFirmwareUpdate() {
        viewModelScope.launch {
            firmwareUpdateHelper.cancelFirmwareUpdate()
        }
    }

    fun updateFirmware() {
        viewModelScope.launch {
            firmwareUpdateHelper.updateFirmware()
            // False is emitted after updateFirmware returns, which ends any progress the screen
            // showed for it.
            _progressState.emit(false)
        }
    }

    fun getTestFirmwareList() {
        viewModelScope.launch {
            // The list goes out as a single event, and it is lost if nothing collects it.
            _testFirmware.emit(firmwareUpdateHelper.getTestFirmwareList())
        }
    }

    fun downloadSafetyDB(fileInfo: FileInfo, countryCode: String) {
        // Same pattern as the firmware download: the previous safety DB job is cancelled, and the
        // flow is collected only to run it.
        safetyDBDownloadJob?.cancel()
        safetyDBDownloadJob = viewModelScope.launch {
            safetyDBUpdateHelper.downloadSafetyDB(fileInfo, countryCode).collect()
        }
    }

    fun cancelDownloadSafetyDB() {
        safetyDBUpdateHelper.cancelDownloadSafetyDB()
    }

    fun cancelSafetyDBUpdate() {
        viewModelScope.launch {
            safetyDBUpdateHelper.cancelSafetyDBUpdate()
        }
    }

    fun updateSafetyDB() {
        viewModelScope.launch {
            safetyDBUpdateHelper.updateSafetyDB()
        }
    }

    fun downloadVoicePack(fileInfo: FileInfo) {
        // Same pattern again for the voice pack.
        voicePackDownloadJob?.cancel()
        voicePackDownloadJob = viewModelScope.launch {
            voicePackUpdateHelper.downloadVoicePack(fileInfo).collect()
        }
    }

    fun cancelDownloadVoicePack() {
        voicePackUpdateHelper.cancelDownloadVoicePack()
    }

    fun cancelVoicePackUpdate() {
        viewModelScope.launch {
            voicePackUpdateHelper.cancelVoicePackUpdate()
        }
    }

    fun updateVoicePack() {
        viewModelScope.launch {
            voicePackUpdateHelper.updateVoicePack()
        }
    }

    /**
     * The new password is also kept for the SSID, so the next connection uses it.
     */
    fun changePassword(ap: String, password: String) {
        viewModelScope.launch {
            val result = settingRepository.changePassword(password).getOrNull()
            // A null result shows the error dialog and leaves the stored password unchanged.
            if (result == null) _errorDialog.emit(Unit)
            else wifiInfoRepository.setWifiPassword(ap, password)
        }
    }

    fun disconnect() {
        viewModelScope.launch {
            // If the repository then reports wifiStatus as false, the init collector emits
            // Disconnected.
            connectRepository.disconnectWifi()
        }
    }

    fun disconnectAndExit() {
        viewModelScope.launch {
            connectRepository.disconnectWifi()
            // Exit goes out only after disconnectWifi returns.
            _uiState.emit(HomeUiState.Exit)
        }
    }

    /**
     * Recording is stopped before the device's files are listed; the file viewer starts it again
     * when it closes. Without a device the phone's files are shown.
     */
    fun moveFileViewer() {
        viewModelScope.launch {
            if (deviceInfo == null) {
                _moveToScreenUiState.emit(MoveToScreenUiState.MoveToLocalFileViewer())
            } else if (recordRepository.recordStop()) {
                _moveToScreenUiState.emit(MoveToScreenUiState.MoveToFileViewer())
            } else {
                _errorDialog.emit(Unit)
            }
        }
    }

    fun moveSettingViewer() {
        viewModelScope.launch {
            // The event is emitted in a coroutine because emit suspends until the collectors take
            // it.
            _moveToScreenUiState.emit(MoveToScreenUiState.MoveToSetting())
        }
    }
}

/*
 * Runs the settings screen for a connected device, exposing a Compose `state` (Loading, Updated or
 * Reboot), an `isLoading` flag, an error-toast stream and a dialog stream. UI actions enter
 * through `onEvent`, which starts a coroutine in `viewModelScope` that calls one repository. A
 * failed call emits `errorToast` and re-reads the settings through `updateConfiguration`. A
 * successful call emits a `SettingSuccessEvent` on `dialog`. The `dialog` flow also records
 * whether the device is expected to reboot, and the `init` collector reads that flag when the
 * device disappears.
 */
package kr.vellebex.vueroid.ui.setting

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

import kr.vellebex.data.model.InitSetting
import kr.vellebex.data.model.Setting
import kr.vellebex.data.model.VideoEnhancingInfo
import kr.vellebex.data.repository.DeviceConnectRepository
import kr.vellebex.data.repository.DeviceInfoRepository
import kr.vellebex.data.repository.FirmwareRepository
import kr.vellebex.data.repository.SafetyDBRepository
import kr.vellebex.data.repository.SettingRepository
import kr.vellebex.data.repository.VoicePackRepository
import kr.vellebex.repository.WifiInfoRepository

@HiltViewModel
class SettingViewModel @Inject constructor(
    private val settingRepository: SettingRepository,
    private val safetyDBRepository: SafetyDBRepository,
    private val voicePackRepository: VoicePackRepository,
    private val firmwareRepository: FirmwareRepository,
    private val deviceConnectRepository: DeviceConnectRepository,
    private val wifiInfoRepository: WifiInfoRepository,
    private val deviceInfoRepository: DeviceInfoRepository,
) : ViewModel() {

    /**
     * Written only inside `dialog`'s `onEach` and read by the `init` collector, so it changes only
     * while some UI is collecting `dialog`.
     */
    private var _isRebootScheduled = false
        private set

    /**
     * Starts as Loading. It becomes Updated only after `updateConfiguration` reads the settings
     * while a device is present. It becomes Reboot on device loss, from `checkConnectStatus` or
     * from `disconnectWifi`.
     */
    var state: SettingUiState3 by mutableStateOf<SettingUiState3>(SettingUiState3.Loading)
        private set

    /**
     * A single boolean, not a count. If two jobs overlap, the first DismissProgress hides the
     * progress for both.
     */
    private val _isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Created with no replay or buffer, so an `emit` with no active collector returns at once and
     * the event is dropped.
     */
    private val _errorToast = MutableSharedFlow<Unit>()

    val errorToast: SharedFlow<Unit> = _errorToast.asSharedFlow()

    private val _dialog = MutableSharedFlow<SettingSuccessEvent>()

    // Remembers whether the last event announced a reboot after a safety DB update
    val dialog: Flow<SettingSuccessEvent> = _dialog.asSharedFlow().onEach {
        // Runs once per collector for every event, and each event overwrites the flag. For
        // example, `SafetyDBUpgradeDone(_, true)` sets it true, and a later `SettingDone` clears
        // it again.
        _isRebootScheduled = when (it) {
            is SettingSuccessEvent.SettingDone -> false
            is SettingSuccessEvent.SafetyDBUpgradeDone -> it.isReboot
            else -> false
        }
    }

    init {
        // Device lost: show the reboot screen unless that reboot was expected
        viewModelScope.launch {
            // Only null emissions pass the filter. A device reported missing while the flag is
            // true leaves `state` unchanged.
            deviceInfoRepository.deviceFlow
                .filter { it == null }
                .collect {
                    if (_isRebootScheduled.not()) {
                        this@SettingViewModel.state = SettingUiState3.Reboot
                    }
                }
        }
    }

    /**
     * Checks the current device value once. Unlike the `init` collector, it ignores
     * `_isRebootScheduled` and always switches to Reboot when no device is present.
     */
    fun checkConnectStatus() {
        viewModelScope.launch {
            if (deviceInfoRepository.deviceFlow.value == null) {
                state = SettingUiState3.Reboot
            }
        }
    }

    /**
     * Dispatches every UI event. ShowProgress and DismissProgress are also sent from inside this
     * class to toggle `_isLoading`.
     */
    fun onEvent(event: SettingEvent) {
        when (event) {
            is SettingEvent.ChangeAP -> {
                changeAp(event.ap)
            }

            is SettingEvent.DismissProgress -> {
                _isLoading.value = false
            }

            is SettingEvent.ChangeWifiPassword -> {
                changePassword(event.ssid, event.password)
            }

            is SettingEvent.SetSetting -> {
                setConfiguration(event.setting, event.userSetting)
            }

            is SettingEvent.SetVideoEnhancingInfo -> {
                setConfiguration(event.setting)
            }

            is SettingEvent.UpdateSafetyDB -> {
                updateSafetyDB()
            }

            is SettingEvent.UpdateFirmware -> {
                updateFirmware()
            }

            is SettingEvent.UpdateVoicePack -> {
                updateVoicePack()
            }

            is SettingEvent.ShowProgress -> {
                _isLoading.value = true
            }

            is SettingEvent.UpdateSetting -> {
                updateConfiguration()
            }

            is SettingEvent.DisconnectWifi -> {
                disconnectWifi()
            }

            is SettingEvent.Format -> {
                format()
            }

            is SettingEvent.Reset -> {
                reset()
            }

            is SettingEvent.OnVolume -> {
                onVolume(event.volume)
            }
        }
    }

    /**
     * Fire-and-forget: the repository result is not checked and no toast or dialog follows.
     */
    private fun onVolume(volume: Int) {
        viewModelScope.launch {
            settingRepository.onTestVolume(volume)
        }
    }


    /**
     * A null result from `getOrNull` counts as failure. It shows the toast and re-reads the
     * settings so the screen shows the device's actual values again. Success asks for the restart
     * dialog.
     */
    private fun reset() {
        viewModelScope.launch {
            settingRepository.reset().getOrNull() ?: run {
                _errorToast.emit(Unit)
                updateConfiguration()
                return@launch
            }
            _dialog.emit(SettingSuccessEvent.SettingDoneAndRestart)
        }
    }

    /**
     * Same flow as `reset`, but callable from outside the class.
     */
    fun format() {
        viewModelScope.launch {
            settingRepository.format().getOrNull() ?: run {
                _errorToast.emit(Unit)
                updateConfiguration()
                return@launch
            }
            _dialog.emit(SettingSuccessEvent.SettingDoneAndRestart)
        }
    }

    /**
     * Shows progress first. On failure, progress is hidden only by `updateConfiguration`, which
     * shows it again and dismisses it after its own read, or leaves it showing if no device is
     * present.
     */
    private fun setConfiguration(setting: Setting, userSetting: String) {
        viewModelScope.launch {
            onEvent(SettingEvent.ShowProgress)
            val result = settingRepository.setSettings(setting, userSetting).getOrNull() ?: run {
                _errorToast.emit(Unit)
                updateConfiguration()
                return@launch
            }
            onEvent(SettingEvent.DismissProgress)
            // Restart takes priority over a password change. A result with both `isNeedRestart`
            // and `isPasswordChanged` true yields `SettingDoneAndRestart` only.
            if (result.isNeedRestart) {
                _dialog.emit(SettingSuccessEvent.SettingDoneAndRestart)
            } else if (result.isPasswordChanged) {
                _dialog.emit(SettingSuccessEvent.PasswordChangeDone)
            } else {
                _dialog.emit(SettingSuccessEvent.SettingDone)
            }
        }
    }

    /**
     * Unlike the other overload, this shows no progress and has no password-change outcome.
     */
    private fun setConfiguration(videoEnhancingInfo: VideoEnhancingInfo) {
        viewModelScope.launch {
            val result = settingRepository.setSettings(videoEnhancingInfo = videoEnhancingInfo).getOrNull() ?: run {
                _errorToast.emit(Unit)
                updateConfiguration()
                return@launch
            }
            if (result.isNeedRestart) {
                _dialog.emit(SettingSuccessEvent.SettingDoneAndRestart)
            } else {
                _dialog.emit(SettingSuccessEvent.SettingDone)
            }
        }
    }

    /**
     * Reads the settings like updateConfiguration, without showing the progress.
     */
    fun readSettingValueWithoutLoading() = updateConfiguration(isShowLoading = false)

    /**
     * With no device, it returns before touching progress or state. The device is read again on
     * the next line, so the null check below still guards the case where it vanished in between.
     */
    fun updateConfiguration(isShowLoading: Boolean = true) {
        viewModelScope.launch {
            if (deviceInfoRepository.device == null) return@launch
            if (isShowLoading) onEvent(SettingEvent.ShowProgress)
            val device = deviceInfoRepository.device
            val isDevice = InitSetting.getInitSettingCapability(device?.model)
            // A failed settings read leaves `state` as it was and hides progress only if it was
            // shown here.
            val mutableList = settingRepository.getSettings().getOrNull() ?: run {
                if (isShowLoading) onEvent(SettingEvent.DismissProgress)
                return@launch
            }

            if (device != null) {
                // Sent even when `isShowLoading` is false, which hides any progress started by
                // another job.
                onEvent(SettingEvent.DismissProgress)
                val safetyDBUpdatedDate =  hasSafetyDB()
                val firmwareRemoteVersion = hasFirmware()
                val voicepackUpdatedDate = hasVoicePack()
                val ap = device.ap
                val password = wifiPassword
                // A missing value counts as on. For example, 0 gives false, while 1 or 2 gives
                // true.
                val sleepMode = mutableList.getSettingValue("sleepmode").let {
                    if (it != null) {
                        it != 0
                    } else {
                        true
                    }
                }
                // Only the exact value 1 enables parking mode, and a missing value means off.
                val parkingMode = mutableList.getSettingValue("ongps_on").let {
                     if (it != null) it == 1 else false
                }

                // Only 2 counts as on. Values 0, 1 and missing all give false.
                val parkingIspMode = mutableList.getSettingValue("park_isp_mode").let {
                    if (it != null) it == 2 else false
                }

                // Checked only for model "U4K". Every other model gets false, whatever `rearCam`
                // holds.
                val is5KCam = if (device.model == "U4K") {
                    mutableList.getSettingValue("rearCam").let {
                        if (it != null) it == 1 else false
                    }
                } else false

                val d21 = device.isD21()
                val d20 = device.isD20()
                val macAddress = device.macaddress
                // Falls back to false when the model has no init-setting capability or the support
                // check returns null.
                val isSupportSafetyDB =
                    isDevice?.isSupportSafety()?.let {
                        it
                    } ?: false

                val isSupportVoicePack =
                    isDevice?.isSupportVoicePack()?.let {
                        it
                    } ?: false

                val name = device.displayName
                // Null version strings become empty, so `Updated` never receives null here.
                val modelVersion = device.version ?: ""
                val modelGpsVersion = device.ongpsver ?: ""
                val voiceVersionDisplay = device.userLanguageVerDisplay
                val model = device.model
                val isReboot = device.shouldRebootAfterSafetyUpdate()
                // Arguments are positional, so their order must match the
                // `SettingUiState3.Updated` constructor exactly.
                state = SettingUiState3.Updated(
                    mutableList,
                    firmwareRemoteVersion,
                    safetyDBUpdatedDate,
                    voicepackUpdatedDate,
                    password,
                    sleepMode,
                    parkingMode,
                    parkingIspMode,
                    is5KCam,
                    ap,
                    d21,
                    d20,
                    macAddress,
                    isSupportSafetyDB,
                    isSupportVoicePack,
                    isReboot,
                    name,
                    model,
                    modelVersion,
                    modelGpsVersion,
                    voiceVersionDisplay
                )
            }
        }
    }

    /**
     * Has no failure branch. The update result is passed into the dialog event as is, and the
     * dialog is always emitted.
     */
    private fun updateSafetyDB() {
        viewModelScope.launch {
            onEvent(SettingEvent.ShowProgress)
            val safetyDBUpdated = safetyDBRepository.updateSafetyDB(false)
            onEvent(SettingEvent.DismissProgress)
            val device = deviceInfoRepository.device
            // Read after the update finishes. Collecting this event sets `_isRebootScheduled`, so
            // the device's expected disappearance does not switch the screen to Reboot.
            val isReboot = device?.shouldRebootAfterSafetyUpdate() ?: false
            _dialog.emit(SettingSuccessEvent.SafetyDBUpgradeDone(safetyDBUpdated, isReboot))
        }
    }

    /**
     * Always emits the dialog, carrying the update result whether it succeeded or not.
     */
    private fun updateFirmware() {
        viewModelScope.launch {
            onEvent(SettingEvent.ShowProgress)
            val firmwareUpdated = firmwareRepository.updateFirmware()
            onEvent(SettingEvent.DismissProgress)
            _dialog.emit(SettingSuccessEvent.FirmwareUpgradeDone(firmwareUpdated))
        }
    }

    /**
     * Emits `SettingDone` only when the update returns true. A false result just hides progress,
     * with no toast or dialog.
     */
    private fun updateVoicePack() {
        viewModelScope.launch {
            onEvent(SettingEvent.ShowProgress)
            val voicePacUpdated = voicePackRepository.updateVoicePack()
            onEvent(SettingEvent.DismissProgress)
            if (voicePacUpdated) {
                _dialog.emit(SettingSuccessEvent.SettingDone)
            }
        }
    }

    private fun hasSafetyDB() = safetyDBRepository.hasSafetyDB()

    private fun hasFirmware() = firmwareRepository.hasFirmware()

    private fun disconnectWifi() {
        viewModelScope.launch {
           onEvent(SettingEvent.ShowProgress)
            // Progress shows for a fixed 3000 ms. The state switches to Reboot before the
            // disconnect call, so the screen changes whether or not that call completes.
            delay(3000)
            onEvent(SettingEvent.DismissProgress)
            state = SettingUiState3.Reboot
            deviceConnectRepository.disconnectWifi(false)
        }
    }

    /**
     * Recomputed on each access from the current device. It is empty when there is no device or no
     * `netpasswd`.
     */
    private val wifiPassword: String
        get() {
            val device = deviceInfoRepository.device
            return device?.netpasswd ?: ""
        }

    /**
     * The device answers an AP change with the restart dialog, or the usual toast-and-reload on
     * failure.
     */
    private fun changeAp(ap: String) {
        viewModelScope.launch {
            settingRepository.changeWifiAp(ap).getOrNull() ?: run {
                _errorToast.emit(Unit)
                updateConfiguration()
                return@launch
            }
            _dialog.emit(SettingSuccessEvent.SettingDoneAndRestart)
        }
    }

    /**
     * Only the password goes to the device. The ssid is used just as the key for the local store.
     */
    private fun changePassword(ssid: String, password: String) {
        viewModelScope.launch {
            val settingResult = settingRepository.changePassword(password).getOrNull()
            if (settingResult == null) {
                _errorToast.emit(Unit)
                updateConfiguration()
                return@launch
            }
            // Saved locally only after the device accepted the new password, so a failed change
            // leaves the stored password untouched.
            wifiInfoRepository.setWifiPassword(ssid, password)
            _dialog.emit(SettingSuccessEvent.PasswordChangeDone)
        }
    }

    private fun hasVoicePack() = voicePackRepository.hasVoicePack()
}

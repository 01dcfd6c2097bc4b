/*
 * Backs the device web settings screen. It builds the settings page URL from the presence of
 * firmware, safety DB and voice pack data plus the device language. It also sends one-shot events
 * for progress, completion and connection errors. From creation it watches the device flow and
 * raises an error event whenever the device becomes null, unless disconnectWifi has set isReboot
 * first. upgradeVoicepack wraps the voice pack update in progress on and off events, and it
 * signals completion only when the update succeeds.
 */
package kr.vellebex.vueroid.ui.webSetting

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kr.vellebex.data.Constants
import kr.vellebex.data.repository.DeviceConnectRepository
import kr.vellebex.data.repository.DeviceInfoRepository
import kr.vellebex.data.repository.FirmwareRepository
import kr.vellebex.data.repository.SafetyDBRepository
import kr.vellebex.data.repository.VoicePackRepository

@HiltViewModel
class WebSettingViewModel @Inject constructor(
    private val firmwareRepository: FirmwareRepository,
    private val safetyDBRepository: SafetyDBRepository,
    private val deviceConnectRepository: DeviceConnectRepository,
    private val voicePackRepository: VoicePackRepository,
    private val deviceInfoRepository: DeviceInfoRepository
) : ViewModel() {

    /**
     * These shared flows have no replay, so an event emitted while nothing collects is lost.
     */
    private val _showSettingDone = MutableSharedFlow<Unit>()
    val showSettingDone = _showSettingDone.asSharedFlow()

    private val _progress = MutableSharedFlow<Boolean>()
    val progress = _progress.asSharedFlow()

    private val _errorToast = MutableSharedFlow<Unit>()
    val error = _errorToast.asSharedFlow()

    // Set while the device reboots so its disconnect is not reported as an error
    var isReboot = false

    init {
        viewModelScope.launch {
            deviceInfoRepository.deviceFlow.collect { deviceVo ->
                if(!isReboot) {
                    if (deviceVo == null) {
                        _errorToast.emit(Unit)
                    }
                }
            }
        }
    }

    fun checkConnectStatus() {
        viewModelScope.launch {
            // This runs the same null check as the init collector, but once and on demand, and it
            // ignores isReboot.
            if (deviceInfoRepository.deviceFlow.value == null) {
                _errorToast.emit(Unit)
            }
        }
    }

    fun hasFirmware(): Boolean {
        return firmwareRepository.hasFirmware()
    }

    fun hasSafetyDB(): Boolean {
        return safetyDBRepository.hasSafetyDB()
    }

    fun hasVoicepack(): Boolean {
        return voicePackRepository.hasVoicePack()
    }

    fun upgradeVoicepack() {
        viewModelScope.launch {
            _progress.emit(true)
            val result = voicePackRepository.updateVoicePack()
            // A failed update sends no completion event, but the progress indicator is still
            // turned off below.
            if (result) _showSettingDone.emit(Unit)
            _progress.emit(false)
        }
    }

    /**
     * For example, with firmware present, no safety DB, an English locale and no voice pack, the
     * result is the base URL followed by ?fw=true&cydb=false&lang=en&voice=false.
     */
    fun getSettingUrl(): String {
        val lang = Locale.getDefault().language
        val url = "${Constants.WEB_SETTING_URL}?fw=${hasFirmware()}" +
                "&cydb=${hasSafetyDB()}&lang=${if(lang==null) "en" else lang }" +
                "&voice=${hasVoicepack()}"
        Log.d("AppDebug", "getSettingUrl: $url")
        return url
    }

    fun disconnectWifi() {
        viewModelScope.launch {
            // This is set before the disconnect call so that the init collector ignores the null
            // device that follows.
            isReboot = true
            deviceConnectRepository.disconnectWifi(false)
        }
    }
}

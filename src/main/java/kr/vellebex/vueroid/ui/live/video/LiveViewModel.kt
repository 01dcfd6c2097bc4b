/*
 * Backs a live video screen by keeping player state in state flows and sending one-off events
 * (play, media change, error toast, progress, disconnect) through shared flows. The init block
 * watches the repository's device flow and sends a disconnect event whenever the device becomes
 * null. Channel and quality changes both go through requestPlaybackRefresh, which asks the live
 * repository to switch channels. On success it sends either a media-change or a play event, stores
 * the new selection, waits, and then marks playback as playing. The ADAS check combines the
 * current channel with the device model name.
 */
package kr.vellebex.vueroid.ui.live.video

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import kr.vellebex.data.model.VideoQuality
import kr.vellebex.data.repository.DeviceInfoRepository
import kr.vellebex.data.repository.LiveRepository
import kr.vellebex.data.repository.SettingRepository

@HiltViewModel
class LiveViewModel @Inject constructor(
    private val deviceInfoRepository: DeviceInfoRepository,
    private val liveRepository: LiveRepository,
    private val settingRepository: SettingRepository,
    application: Application
) : AndroidViewModel(application) {
    var changed = false

    /** 화면 방향 상태 */
    private val _orientation = MutableStateFlow(application.resources.configuration.orientation)
    /**
     * Starts from the configuration orientation read at construction, and changes only through
     * setOrientation.
     */
    val orientation: StateFlow<Int> = _orientation.asStateFlow()
    /** ADAS 상태 */
    private val _isOnAdas = MutableStateFlow(false)
    val isOnAdas: StateFlow<Boolean> = _isOnAdas.asStateFlow()

    /**
     * Moves from Init to VideoLoading and Playing in the code shown.
     */
    private val _uiState = MutableStateFlow<LivePlayerUiState>(LivePlayerUiState.Init)
    val uiState: StateFlow<LivePlayerUiState> = _uiState.asStateFlow()

    /**
     * These shared flows have no replay, so an event sent while nothing is collecting is dropped.
     */
    private val _progress = MutableSharedFlow<Boolean>()
    val progress = _progress.asSharedFlow()
    private val _play = MutableSharedFlow<Unit>()
    val play = _play.asSharedFlow()

    /**
     * Starts on channel 1 with the quality saved in settings.
     */
    private val _videoUiState = MutableStateFlow(LiveVideoUiState(1, settingRepository.getQuality()))
    val videoState: StateFlow<LiveVideoUiState> = _videoUiState.asStateFlow()

    private val _currentMedia = MutableSharedFlow<Unit>()
    val currentMedia = _currentMedia.asSharedFlow()

    private val _errorToast = MutableSharedFlow<Unit>()
    val errorToast = _errorToast.asSharedFlow()

    val options = arrayListOf(
        "--vout=gles2,any",
        "--aout=opensles",
        "--rtsp-frame-buffer-size=2000000",
        "--network-caching=3000",
        "-vvv",
        "--no-audio",
        "--drop-late-frames",
        "--sout-transcode-vb=0",
        "--avcodec-threads=3",
        "--rtsp-eof-no-data-ticks=34"
    )

    private val _disconnectEvent = MutableSharedFlow<Unit>()
    val disconnectEvent: SharedFlow<Unit> = _disconnectEvent.asSharedFlow()

    init {
        viewModelScope.launch {
            // This runs for as long as viewModelScope lives, and every null emission sends another
            // disconnect event.
            deviceInfoRepository.deviceFlow.collect { device ->
                if (device == null) {
                    _disconnectEvent.emit(Unit)
                }
            }
        }
    }
    /**
     * Reads the device's current value, so a screen that started collecting after a disconnect
     * event was dropped can still get one.
     */
    fun checkConnectStatus() {
        viewModelScope.launch {
            if (deviceInfoRepository.deviceFlow.value == null) {
                _disconnectEvent.emit(Unit)
            }
        }
    }

    fun setOrientation(new: Int) {
        viewModelScope.launch { _orientation.emit(new) }
    }
    val orientation_2: Int
        get() = _orientation.value
    var onAdas: Boolean
        get() = _isOnAdas.value
        set(new) {
            // The new value goes through the state flow, so collectors of isOnAdas receive it.
            viewModelScope.launch { _isOnAdas.emit(new) }
        }
    /**
     * ADAS 스트리밍 지원 기종
     * @return 지원 비지원
     */
    val isAdasSupportedModel: Boolean get() {
        // Unsupported cases include a listed model, a listed PLUS/F3/D40 model on a channel above
        // 1, channel 3, or a D10 model on a channel above 1. For example, D20-Q2-PLUS on channel 1
        // passes the exclusions and contains "D20", so it is supported. On channel 2 it is not.
        val channelCount = currentChannel
        // With no device, the elvis branch returns false.
        deviceInfoRepository.device?.let { device ->
            return !(
                device.model in listOf(
                    "D20-F2E_1CH",
                    "D20-F2E",
                    "D20-Q2E",
                    "ZERO_FHD",
                    "U22-QHD",
                    "ATLAS-X",
                    "ATLAS-X_1CH"
                ) ||
                    ((channelCount > 1) && device.model in listOf("D20-Q2-PLUS", "D20-F3", "D20-Q2-PLUSISR", "D40-Q2")) ||
                    channelCount == 3 ||
                    (device.model.contains("D10") && channelCount > 1)
                ) &&
                    device.model.run {
                        // Besides passing the exclusions, the model name must contain one of these
                        // substrings.
                        contains("D20") ||
                            contains("AR003") ||
                            contains("D10") ||
                            contains("D21") ||
                            contains("D40") ||
                            contains("U4K") ||
                            contains("ATLAS-X+")
                    }
        } ?: return false
    }

    fun onPlaybackStarted() {
        viewModelScope.launch {
            _uiState.emit(LivePlayerUiState.Playing)
        }
    }

    fun changeMedia() {
        viewModelScope.launch {
            _currentMedia.emit(Unit)
        }
    }

    fun changeQuality(quality: VideoQuality) {
        if (videoState.value.quality == quality) return

        // The quality is saved before the refresh, so it stays saved even when the refresh fails.
        settingRepository.setQuality(quality)
        requestPlaybackRefresh(quality = quality)
    }

    fun changeChannel(channel: Int) {
        if (videoState.value.channel == channel) return

        // The same refresh runs for channel and quality changes. The quality change keeps the
        // current channel.
        requestPlaybackRefresh(channel = channel)
    }

    /** 채널/화질 변경 요청 후 재생 갱신 */
    private fun requestPlaybackRefresh(
        channel: Int = videoState.value.channel,
        quality: VideoQuality? = videoState.value.quality
    ) {
        viewModelScope.launch {
            _uiState.emit(LivePlayerUiState.VideoLoading)
            // The repository takes the channel as a string. A success that wraps true is handled
            // as a media change, and any other success as a play request.
            val result = liveRepository.changeChannel(channel.toString())
            if(result.isSuccess) {
                if (result.getOrNull() == true) changeMedia() else _play.emit(Unit)

                // The selection is recorded only on success. On failure, videoState keeps the old
                // channel and quality.
                _videoUiState.update { it.copy(channel = channel, quality = quality) }
                // Playing is sent three seconds after the switch.
                delay(3_000)
            } else {
                // On failure, the error toast and progress-off events are sent, and the return
                // skips Playing, so uiState stays VideoLoading.
                _errorToast.emit(Unit)
                _progress.emit(false)
                return@launch
            }
            _uiState.emit(LivePlayerUiState.Playing)
        }
    }

    fun stopLiveView() {
        viewModelScope.launch {
            liveRepository.stopLive()
        }
    }

    /** 채널 수 */
    val channelNum get() = deviceInfoRepository.device?.vchannels?.toIntOrNull() ?:1
    /** 후방카메라 장착 여부 */
    fun hasRearCamera() = channelNum > 1
    /** 현재 선택된 채널 */
    val currentChannel get() = videoState.value.channel
    /**
     * This is null when there is no device. In that case channelNum falls back to 1, which also
     * happens when vchannels is not a number.
     */
    val modelName get() = deviceInfoRepository.device?.model
}

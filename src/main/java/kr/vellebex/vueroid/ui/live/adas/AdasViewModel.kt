package kr.vellebex.vueroid.ui.live.adas

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kr.vellebex.data.model.ADASTriggerVersion3
import kr.vellebex.data.model.Adas
import kr.vellebex.data.model.AdasTrigger
import kr.vellebex.data.repository.AdasRepository
import kr.vellebex.vueroid.util.dpToPx

@HiltViewModel
class AdasViewModel @Inject constructor(private val adasRepository: AdasRepository) : ViewModel() {
    /**
     * Half width in dp; the set methods for V1, V2Rear and V3 pass it through dpToPx before
     * sending it to the repository.
     */
    val halfWidth: Int = 25

    /**
     * Starts as Loading and moves to ShowAdas, HideAdas or AdasUpdateDone; the set methods only
     * act while this holds ShowAdas.
     */
    private val _adasUiState: MutableStateFlow<AdasUiState> = MutableStateFlow(AdasUiState.Loading)
    val adasUiState: Flow<AdasUiState> =
        _adasUiState.onEach {
            if (it is AdasUiState.ShowAdas) {
                x = 0F
                y = 0F
                b = 0F
            }
        }

    /**
     * Backed by a StateFlow, so emitting the value it already holds does not notify collectors
     * again.
     */
    private val _onHelpTooltip: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val onHelpTooltip: StateFlow<Boolean> = _onHelpTooltip.asStateFlow()

    /** Private Flow for showing progress bar. */
    private val _progress: MutableSharedFlow<Boolean> = MutableSharedFlow()

    /** Shared Flow for showing progress bar. */
    var progress: SharedFlow<Boolean> = _progress.asSharedFlow()

    /** Private Flow for adas setting v3. */
    private val _adasSettingV3: MutableSharedFlow<ADASTriggerVersion3> = MutableSharedFlow()
    /**
     * These event flows use MutableSharedFlow with no replay or buffer, so an event emitted while
     * nothing collects is dropped, and emit waits for any active collectors.
     */
    var adasSettingV3: SharedFlow<ADASTriggerVersion3> = _adasSettingV3.asSharedFlow()

    /** Private Flow for adas setting. */
    private val _adasSetting: MutableSharedFlow<AdasTrigger> = MutableSharedFlow()

    /** Shared Flow for adas setting. */
    var adasSetting: SharedFlow<AdasTrigger> = _adasSetting.asSharedFlow()

    /** Private Flow for showing error message. */
    private val _errorToast: MutableSharedFlow<Unit> = MutableSharedFlow()

    /** Shared Flow for showing error message. */
    var errorToast: SharedFlow<Unit> = _errorToast.asSharedFlow()

    /** Private Flow for showing toast message. */
    private val _toast: MutableSharedFlow<Unit> = MutableSharedFlow()

    /** Shared Flow for showing toast message. */
    var toast: SharedFlow<Unit> = _toast.asSharedFlow()

    /** Whether help tooltip is enabled or not */
    val isOnHelpTooltip: Boolean
        get() = onHelpTooltip.value

    fun setEnableHelpTooltip(isEnable: Boolean) {
        viewModelScope.launch { _onHelpTooltip.emit(isEnable) }
    }

    fun setAdasHide() {
        viewModelScope.launch { _adasUiState.emit(AdasUiState.HideAdas) }
    }

    /** Fetch ADAS info and updates the UI state accordingly. */
    fun getAdasInfo() {
        viewModelScope.launch {
            // A failed fetch becomes null and leaves the UI state unchanged, with no error event.
            val adasInfo: Adas? = adasRepository.getAdasInfo().getOrNull()

            if (adasInfo != null) {
                // Example: version 2 with channel 2 maps to AdasV2Rear; version 2 with any channel
                // other than 1 or 2, or any version other than 1, 2 or 3, gives null and nothing
                // is emitted.
                val adasVersion: AdasVersion? =
                    when {
                        adasInfo.version == 1 -> AdasVersion.AdasV1(adasInfo)
                        adasInfo.version == 2 && adasInfo.channel == 1 -> AdasVersion.AdasV2(adasInfo)
                        adasInfo.version == 2 && adasInfo.channel == 2 -> AdasVersion.AdasV2Rear(adasInfo)
                        adasInfo.version == 3 -> AdasVersion.AdasV3(adasInfo)
                        else -> null
                    }
                if (adasVersion != null) {
                    _adasUiState.emit(AdasUiState.ShowAdas(adasVersion))
                }
            }
        }
    }

    fun getCurrentAdas(): Adas? {
        // Returns the wrapped Adas only while the state is ShowAdas; in Loading, HideAdas or
        // AdasUpdateDone it returns null.
        return _adasUiState.value.let { uiState ->
            if (uiState is AdasUiState.ShowAdas) {
                uiState.adasInfo.let { adas ->
                    when (adas) {
                        is AdasVersion.AdasV1 ->
                            adas.adas

                        is AdasVersion.AdasV2 ->
                            adas.adas

                        is AdasVersion.AdasV2Rear ->
                            adas.adas

                        is AdasVersion.AdasV3 ->
                            adas.adas

                    }
                }
            } else {
                null
            }
        }
    }

    fun getCurrentAdasVersion(): AdasVersion? {
        return _adasUiState.value.let {
            if (it is AdasUiState.ShowAdas) {
                // This return leaves getCurrentAdasVersion itself, not just the let block.
                return it.adasInfo
            } else {
                null
            }
        }
    }

    /** Position values sent with the ADAS settings; reset whenever ADAS is shown. */
    var x = 0F
    /**
     * These fields are read when setAdasV1, setAdasV2Rear and setAdasV3 launch, so any values
     * written after a ShowAdas reset are what get sent.
     */
    var y = 0F
    var b = 0F

    fun setAdasV3(width: Int, height: Int) {
        viewModelScope.launch {
            // When ADAS is not being shown, the call ends quietly with no progress or error event;
            // after a successful or failed update the state is AdasUpdateDone, so getAdasInfo must
            // run again before another set call has any effect.
            val adas = getCurrentAdas() ?: return@launch

            // Show Progress Dialog
            _progress.emit(true)

            // The repository receives the current Adas, the view size, the converted half width
            // and the x, y, b values, in that order.
            val result = adasRepository.setAdasV3(adas, width, height, halfWidth.dpToPx(), x, y, b)

            // Hide Progress Dialog
            _progress.emit(false)

            // The progress dialog is hidden before the result state is emitted, whether the call
            // succeeded or failed.
            _adasUiState.emit(AdasUiState.AdasUpdateDone(result.isSuccess))
        }
    }

    fun setAdasV2(
        width: Int,
        height: Int,
        startMargin: Int,
        marginTop: Int,
        leftText: String,
        rightText: String,
    ) {
        viewModelScope.launch {
            val adas = getCurrentAdas() ?: return@launch

            // Show Progress Dialog
            _progress.emit(true)

            // V2 sends margins and the two label texts instead of the x, y, b and half-width
            // values that the other versions send.
            val result =
                adasRepository.setAdasV2(
                    adas,
                    width,
                    height,
                    startMargin,
                    marginTop,
                    leftText,
                    rightText,
                )

            // Hide Progress Dialog
            _progress.emit(false)

            _adasUiState.emit(AdasUiState.AdasUpdateDone(result.isSuccess))
        }
    }

    fun setAdasV1(width: Int, height: Int, isTrunk: Boolean) {
        viewModelScope.launch {
            val adas = getCurrentAdas() ?: return@launch

            // Show Progress Dialog
            _progress.emit(true)

            // Unlike setAdasV3, here x, y and b come before the converted half width, followed by
            // isTrunk.
            val result =
                adasRepository.setAdasV1(adas, width, height, x, y, b, halfWidth.dpToPx(), isTrunk)

            // Hide Progress Dialog
            _progress.emit(false)

            _adasUiState.emit(AdasUiState.AdasUpdateDone(result.isSuccess))
        }
    }

    fun setAdasV2Rear(
        width: Int,
        height: Int,
    ) {
        viewModelScope.launch {
            val adas = getCurrentAdas() ?: return@launch

            // Show Progress Dialog
            _progress.emit(true)

            // Same arguments as setAdasV1 without isTrunk.
            val result =
                adasRepository.setAdasV2Rear(adas, width, height, x, y, b, halfWidth.dpToPx())

            // Hide Progress Dialog
            _progress.emit(false)

            _adasUiState.emit(AdasUiState.AdasUpdateDone(result.isSuccess))
        }
    }

    /** Fetch the ADAS setting matching the current ADAS version. */
    fun getAdasSetting_2() {
        viewModelScope.launch {
            // Needs ADAS to be shown; otherwise nothing is fetched and no error toast appears.
            val adas = getCurrentAdasVersion() ?: return@launch

            // Only V3 uses its own settings endpoint and flow; V1, V2 and V2Rear all share
            // getAdasSetting and adasSetting.
            when (adas) {
                is AdasVersion.AdasV3 -> {
                    val adasSet: ADASTriggerVersion3? = adasRepository.getAdasSettingV3().getOrNull()

                    if (adasSet != null) {
                        _adasSettingV3.emit(adasSet)
                    } else {
                        // A failed fetch and a null result both end here, since getOrNull turns
                        // failure into null.
                        _errorToast.emit(Unit)
                    }
                }

                else -> {
                    val adasSet: AdasTrigger? = adasRepository.getAdasSetting().getOrNull()

                    if (adasSet != null) {
                        _adasSetting.emit(adasSet)
                    } else {
                        _errorToast.emit(Unit)
                    }
                }
            }
        }
    }

    /** Update ADAS settings. */
    fun setAdasSetting(param: Map<String, String>) {
        viewModelScope.launch {
            // Show Progress Dialog
            _progress.emit(true)

            // Unlike the set methods, this needs no shown ADAS and never changes the UI state
            // directly.
            val result = adasRepository.setAdasSetting(param)

            if (result.isSuccess) {
                _toast.emit(Unit)
                // getAdasInfo launches its own coroutine, so the progress dialog is hidden below
                // without waiting for the refetch, and the refetch can put the state back to
                // ShowAdas.
                getAdasInfo()
            } else {
                _errorToast.emit(Unit)
            }

            // Hide Progress Dialog
            _progress.emit(false)
        }
    }
}

/*
 * Exposes previously connected devices and saved Wi-Fi passwords to a dialog's UI, delegating
 * storage to two repositories. The device list becomes a StateFlow that starts as null until the
 * first list arrives, so null means "not loaded yet" rather than empty. Inserts and password
 * writes launch in viewModelScope, so they are cancelled when the ViewModel is cleared. The
 * password read is a suspend function, so its caller supplies the coroutine.
 */
package kr.vellebex.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kr.vellebex.db.entity.PreviouslyConnectedDevices
import kr.vellebex.repository.IPreviousConnectedDeviceRepository
import kr.vellebex.repository.WifiInfoRepository

class WifiScanViewModel @Inject constructor(
    private val networkRepository: IPreviousConnectedDeviceRepository,
    private val wifiInfoRepository: WifiInfoRepository
) : ViewModel() {

    /**
     * WhileSubscribed(0) stops collecting from the repository as soon as the last subscriber
     * leaves, and starts again on the next subscription.
     */
    val latestConnectedDevices: StateFlow<List<PreviouslyConnectedDevices>?> =
        networkRepository
            .getLatestPreviouslyConnectedDevices()
            .flowOn(Dispatchers.IO)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(0),
                initialValue = null
            )

    fun insertLatestConnectedDevice(ssid: String, bssid: String) {
        viewModelScope.launch {
            // The record's first field is passed as 0, and its last is the current epoch time in
            // milliseconds, stored as a string.
            networkRepository.insertPreviouslyConnectedDevicesList(
                PreviouslyConnectedDevices(
                    0,
                    ssid,
                    bssid,
                    System.currentTimeMillis().toString(),
                )
            )
        }
    }

    suspend fun getWifiPassword(ssid: String) = wifiInfoRepository.getWifiPassword(ssid)

    fun setWifiPassword(ssid: String, password: String) {
        viewModelScope.launch {
            wifiInfoRepository.setWifiPassword(ssid, password)
        }
    }
}

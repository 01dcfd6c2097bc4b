/*
 * Reads and caches information from the connected device through the service held by
 * DeviceConnectRepository. deviceFlow emits that cache only while Wi-Fi status is true.
 * getInformation runs in this order: it checks connectivity, probes with a password verify, reads
 * the device information, pushes the phone's clock to the device, stores model, firmware, SSID and
 * password in preferences, and publishes the result into _deviceFlow. getBlackBoxStatus reads the
 * current status. enableInitSetting stops recording, sets the user init flag and restarts
 * recording, in that order.
 */
package kr.vellebex.data.repository

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.util.Log
import java.sql.Timestamp
import java.text.SimpleDateFormat
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kr.vellebex.data.model.BlackBoxStatusVO
import kr.vellebex.data.model.InformationVO
import kr.vellebex.data.result.InformationStatus
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.Utils

class DeviceInfoRepository @Inject constructor(
    private val context: Context,
    private val deviceConnectRepository: DeviceConnectRepository,
    private val recordRepository: RecordRepository,
    private val pref: E777SharedPreferences,
) {
    /**
     * Last information read by getInformation; it is only exposed through deviceFlow.
     */
    private val _deviceFlow: MutableStateFlow<InformationVO?> = MutableStateFlow(null)
    /**
     * When Wi-Fi status is false, this emits null and writes it back into _deviceFlow, so the
     * cached device is cleared and stays null after reconnecting until getInformation runs
     * again. The write-back runs only while deviceFlow has a collector.
     */
    var deviceFlow: StateFlow<InformationVO?> = _deviceFlow
        .combine(deviceConnectRepository.wifiStatus) { device, connectedDevice ->
            val d = if (connectedDevice && device != null) device else null
            Log.d("dev_log", "\uD83D\uDE2F\uD83D\uDE2F\uD83D\uDE2F connected device: $d")

            return@combine d
        }
        .onEach {
            _deviceFlow.value = it
        }
        .stateIn(CoroutineScope(Dispatchers.IO), SharingStarted.WhileSubscribed(), null)
    /**
     * With WhileSubscribed, this is not refreshed while nothing collects deviceFlow, so it holds
     * the last emitted value, which starts as null.
     */
    val device: InformationVO? get() = deviceFlow.value


    suspend fun getInformation(): Result<InformationStatus> {
        return try {
            // Returns before the catch block, so no stack trace is printed for this case.
            if (!Utils.isConnectedDevice(context)) return Result.failure(Throwable())

            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val info: WifiInfo = wifiManager.connectionInfo
            // WifiInfo reports the SSID wrapped in double quotes, so they are stripped before it
            // is stored or compared.
            val originalSSID = info.ssid.replace("\"", "")

            // A missing service throws here, and the catch block turns that into Result.failure.
            val e777SDK = deviceConnectRepository.service ?: throw Throwable()

            val firstConnectPwd = "12345678"

            val result = e777SDK.verify(firstConnectPwd).body()?.string()
            // When the verify reply asks for a password change, the method stops here, so
            // preferences and _deviceFlow keep their old values.
            if (result != null && result.contains("CHANGE PASSWORD")) {
                // 비밀번호 변경이 필요한 버전의 [기기에서 첫 정보 읽기 명령어] 사용시 수행 되는 로직
                return Result.success(InformationStatus.PasswordChangeRequired(originalSSID))
            }

            val e777_info: InformationVO = e777SDK.getInformation()

            // Errors from the time sync are swallowed there, so they never affect this result.
            setTimeInformation()

            // A different model makes any downloaded firmware files and paths unusable, so they
            // are cleared before the new model is saved.
            if (pref.deviceModel != e777_info.model) {
                Utils.removeAllFW(context)
                pref.firmwarePath = null
                pref.firmwareDownVersion = null
            }
            pref.firmwareVersion = e777_info.version
            pref.deviceModel = e777_info.model
            // Keeps only the last three octets, e.g. AA:BB:CC:DD:EE:FF becomes DDEEFF. Fewer than
            // six parts throws an index exception, which becomes Result.failure.
            e777_info.macaddress = e777_info.macaddress
                .split(":".toRegex())
                .toTypedArray()
                .let { "${it[3]}${it[4]}${it[5]}" }
            pref.ssid = originalSSID
            pref.pw = e777_info.netpasswd

            // Reset first so that a missing ongpsver clears any value left from a previous device.
            pref.safetyCameraVersion = ""
            if (e777_info.ongpsver != null) {
                pref.safetyCameraVersion = "" + e777_info.ongpsver
            }
            e777_info.ap = originalSSID

            _deviceFlow.value = e777_info

            Result.success(InformationStatus.Information(e777_info))

        } catch (e: Throwable) {
            e.printStackTrace()

            Result.failure(e)
        }
    }

    private suspend fun setTimeInformation() {
        try {
            // Produces 14 digits of local time: year, month, day, hour, minute and second.
            val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
            val yearMonthDay = simpleDateFormat.format(Timestamp(System.currentTimeMillis()))
            val e777 = deviceConnectRepository.service ?: return

            e777.setInformation(time = yearMonthDay)
        } catch (e: Throwable) {
            // failures are ignored
        }
    }

    suspend fun getBlackBoxStatus(): Result<BlackBoxStatusVO?> {

        return try {
            if (!Utils.isConnectedDevice(context)) throw Throwable()

            // A null service yields Result.success(null) rather than a failure.
            val e777SDK = deviceConnectRepository.service

            val information = e777SDK?.getStatus()

            Result.success(information)

        } catch (e: Throwable) {
            e.printStackTrace()

            Result.failure(e)
        }
    }

    suspend fun enableInitSetting(): Result<Boolean> {

        return try {
            // 녹화 중지
            recordRepository.recordStop()

            val e777_sdk = deviceConnectRepository.service
            // When the service is null the init flag is skipped, but recording is still restarted
            // and recordStart's value is returned.
            e777_sdk?.run {
                setInformation(userInitSetting = "1")
            }

            val bool = recordRepository.recordStart()

            Result.success(bool)
        }
        catch (e: Throwable) {
            e.printStackTrace()

            Result.failure(e)
        }
    }
}

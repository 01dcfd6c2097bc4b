/*
 * Keeps a device connection alive and disconnects Wi-Fi once the app has stayed in the background
 * for a while, driven by the lifecycle callbacks of the owner it observes. A loop started from
 * init calls keepAlive every 30 s and is rebuilt each time wifiStatus emits; onPause sends one
 * extra keepAlive. onStop takes a partial wake lock and a high-performance Wi-Fi lock and
 * schedules disconnectWifi(true) after 60 s, and onStart cancels that timer and drops the locks.
 * All work runs on one IO scope with a SupervisorJob, so a failing child does not cancel its
 * siblings.
 */
package kr.vellebex.vueroid.util

import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kr.vellebex.data.repository.DeviceConnectRepository

class KeepAliveManager(
    private val context: Context,
    val deviceConnectRepository: DeviceConnectRepository
    ) : DefaultLifecycleObserver {

    // 백그라운드 진입(onStop) 후 60초가 지나도 복귀하지 않으면 disconnect 수행.
    // onStop 진입 시 시작되어 onStart(포그라운드 복귀)에서 취소.
    // 실제 disconnect는 true 인자로 호출.
    private var backgroundDisconnectJob: Job? = null
    /**
     * The running keep-alive loop, cancelled and replaced on each wifiStatus emission.
     */
    var job: Job? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var wifiLock: WifiManager.WifiLock? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Inside the loop, delay(delay) calls the coroutine function with this 30 000 ms value.
     */
    private val delay = 30_000L

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // This one-off ping runs apart from the loop job, so cancelling the loop does not stop it.
        scope.launch {
            deviceConnectRepository.keepAlive()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Log.d("KeepAliveManager", "onStart: cancel background disconnect timer")
        // Cancelling runs the timer's finally block, and releaseLocks below also covers a timer
        // that has already finished.
        backgroundDisconnectJob?.cancel()
        backgroundDisconnectJob = null
        releaseLocks()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Log.d("KeepAliveManager", "onStop: schedule disconnect in ${BACKGROUND_DISCONNECT_DELAY_MS}ms")
        acquireLocks()
        // These references are captured so the timer can tell later whether a newer onStop has
        // replaced the locks.
        val heldWakeLock = wakeLock
        val heldWifiLock = wifiLock
        // Only one disconnect timer is pending at a time.
        backgroundDisconnectJob?.cancel()
        backgroundDisconnectJob = scope.launch {
            try {
                delay(BACKGROUND_DISCONNECT_DELAY_MS)
                Log.d("KeepAliveManager", "background timer fired → disconnect")
                deviceConnectRepository.disconnectWifi(true)
            } finally {
                // This runs on cancellation too, so the locks are freed whether the timer fires or
                // onStart cancels it; locks that a later onStop took belong to its own timer.
                if (wakeLock === heldWakeLock && wifiLock === heldWifiLock) releaseLocks()
            }
        }
    }

    private fun acquireLocks() {
        // 이미 잡혀 있다면 중복 획득 방지를 위해 일단 release
        releaseLocks()

        try {
            val pm = context.applicationContext
                .getSystemService(Context.POWER_SERVICE) as PowerManager
            // The timeout is 60 000 + 5 000 = 65 000 ms, so the wake lock frees itself even if
            // nothing releases it.
            wakeLock = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "vueroid:bg-disconnect"
            ).apply {
                // Without reference counting, one release frees the lock however often it was
                // acquired.
                setReferenceCounted(false)
                // 타이머 만료 + 여유(5초) 후 자동 해제 → 어떤 경우에도 락이 남지 않도록 함
                acquire(BACKGROUND_DISCONNECT_DELAY_MS + LOCK_SAFETY_MARGIN_MS)
            }
        } catch (e: Exception) {
            // Each lock has its own try, so a failure on the wake lock still lets the Wi-Fi lock
            // be taken.
            Log.e("KeepAliveManager", "acquireLocks: wakeLock error", e)
        }

        try {
            val wm = context.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiLock = wm.createWifiLock(
                WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                "vueroid:bg-disconnect-wifi"
            ).apply {
                setReferenceCounted(false)
                // This lock has no timeout and is freed only through releaseLocks.
                acquire()
            }
        } catch (e: Exception) {
            Log.e("KeepAliveManager", "acquireLocks: wifiLock error", e)
        }
    }

    private fun releaseLocks() {
        try {
            wakeLock?.let { if (it.isHeld) it.release() }
        } catch (e: Exception) {
            Log.e("KeepAliveManager", "releaseLocks: wakeLock", e)
        }
        try {
            wifiLock?.let { if (it.isHeld) it.release() }
        } catch (e: Exception) {
            Log.e("KeepAliveManager", "releaseLocks: wifiLock", e)
        }
        // Nulling the fields makes an older timer's identity check fail, so it leaves later locks
        // alone.
        wakeLock = null
        wifiLock = null
    }

    init {
        scope.launch {
            deviceConnectRepository.wifiStatus
                // flatMapLatest 대신 → 완료 기다리기 가능
                .collectLatest { _ ->
                    Log.d("KeepAliveManager", "wifiStatus emit → restart keepAlive loop")
                    // 1) 이전 잡 정리
                    job?.cancel()
                    // The loop is a child of scope, not of the collector, so it is cancelled
                    // explicitly and awaited so that two loops never run together.
                    job?.join()

                    // 2) 새 잡 기동
                    job = scope.launch {
                        // Each restart pings right away and then every 30 s until it is cancelled.
                        while (isActive) {
                            deviceConnectRepository.keepAlive()
                            delay(delay)
                        }
                    }
                }
        }
    }

    companion object {
        private const val BACKGROUND_DISCONNECT_DELAY_MS = 60_000L
        private const val LOCK_SAFETY_MARGIN_MS = 5_000L
        private const val TAG = "KeepAliveManager"
        private const val WAKE_LOCK_TAG = "vueroid:bg-disconnect"
        private const val WIFI_LOCK_TAG = "vueroid:bg-disconnect-wifi"
    }
}

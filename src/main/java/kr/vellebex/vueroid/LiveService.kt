/*
 * Runs a foreground service that sends a keep-alive through DeviceConnectRepository right away and
 * then every 20 seconds on an IO coroutine scope. onStartCommand sets up the channel and the
 * foreground state before it starts the loop. fetchKeepAlive picks the value to send from the
 * stored device model. All coroutines share one SupervisorJob, which onDestroy cancels after it
 * disconnects Wi-Fi.
 */
package kr.vellebex.vueroid

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kr.vellebex.data.repository.DeviceConnectRepository
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.vueroid.util.Utils

class LiveService : Service() {

    // keep-alive 전송 간격 (20초)
    private val sendDelay = 20000L
    /**
     * Parent of every coroutine in scope; cancelling it ends all keep-alive loops at once.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private val repository: DeviceConnectRepository by lazy { (application as NefuApplication).deviceConnectRepository }
    override fun onBind(arg0: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Log.e("LiveService", "======= LiveService  onCreate ")
    }

    /// 백그라운드로 실행을 시키면 이 함수를 타고 강제 종료시켜주기!!!
    override fun onDestroy() {
        super.onDestroy()
        Log.e("LiveService", "======= LiveService  onDestroy - 강제 종료 ")
        // disconnectWifi runs first and the job is cancelled inside the same coroutine, so the
        // loops stop only after the disconnect call returns.
        scope.launch {
            repository.disconnectWifi()
            job.cancel()
        }

        stopForeground(STOP_FOREGROUND_DETACH)
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.e("LiveService", "======= LiveService  onStartCommand ")

        // A null intent returns START_STICKY without going foreground or starting a loop.
        if (intent == null) {
            Log.e("LiveService", "======= LiveService intent null ")
            return Service.START_STICKY
        }

        // 오레오 버전 이상 동작
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(
            NotificationChannel("live_channel", "live_channel",
                NotificationManager.IMPORTANCE_NONE)
        )
        // From API 34, the connected-device foreground type is passed along with the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(1, Notification.Builder(this, "live_channel").build(), android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
        } else {
            startForeground(1, Notification.Builder(this, "live_channel").build())
        }

            // Each start with an intent launches its own loop in the shared scope, and that loop
            // runs until job is cancelled.
            scope.launch {
                fetchKeepAlive()
                while(true) {
                    delay(sendDelay)
                    fetchKeepAlive()
                }
            }
        // A killed process gets the service back with this intent, so it goes foreground and
        // starts the keep-alive loop again.
        return Service.START_REDELIVER_INTENT
    }

    /**
     * 애플리케이션 완전 종료
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        Log.e("LiveService", "======= LiveService onTaskRemoved - 강제 종료 " + rootIntent)
    }

    /**
     * 온라인 타입이 1일 때 기기 모델별 유지 시간으로 keep-alive 전송
     */
    private suspend fun fetchKeepAlive() {

        // Nothing is sent unless the online type is 1.
        if (Utils.getOnlineType(this) != 1) return

        val sp = E777SharedPreferences.getInstance(applicationContext)
        // Checks run in the order D10, D21, D40, and the first match wins; e.g. "XD21" sends "60",
        // while any other model or a null one sends "360".
        if (sp.deviceModel != null && sp.deviceModel.contains("D10")) {
            repository.service?.keepAlive("40")
            return
        }

        if (sp.deviceModel != null && sp.deviceModel.contains("D21")) {
            repository.service?.keepAlive("60")
            return
        }

        if (sp.deviceModel != null && sp.deviceModel.contains("D40")) {
            repository.service?.keepAlive("60")
            return
        }

        repository.service?.keepAlive("360")
    }
}

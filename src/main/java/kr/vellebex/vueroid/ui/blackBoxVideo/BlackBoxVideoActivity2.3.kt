package kr.vellebex.vueroid.ui.blackBoxVideo

import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.withLock
import kr.vellebex.vueroid.util.zoomview.ITouchZoom

@AndroidEntryPoint
class BlackBoxVideoActivity2 : Hilt_BlackBoxVideoActivity2(), ITouchZoom {

    private var mRequestCode: Int = 0
    var clickval: Boolean = true
    private var isDeleteAction: Boolean = false

    /**
     * 플레이어 제어를 직렬화하는 mutex
     */
    private val playerMutex = kotlinx.coroutines.sync.Mutex()

    /** 최신 탐색 요청만 보관하는 채널 — 하나만 유지해서 모든 중간값을 건너뜀 */
    private val seekChannel = Channel<Long>(Channel.CONFLATED)

    /** 경과 시간 갱신용 Runnable */
    private val timeRunnable: Runnable

    /** 탐색 요청 채널을 수집해 플레이어 lock 안에서 IO 스레드로 처리 */
    private fun startSeekCollector() {
        lifecycleScope.launch {
            // The channel is conflated, so seeks sent while one is running collapse into the
            // latest position only. The loop ends when the channel closes or the lifecycle scope
            // is cancelled.
            for (posMs in seekChannel) {
                playerMutex.withLock {
                    withContext(Dispatchers.IO) {
                        // toUInt keeps the low 32 bits, so a negative position such as -1 becomes
                        // 4294967295.
                        com.cnh.w_mousa.SeekPlayback(posMs.toUInt())
                    }
                }
            }
        }
    }

    private var isPortDirection = false

    private suspend fun stopPlayer() {
        Log.d("ejlim", "stopPlayer: start")
        viewModel.setExit(true)
        // Taking the same lock as the seek collector keeps stop from running in the middle of a
        // seek.
        playerMutex.withLock {
            // After 2000 ms the wait ends with null instead of throwing, and the lock is released.
            withTimeoutOrNull(2000) { com.cnh.w_mousa.StopPlayback() }
        }
        Log.d("ejlim", "stopPlayer: end")
    }

    override fun finish() {
        Handler(Looper.getMainLooper()).removeCallbacksAndMessages(timeRunnable)
        stopStallWatchdog()
        progressDialog.dismiss()
        dialogCommon?.dismiss()
        val intent = Intent().apply {
            putExtra("IS_DELETED", isDeleteAction)
            putExtra("requestCode", mRequestCode)
            putExtra("NEED_REFRESH", viewModel.isChangeBookmark)
        }
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //화면 세로방향 및 가로방향 설정
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortDirection = false
            setLandLayout()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortDirection = true
            setPortLayout()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result OK from request 2000 is reported to the caller as a deletion, and this screen
        // closes.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            val intent = Intent().apply {
                putExtra("IS_DELETED", true)
                putExtra("requestCode", mRequestCode)
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}

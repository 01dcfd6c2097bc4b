/*
 * Connects the activity's player output to its TextureView, then installs touch handling on the
 * overlay and the seek bar. The video output is only attached when mMediaPlayer is non-null, so
 * the player must exist before this runs. Overlay touches toggle the time display and zoom. Seek
 * bar gestures are blocked or allowed as a whole, with ignoreCurrentSeekGesture carrying the
 * decision across events.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import kr.vellebex.vueroid.util.getDeviceSize

suspend fun initPlayerCoroutine(activity: BlackBoxVideoActivity2) = with(activity) {
    mMediaPlayer?.vlcVout?.apply {
        Log.d(TAG, "initPlayer: ${System.identityHashCode(binding.blackBoxVideoView.surfaceTexture)}")
        setVideoSurface(binding!!.blackBoxVideoView.surfaceTexture) // 별도 Surface 사용
        setVideoView(binding!!.blackBoxVideoView) // TextureView에 영상 바인딩
        attachViews { _, _, _, _, _, _, _ -> }
        // A width of 1080 gives 1080*9/16 = 607, because integer division drops the half.
        setWindowSize(applicationContext.getDeviceSize().width, applicationContext.getDeviceSize().width * 9 / 16) // 16:9 비율로 고정
    }

    binding.blackBoxTest2?.setOnTouchListener { _, event ->
        hideCheckTime = System.currentTimeMillis()

        // Touches are ignored while scaleMove exceeds 1, or when menuType is 4 and
        // last_video_viewvalue is 0.
        if (!(menuType == 4 && last_video_viewvalue == 0) && !(scaleMove > 1f)) {
            if (binding!!.blackBoxVideoLayout?.visibility == View.INVISIBLE) {
                binding!!.blackBoxVideoView.setZoomEnabled(false)
                timeVisible(true)
            } else {
                val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = windowManager.defaultDisplay
                // The orientation check runs on the main looper 100 ms later. timeRunnable is
                // queued after 500 ms.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding!!.blackBoxVideoView.setZoomEnabled(display.width >= display.height) // 가로 화면일 때만 줌 허용
                }, 100)
                timeVisible(false)
                Handler(Looper.getMainLooper()).postDelayed(timeRunnable, 500L)
            }

        }
        // Returning false leaves the event unconsumed, so the view itself still handles it.
        false
    }

    binding.blackBoxVideoSeekbar?.setOnTouchListener { _, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Decided once per gesture. Returning true consumes the events, so the bar does
                // not move.
                ignoreCurrentSeekGesture = shouldIgnoreSeek()
                ignoreCurrentSeekGesture
            }

            MotionEvent.ACTION_MOVE -> ignoreCurrentSeekGesture

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                val shouldBlock = ignoreCurrentSeekGesture
                // The flag is cleared before returning, so the next gesture starts unblocked.
                ignoreCurrentSeekGesture = false
                shouldBlock
            }

            else -> false
        }
    }
    binding?.blackBoxVideoSeekbar?.setOnSeekBarChangeListener(onSeekBarChangeListener)
}

/*
 * Plays a live video stream through LibVLC onto a TextureView and hides the bottom controls after
 * a period without activity. onCreate starts the hiding clock and builds the layout. timeHandler
 * then polls every half second and hides the controls once ten seconds have passed, but only while
 * the display is taller than it is wide. onResume registers a surface listener, so the player is
 * attached only once the texture exists. The back key steps back through tooltips, ADAS overlays
 * or full-size mode while isPortDirection is false, and otherwise releases the player off the main
 * thread before finishing.
 */
package kr.vellebex.vueroid.ui

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.Activity2LiveVideoBinding
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import kr.vellebex.vueroid.vo.ADASONOFFvalue
import kr.vellebex.vueroid.vo.ADASTriggerVersion3
import kr.vellebex.vueroid.vo.ADASvalue
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IVLCVout

/**
 * activity2_live_video.xml 라이브영상보기 액티비티
 * - ui hiding : 화면터치 혹은 버튼 누를 시 ui노출 후 10초간 ui hiding
 */
class LiveVideoActivity2 : BaseActivity(), IVLCVout.Callback, ITouchZoom {

    /**
     * Hiding happens once the current time passes this value plus hideTime, so setting it to the
     * current time postpones hiding by a full ten seconds.
     */
    private var hideCheckTime: Long = 0 // ui hiding 타이머에서 사용할 기준 시각
    /**
     * Milliseconds: 10 * 1000 = 10000.
     */
    private val hideTime = 10 * 1000 // ui hiding시간 ex) 10초
    private var scaleMove = 1f

    // 화면 이동 좌표값 저장용 변수값
    private var ADAS_Saved_x = 0f
    private var ADAS_Saved_y = 0f
    private var ADAS_Saved_b = 0f

    // super simple tool tip
    var st_step1: SimpleTooltip? = null
    var st_step2: SimpleTooltip? = null
    var st_step3: SimpleTooltip? = null
    var st_step4: SimpleTooltip? = null
    internal var binding: Activity2LiveVideoBinding? = null

    var clickevent = false
    private var positionCheck = 1
    private var deviceOrientation = 0

    // vlc
    var networkCach = 3000

    var isAdas = false
    internal var libvlc: LibVLC? = null
    internal var mMediaPlayer: MediaPlayer? = null
    private var mMediaPlayer2: MediaPlayer? = null

    var adasVersion = ADAS.V1
    var t_w: Int? = 0
    var t_h: Int? = 0
    private var reverseFlag: Boolean = false
    private var vChannels: String? = null
    var _ADAS_ONOFFval: ADASONOFFvalue? = null
    var _ADASTriggerVersion3: ADASTriggerVersion3? = null
    var _ADASval: ADASvalue? = null
    var isChangedChannel = true
    var screenLock = false

    var isPortDirection = true

    private var ADAS_Setting_y = 0f

    private var ADAS_Setting_x = 0f
    private var ADAS_Center_view_helf_with = 25
    private var ADAS_Setting_view_height = 0
    private var ADAS_Setting_view_width = 0
    /**
     * Multiplying a dp value by this gives pixels, e.g. 25 dp at density 3.0 becomes 75 px.
     */
    private val sDy = Resources.getSystem().displayMetrics.density // px 변경을 위한 dpi 변경값

    /**
     * Wraps message 0 in a Runnable so it can be posted with a delay, which is what turns the
     * single check into a repeating one.
     */
    private val timeRunnable = Runnable { timeHandler.sendEmptyMessage(0) }

    // 0.5초마다 ui hiding 시간이 지났는지 확인
    private val timeHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                if (isFinishing || isDestroyed) return
                // Example: with hideCheckTime at 1000 ms, this only becomes true once the clock
                // passes 11000 ms.
                if (System.currentTimeMillis() > hideCheckTime + hideTime) {
                    if (binding!!.liveVideoBottomLayout.visibility == View.VISIBLE) {
                        val defaultDisplay =
                            (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                        deviceOrientation = defaultDisplay.orientation
                        // Only a display narrower than it is tall hides the controls, so they stay
                        // visible in a wide layout. The orientation is still recorded in
                        // deviceOrientation first.
                        if (defaultDisplay.width < defaultDisplay.height) {
                            timeVisible(false)
                        }
                    }
                }
                // Rescheduled every 500 ms whether or not anything was hidden, so the check keeps
                // repeating.
                postDelayed(timeRunnable, 500L)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //스크린 화면 꺼짐 방지 설정
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity2_live_video)
        binding?.activity = this
        // The clock starts here, so the controls get their first ten seconds from creation.
        hideCheckTime = System.currentTimeMillis() // ui hiding timer용으로 현재 시간 기동
        setLayout()
        init()

        // Pads the root by the system bar insets and returns CONSUMED, so child views do not apply
        // the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onResume() {
        // Set before super.onResume. attachPlayer runs only from onSurfaceTextureAvailable, once
        // there is a surface to draw on.
        binding!!.liveVideoView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                attachPlayer()
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning true tells the TextureView it may release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
        super.onResume()
    }

    var moveYY = 0f

    override fun onBackPressed() {
        // landscape > portrait or portrait > portrait
        if (!isPortDirection) {
            if (isAdas) {
                // While any of the four tooltips is visible, back passes -1 to showToolTip and
                // leaves the ADAS views untouched.
                if (st_step1?.isShowing == true || st_step2?.isShowing == true || st_step3?.isShowing == true || st_step4?.isShowing == true) {
                    showToolTip(-1)
                } else {
                    adasVisibleADAS1(false)
                    adasVisibleADAS2(false)
                    adasVisibleADAS3(false)
                }
            } else {
                fullSize { }
            }
        } else {
            // portrait > back key > finish
            lifecycleScope.launch(Dispatchers.Default) {
                releasePlayer()
                withContext(Dispatchers.Main) {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onDestroy() {
        // Both players are stopped and released before super.onDestroy, then LibVLC is freed, as
        // releasePlayer does; after the back key they are already null.
        progressDialog = null
        timeHandler.removeCallbacksAndMessages(null)
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer2?.stop()
        mMediaPlayer2?.release()
        libvlc?.release()
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-runs setLayout so the layout follows the new configuration, such as a rotation.
        setLayout()
    }

    /**
     * adasVersion starts at V1.
     */
    enum class ADAS {
        V0, V1, V2, V3
    }
}

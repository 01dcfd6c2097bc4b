/*
 * Shows a live video stream in a zoomable view and switches it between a portrait layout and a
 * full-screen landscape layout. onClick handles every button: it first checks the Wi-Fi state
 * through Utils.getBBWifi, then dispatches to snapshot, mirror, channel, rotate and ADAS actions.
 * setLayout picks the starting layout, and fullSize later flips between setPortLayout and
 * setLandLayout. The libVLC onNewLayout callback stores the video size in t_w and t_h, and
 * setLandLayout turns these into aspect ratios. Zoom changes arrive through setScale, which sets
 * screenLock so onClick ignores taps while zoomed.
 */
package kr.vellebex.vueroid.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.databinding.Activity2LiveVideoBinding
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.dialog.InfoMsg_DialogFragment
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import org.videolan.libvlc.interfaces.IVLCVout

/**
 * timeRunnable is lateinit and is posted by both onClick and setScale, so it must be assigned
 * before the first tap or zoom event, or those posts throw UninitializedPropertyAccessException.
 */
class LiveVideoActivity2 : BaseActivity(), IVLCVout.Callback ,ITouchZoom {

    /**
     * The getter is public but only this class assigns it; every use goes through !!, so it must
     * be set before any layout method or VLC callback runs.
     */
    var binding: Activity2LiveVideoBinding? = null
        private set




    /**
     * Re-entry guard for onClick. It is set before the dispatch and cleared at the end of onClick,
     * except for the branches that call fullSize, which clears it after its delayed work.
     */
    private var clickevent = false


    /**
     * When not empty it must hold numeric text, since the channel button parses it with toInt; the
     * channel popup opens only when the value is above 1.
     */
    private var vChannels: String? = null

    /**
     * True when the display is narrower than it is tall; setLayout sets it at start and fullSize
     * flips it on each rotation.
     */
    private var isPortDirection = false

    /**
     * Nothing in this class reads it except its getter and setter pair.
     */
    private var ADAS_Center_view_helf_with: Int = 0

    /**
     * Filled once by setLayout from the display while t_w is still 0: a 1080x2340 display gives
     * t_w=2340 and t_h=1080, i.e. "H,2340:1080". onNewLayout later replaces both with the video
     * size.
     */
    private var t_w: Int? = 0
    private var t_h: Int? = 0


    /**
     * V3 makes the settings button call getAdasOnOFFSetting(true); in setScale, V0 hides a
     * different ADAS overlay than the other versions.
     */
    private var adasVersion: ADAS? = null

    //direction
    private var deviceOrientation: Int = 0

    /**
     * These saved and setting coordinates change only through the accessor methods below.
     */
    private var ADAS_Saved_x = 0f
    private var ADAS_Saved_y = 0f
    private var ADAS_Saved_b = 0f

    private var ADAS_Setting_x = 0f
    private var ADAS_Setting_y = 0f
    private var ADAS_Setting_view_width = 0
    private var ADAS_Setting_view_height = 0

    /**
     * Set while the zoom scale is above 1; onClick then returns right after refreshing
     * hideCheckTime.
     */
    private var screenLock = false
    /**
     * Toggled by the mirror button; true draws the video flipped horizontally through scaleX = -1.
     */
    private var reverseFlag = false

    /**
     * Stamped on every tap before the lock checks, so even blocked taps refresh it before
     * timeRunnable runs 500 ms later.
     */
    private var hideCheckTime:Long = 0
    private lateinit var timeRunnable:Runnable

    enum class ADAS {
        V0, V1, V2, V3
    }



    @SuppressLint("ClickableViewAccessibility", "WrongViewCast")
    override fun onClick(v: View) {

        // Without the expected Wi-Fi connection, a dialog opens and the activity finishes when the
        // dialog is dismissed; no button action runs.
        if(!Utils.getBBWifi(this.mCtx, wifiManager, pref)) {
            val common = DialogCommon(this.mCtx, this.mCtx!!.getString(R.string.dialog_info_title), this.mCtx!!.getString(R.string.dialog_black_box_status_msg), this.mCtx!!.getString(R.string.ok))
            common.setOnDismissListener(DialogInterface.OnDismissListener {
                finish()
            })
            common.show()
            return
        }

        hideCheckTime = System.currentTimeMillis()
        android.os.Handler(Looper.getMainLooper()).postDelayed(timeRunnable, 500L)

        // Taps are swallowed while zoomed in, but only after the timestamp and runnable above.
        if(screenLock){
            return
        }

        if (clickevent) {
            return
        }
        clickevent = true

        when(v.id){
            R.id.live_video_back, R.id.live_adas_back -> {
                onBackPressed()
            }

            R.id.live_video_snapshot, R.id.iv_snapshot_land ->{
                videoSnapShot()
            }

            R.id.live_video_fullscreen, R.id.iv_fullscreen_land ->{
                // The rotation is delayed, so the callback runs about 250 ms later (50 ms plus 200
                // ms inside fullSize).
                fullSize {
                    setClickevent(false)
                }
                return
            }

            R.id.live_video_reversed, R.id.iv_reversed_land ->{
                reverseFlag = !reverseFlag
                // Posted to the main looper, so the view flips on the next frame rather than
                // inside this click.
                android.os.Handler(Looper.getMainLooper()).post {
                    binding!!.liveVideoView.scaleX = (if (reverseFlag) -1f else 1f)
                }
            }

            R.id.live_video_channels, R.id.iv_channel_land ->{
                // For example, "2" opens the channel popup, while "1", null or "" shows the error
                // toast.
                if(!TextUtils.isEmpty(vChannels) && vChannels!!.toInt() > 1) {
                    changeVodTrackPOP()
                } else {
                    Utils.toastShowing(this.mCtx, getString(R.string.video_channels_error))
                }
            }

            R.id.iv_adas_land -> {
                getADASValue()
            }

            // From portrait, the ADAS button first rotates to landscape and reads the ADAS value
            // only after the rotation delay.
            R.id.live_video_adas -> {
                fullSize {
                    getADASValue()
                }
                return
            }

            // Asks for confirmation first; setADASValue runs only on onSuccess, and both outcomes
            // dismiss the dialog.
            R.id.live_adas_ok -> {
                val dialogFragment = InfoMsg_DialogFragment()
                dialogFragment.setCallBack(object : CallBackFncListener {
                    override fun onSuccess(result: Any) {
                        setADASValue()
                        dialogFragment.dismiss()
                    }

                    override fun onError(erStr: Any) {
                        dialogFragment.dismiss()
                    }

                    override fun onSuccess(result: Any, error: Boolean) {}
                })
                dialogFragment.setDialog(this.mCtx!!.getString(R.string.dialog_setting_title), this.mCtx!!.getString(R.string.dialog_setting_msg), this.mCtx!!.getString(R.string.ok), this.mCtx!!.getString(R.string.cancel))
                dialogFragment.show(this.supportFragmentManager, "InfoMsg_DialogFragment")
            }

            R.id.live_adas_setting -> {
                if (adasVersion == ADAS.V3) {
                    getAdasOnOFFSetting(true)
                } else {
                    getAdasOnOFFSetting(false)
                }
            }
        }
        // Cleared right after dispatch; the fullSize branches return earlier and leave the
        // clearing to fullSize after its delayed work.
        clickevent = false
    }

    //layout init
    private fun setLayout() {

        // Same Wi-Fi gate as onClick; with it failing, no layout is applied and the activity
        // finishes when the dialog closes.
        if(!Utils.getBBWifi(this.mCtx, wifiManager, pref)) {
            val common = DialogCommon(this.mCtx, this.mCtx!!.getString(R.string.dialog_info_title), this.mCtx!!.getString(R.string.dialog_black_box_status_msg), this.mCtx!!.getString(R.string.ok))
            common.setOnDismissListener(DialogInterface.OnDismissListener {
                finish()
            })
            common.show()
            return
        }

        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        val dis = wm.defaultDisplay

        // Runs only while t_w is 0, so a video size stored by onNewLayout is not overwritten by a
        // later setLayout.
        if (t_w == 0.toInt()){
            t_w = if(dis.width < dis.height) dis.height else dis.width
            t_h = if(dis.width < dis.height) dis.width else dis.height
        }


        deviceOrientation = dis.orientation

        isPortDirection = if(dis.width < dis.height) {
            setPortLayout()
            true
        } else {
            setLandLayout()
            false
        }
    }

    /**
     * After 50 ms it sets the requested orientation, applies the matching layout and flips
     * isPortDirection. 200 ms after that it clears clickevent and runs callBack. runOnUiThread
     * runs at once here, because the outer handler already runs on the main looper.
     */
    private fun fullSize(callBack: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({
            runOnUiThread(Runnable {
                if (isPortDirection) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    setLandLayout()
                    isPortDirection = false
                    Handler(Looper.getMainLooper()).postDelayed({
                            clickevent = false
                            callBack.invoke()
                        }, 200L)
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    setPortLayout()
                    isPortDirection = true
                    Handler(Looper.getMainLooper()).postDelayed({
                            clickevent = false
                            callBack.invoke()
                        }, 200L)
                }
            })
        },50)
    }

    fun getADAS_Saved_x(): Float {
        return ADAS_Saved_x
    }

    fun setADAS_Saved_x(ADAS_Saved_x: Float) {
        this.ADAS_Saved_x = ADAS_Saved_x
    }

    fun getADAS_Saved_y(): Float {
        return ADAS_Saved_y
    }

    fun setADAS_Saved_y(ADAS_Saved_y: Float) {
        this.ADAS_Saved_y = ADAS_Saved_y
    }

    fun getADAS_Saved_b(): Float {
        return ADAS_Saved_b
    }

    fun setADAS_Saved_b(ADAS_Saved_b: Float) {
        this.ADAS_Saved_b = ADAS_Saved_b
    }

    fun getADAS_Setting_x(): Float {
        return ADAS_Setting_x
    }

    fun setADAS_Setting_x(ADAS_Setting_x: Float) {
        this.ADAS_Setting_x = ADAS_Setting_x
    }

    fun getADAS_Setting_y(): Float {
        return ADAS_Setting_y
    }

    fun setADAS_Setting_y(ADAS_Setting_y: Float) {
        this.ADAS_Setting_y = ADAS_Setting_y
    }

    fun getADAS_Setting_view_width(): Int {
        return ADAS_Setting_view_width
    }

    fun setADAS_Setting_view_width(ADAS_Setting_view_width: Int) {
        this.ADAS_Setting_view_width = ADAS_Setting_view_width
    }

    fun getADAS_Setting_view_height(): Int {
        return ADAS_Setting_view_height
    }

    fun setADAS_Setting_view_height(ADAS_Setting_view_height: Int) {
        this.ADAS_Setting_view_height = ADAS_Setting_view_height
    }

    fun getADAS_Center_view_helf_with(): Int {
        return ADAS_Center_view_helf_with
    }

    fun setADAS_Center_view_helf_with(ADAS_Center_view_helf_with: Int) {
        this.ADAS_Center_view_helf_with = ADAS_Center_view_helf_with
    }

    /**
     * Landscape mode hides the system bars, which come back only briefly on swipe. It enables
     * pinch zoom, hides all ADAS overlays and sizes the video and the three ADAS views as
     * "H,t_w:t_h", meaning height follows width at that ratio.
     */
    private fun setLandLayout() {

        var windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())

        binding!!.liveVideoMostBottomLayout.setBackgroundColor(Color.TRANSPARENT)
        binding!!.liveVideoView.setZoomEnabled(true)
        binding!!.vTopEmptyArea.visibility = View.GONE
        binding!!.liveVideoTitle.setBackgroundColor(resources.getColor(R.color.transparent, null))
        binding!!.liveVideoView.setOnTouchZoom(this)

        binding!!.liveVideoTitle.visibility = View.VISIBLE
        binding!!.liveVideoBottomLayout.visibility = View.GONE
        binding!!.liveVideoMostBottomLayout.visibility = View.GONE
        binding!!.liveVideoBottomLayoutLand.visibility = View.VISIBLE

        binding!!.llLiveVideoChannelsTop.gravity = Gravity.RIGHT

        adasVisibleADAS1(false)
        adasVisibleADAS2(false)
        adasVisibleADAS3(false)

        (binding!!.liveVideoView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,$t_w:$t_h"
        (binding!!.adasLiveVideoView.root.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,$t_w:$t_h"
        (binding!!.adasLiveVideoView1.root.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,$t_w:$t_h"
        (binding!!.adasLiveVideoView2.root.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,$t_w:$t_h"
    }

    /**
     * Portrait mode shows the system bars, turns zoom off and resets it, and restores the portrait
     * controls. It fixes only the video view at 16:9; the ADAS views keep their last ratio.
     */
    private fun setPortLayout() {

        var windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())

        adasVisibleADAS1(false)
        adasVisibleADAS2(false)
        adasVisibleADAS3(false)

        binding!!.liveVideoMostBottomLayout.setBackgroundColor(Color.TRANSPARENT)
        binding!!.liveVideoTitle.visibility = View.VISIBLE
        binding!!.liveVideoView.setZoomEnabled(false)
        binding!!.liveVideoView.resetZoom()
        binding!!.liveVideoTitle.setBackgroundColor(resources.getColor(R.color.black, null))
        binding!!.vTopEmptyArea.visibility = View.VISIBLE
        binding!!.liveVideoBottomLayout.visibility = View.VISIBLE
        binding!!.liveVideoMostBottomLayout.visibility = View.VISIBLE
        binding!!.liveVideoBottomLayoutLand.visibility = View.GONE

        binding!!.llLiveVideoChannelsTop.gravity = Gravity.LEFT

        (binding!!.liveVideoView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,16:9"
    }

    /**
     * libVLC reports the decoded video size here. Saving it in t_w and t_h makes later landscape
     * layouts use the stream ratio: for 1280x720, every view gets "H,1280:720". The visible size
     * and the sample aspect ratio are ignored.
     */
    override fun onNewLayout(
        vlcVout: IVLCVout?,
        width: Int,
        height: Int,
        visibleWidth: Int,
        visibleHeight: Int,
        sarNum: Int,
        sarDen: Int
    ) {
        t_w = width
        t_h = height

        (binding!!.liveVideoView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,$width:$height"
        (binding!!.adasLiveVideoView.root.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,$width:$height"
        (binding!!.adasLiveVideoView1.root.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,$width:$height"
        (binding!!.adasLiveVideoView2.root.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,$width:$height"
    }

    /**
     * Surface lifecycle and decoder errors need no handling in this activity.
     */
    override fun onSurfacesCreated(vlcVout: IVLCVout?) {}

    override fun onSurfacesDestroyed(vlcVout: IVLCVout?) {}

    override fun onHardwareAccelerationError(vlcVout: IVLCVout?) {}

    /**
     * Called by the zoom view with its current scale. Above 1, it locks taps, schedules
     * timeRunnable after 1500 ms and hides the overlays and the landscape controls; in portrait it
     * also hides the title. At 1 or below, it unlocks and, in landscape only, restores the title
     * and controls. The ADAS overlays stay hidden in both branches.
     */
    override fun setScale(scale: Float) {
        if(scale > 1) {

            android.os.Handler(Looper.getMainLooper()).postDelayed(timeRunnable, 1500L)
            screenLock = true
            if (isPortDirection)
                binding!!.liveVideoTitle.visibility = View.GONE
            binding!!.adasLiveVideoView.root.visibility = View.GONE
            binding!!.adasLiveVideoView1.root.visibility = View.GONE
            binding!!.adasLiveVideoView2.root.visibility = View.GONE
            binding!!.liveVideoBottomLayoutLand.visibility = View.GONE

            // A null adasVersion falls into the else branch, just like V1 to V3.
            when(adasVersion){
                ADAS.V0 ->{
                    adasVisibleADAS1(false)
                }

                else -> {
                    adasVisibleADAS2(false)
                    adasVisibleADAS3(false)
                }
            }
        }else{
            screenLock = false
            if (!isPortDirection) {
                binding!!.liveVideoBottomLayoutLand.visibility = View.VISIBLE
                binding!!.liveVideoTitle.visibility = View.VISIBLE
            }
            binding!!.adasLiveVideoView.root.visibility = View.GONE
            binding!!.adasLiveVideoView1.root.visibility = View.GONE
            binding!!.adasLiveVideoView2.root.visibility = View.GONE
        }
    }
}

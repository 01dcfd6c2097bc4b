package kr.vellebex.vueroid.ui.blackBoxVideo

import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.vellebex.data.model.Video
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.VideoUtils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.databinding.Activity2BlackBoxVideoBinding
import kr.vellebex.vueroid.dialog.Fullscreen_More_DialogFragment
import kr.vellebex.vueroid.util.NewUtils
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import org.videolan.libvlc.MediaPlayer

@AndroidEntryPoint
class BlackBoxVideoActivity2 : Hilt_BlackBoxVideoActivity2() , ITouchZoom  {


    lateinit var binding: Activity2BlackBoxVideoBinding

    var vListOBJ: ArrayList<Video>? = null

    var mMediaPlayer: MediaPlayer? = null

    var menuType = 0

    var filePosition = 0

    private var clickval = false

    private var useraction = false

    // true 는 포트  false 는 랜드
    private var isPortDirection = false

    val timeRunnable = Runnable { }

    var hideCheckTime : Long = 0

    private var reverseFlag = false

    var reverseTime : Long = 0

    @Volatile
    var isMediaTransitioning: Boolean = false

    var doneType = 0


    /**
     * Every tap runs the disconnect check and timer reset below, even when the clickval guard then
     * drops the tap. menuType 4 skips the disconnect.
     */
    fun onClick(v: View) {
        if (menuType != 4) {
            NewUtils.activityBlackBoxDisconnect(this, mCtx, wifiManager, pref)
        }

        hideCheckTime = System.currentTimeMillis()

        Handler(Looper.getMainLooper()).postDelayed(timeRunnable, 500)

        // Re-entry guard. Branches that finish at once clear clickval again. Download, share,
        // delete, back, more and the channel popup leave it true here.
        if (clickval) return

        clickval = true

        when (v.id) {
            R.id.black_box_video_channels -> {
                // Channel count comes from the current file's name. An empty list or an
                // out-of-range position ends the tap.
                val channelNum = vListOBJ?.getOrNull(filePosition)?.let {
                    VideoUtils.getChannelNum(it.filename)
                } ?: run { return }

                if(channelNum == 1){
                    Utils.toastShowing(mCtx, getString(R.string.video_channels_error))
                    clickval = false
                }else{
                    // Pause and the time capture run on a background coroutine. changeVodTrackPOP
                    // is called without waiting for them.
                    lifecycleScope.launch(Dispatchers.Default){
                        mMediaPlayer?.pause()
                        reverseTime = mMediaPlayer?.getCurrentTime() ?: 0
                    }
                    changeVodTrackPOP()
                }
            }
            R.id.black_box_video_bookmark -> {
                setBookMark(vListOBJ!![filePosition].filename)
                clickval = false
            }
            R.id.black_box_video_download -> {
                // 1000 marks download and 1001 marks share for wholeTripCheck.
                doneType = 1000
                wholeTripCheck()
            }
            R.id.black_box_video_sns -> {
                doneType = 1001
                wholeTripCheck()
            }
            R.id.black_box_video_snapshot -> {
                clickval = false
                videoSnapShot()
            }
            R.id.black_box_video_backward -> {
                clickval = false
                useraction = true
                videoPosition(0)
            }
            R.id.black_box_video_forward -> {
                clickval = false
                useraction = true
                videoPosition(1)
            }
            R.id.black_box_video_play -> {
                clickval = false
                // Ignored while no player exists or a media change is in progress.
                if(mMediaPlayer == null)return
                if(isMediaTransitioning) return
                lifecycleScope.launch(Dispatchers.Default) {
                    // The UI switch runs on Main first. The player call follows on the background
                    // dispatcher.
                    if (!mMediaPlayer!!.isPlaying) {

                        withContext(Dispatchers.Main) { playPlayerOnMain(this@BlackBoxVideoActivity2) }
                        mMediaPlayer!!.play()
                    } else {
                        withContext(Dispatchers.Main) { pausePlayerOnMain(this@BlackBoxVideoActivity2) }
                        mMediaPlayer!!.pause()
                    }
                }
            }
            R.id.black_box_video_delete -> {
                videoDelete()
            }
            R.id.iv_back_title,R.id.iv_back_title_land -> {
                onBackPressed()
            }
            R.id.iv_btn_more -> {
                LandMore()
            }
            R.id.black_box_video_reversed -> {
                // Each tap toggles mirroring. scaleX -1 flips the video view horizontally and 1
                // restores it. The current time is captured before the flip.
                lifecycleScope.launch(Dispatchers.Default) {
                    reverseTime = mMediaPlayer?.getCurrentTime() ?: 0
                    reverseFlag = !reverseFlag
                    Handler(Looper.getMainLooper()).post {
                        binding.blackBoxVideoView.scaleX = if (reverseFlag) -1f else 1f
                        setClickval(false)
                    }
                    withContext(Dispatchers.Main){ reverseOnMain(this@BlackBoxVideoActivity2)}
                }
            }
            R.id.black_box_video_fullscreen -> {
                clickval = false
                fullsize {
                    onFullsizeDone()
                }
            }
        }
    }


    fun LandMore() {
        // Playback is paused before the menu opens. It is not resumed here.
        lifecycleScope.launch(Dispatchers.Default) {
            if(mMediaPlayer?.isPlaying == true){
                withContext(Dispatchers.Main) { landMorePauseOnMain(this@BlackBoxVideoActivity2) }
                mMediaPlayer!!.pause()
            }

        }

        val fullscreen_more_DialogFragment = Fullscreen_More_DialogFragment()

        fullscreen_more_DialogFragment.setCallBack(object : CallBackFncListener {

            override fun onSuccess(v: Any) {
                setClickval(false)
                fullscreen_more_DialogFragment.dismiss()

                // The dialog returns its choice as a numeric string, 0 to 3. Any other number does
                // nothing, and non-numeric text throws NumberFormatException.
                val getData = Integer.parseInt(v as String)

                when(getData){
                    0 -> {
                        setBookMark(vListOBJ!![filePosition].filename)
                    }
                    1 -> {
                        doneType = 1000
                        wholeTripCheck()
                    }

                    2 -> {
                        doneType = 1001
                        wholeTripCheck()
                    }
                    3 -> {
                        videoDelete()
                    }

                }

            }

            override fun onSuccess(v: Any, isType: Boolean) {

            }

            override fun onError(v: Any) {
                setClickval(false)
                fullscreen_more_DialogFragment.dismiss()
            }


        })
        fullscreen_more_DialogFragment.setType(menuType)
        fullscreen_more_DialogFragment.show(supportFragmentManager, "DownloadCheck_DialogFragment")
    }


    /**
     * Toggles between portrait and landscape after 50 ms on the main thread. The callback runs
     * after the new layout and flag are set.
     */
    fun fullsize(callback: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({
            runOnUiThread {
                if (isPortDirection) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                    setLandLayout()
                    isPortDirection = false
                    callback()
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    setPortLayout()
                    isPortDirection = true
                    callback()
                }
            }
        }, 50)

    }


}

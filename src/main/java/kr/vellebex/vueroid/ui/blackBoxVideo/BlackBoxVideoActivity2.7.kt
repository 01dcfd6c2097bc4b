package kr.vellebex.vueroid.ui.blackBoxVideo

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.vellebex.data.model.Video
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.Activity2BlackBoxVideoBinding
import kr.vellebex.vueroid.util.getDeviceSize
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.RendererItem

@AndroidEntryPoint
class BlackBoxVideoActivity2 : Hilt_BlackBoxVideoActivity2(), ITouchZoom {
    lateinit var timeRunnable: Runnable

    lateinit var binding: Activity2BlackBoxVideoBinding

    private val TAG: String = javaClass.simpleName

    private var fpsValue = 0
    private var length: Int = 0
    private var filePosition: Int = 0
    var menuType = 0
    private var reverseFlag = false
    private var mNextVideoCallAvailable = false

    private var libvlc: LibVLC? = null
    private var mMediaPlayer: MediaPlayer? = null
    private var last_m_time: Int = 0
    private var last_m_time_Cnt = 0
    private var last_video_viewvalue: Int = 0
    private var track = 0

    var reverseTime: Long = 0L


    /**
     * This is written from player event callbacks and may be read on other threads, hence
     * volatile.
     */
    @Volatile
    private var isMediaTransitioning = false

    private var isWaitingNextPlaybackAfterEndReached = false

    private var renderer = MutableLiveData<RendererItem>()

    private var isnextmove = false
    private var useraction = false

    /**
     * This is read in the Stopped handler to keep the release from being scheduled twice.
     */
    @Volatile
    private var playerReleased = false

    private var vListOBJ: ArrayList<Video>? = null

    /**
     * Creates LibVLC and the media player for the current menu type and attaches the event listener.
     */
    suspend fun initPlayer() {
        // Any exception during setup, including the !! on vListOBJ, skips the progress-dialog
        // reset below and shows errorDialog(1) instead.
        try {
            // The stall counters start from zero for every new player setup.
            last_m_time = 0;
            last_m_time_Cnt = 0;
            if (menuType == 4)
            {
                val opts = arrayListOf(
                    "-vvv",
                )
                // Transform options are read only when LibVLC is built, so the mirror setting
                // needs a new LibVLC instance.
                if (reverseFlag) {
                    opts.add("--video-filter=transform")
                    opts.add("--transform-type=hflip")
                }
                // Unlike the other branch, LibVLC is rebuilt on every call here. An existing
                // mMediaPlayer is kept and not rebuilt.
                libvlc = LibVLC(mCtx, opts)
                if (mMediaPlayer == null) {
                    val player = MediaPlayer(libvlc)
                    player.setAudioDigitalOutputEnabled(false)
                    player.setRenderer(renderer.value)
                    mMediaPlayer = player

                    // This picks the scale type by its position in the enum, so the choice follows
                    // the declaration order of MediaPlayer.ScaleType.
                    player.videoScale = MediaPlayer.ScaleType.values()[3]
                    // This is the fallback display value used when current_view_value is still 0.
                    // It is set only when the player is first created in this branch.
                    last_video_viewvalue = applicationContext.getDeviceSize().width
                }

                // With more than one video, end and error events move through the list
                val isMultiVideo = vListOBJ!!.size != 1

                val listener =
                    MediaPlayer.EventListener { event ->
                        Log.d(TAG, "attachPlayer: ${event.type}")
                        when (event.type) {
                            MediaPlayer.Event.Opening -> {
                                // The UI time starts at the resume point when one is set,
                                // otherwise at 0.
                                viewModel.setPlayerTime(if (reverseTime > 0L) reverseTime else 0L)
                            }

                            MediaPlayer.Event.Playing -> {
                                isWaitingNextPlaybackAfterEndReached = false
                                isMediaTransitioning = false
                                lifecycleScope.launch {
                                    // The seek to reverseTime is launched from Playing so it runs
                                    // after playback has started. A reverseTime of 0 seeks to the
                                    // start.
                                    mMediaPlayer!!.time = reverseTime.toLong()
                                }
                                mNextVideoCallAvailable = true
                                enabledCheck(true)
                                // Each Playing event posts timeRunnable once more after 200 ms.
                                Handler(Looper.getMainLooper()).postDelayed(timeRunnable, 200)

                                Log.d(TAG, "attachPlayer: reverseTime $reverseTime")
                                lifecycleScope.launch(Dispatchers.Default) {
                                    try {
                                        CoroutineScope(Dispatchers.Main).launch {
                                            val currentVideoScale = mMediaPlayer!!.videoScale
                                            Log.d(TAG, "Set Display: $current_view_value")
                                            Log.d(TAG, "Set Original Display: $last_video_viewvalue")


                                            // A current_view_value of 0 means no display mode was
                                            // chosen, so the value saved at player creation is
                                            // used. Values matching no case fall back to
                                            // SURFACE_FIT_SCREEN.
                                            if (current_view_value == 0) {
                                                current_view_value = last_video_viewvalue
                                            }
                                            when (current_view_value) {
                                                usGa50 -> {
                                                    aspectDispFullScreen()
                                                }

                                                usGa51 -> {
                                                    aspectDispOriginalScreen()
                                                }

                                                usGa53 -> {
                                                    aspectDisp169Screen()
                                                }

                                                usGa54 -> {
                                                    aspectDisp43Screen()
                                                }
                                                usGa34 -> {
                                                    aspectDispVideoSizeCustom(drvzoom_zoom, drvzoom_video_width, drvzoom_video_height, drvzoom_zoom_x, drvzoom_zoom_y, current_view_value)
                                                }

                                                else -> {
                                                    mMediaPlayer!!.videoScale = MediaPlayer.ScaleType.SURFACE_FIT_SCREEN
                                                }
                                            }
                                            // currentVideoScale was read before the switch, so
                                            // this logs the scale as it was before the change.
                                            Log.d(TAG, "Set Display currentVideoScale: $currentVideoScale")
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_stop)
                            }

                            MediaPlayer.Event.Paused -> {
                                mNextVideoCallAvailable = true
                                binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_play)
                            }


                            MediaPlayer.Event.TimeChanged -> {
                                val time = event.timeChanged
                                Log.d(TAG, "TimeChanged: $time")
                                viewModel.setPlayerTimeOnlyIncrease(time)
                            }

                            MediaPlayer.Event.EndReached -> {
                                isWaitingNextPlaybackAfterEndReached = true
                                // track is set to 1 when the file ends.
                                track = 1
                                viewModel.setPlayerTime(0L)
                                // With several videos the next index is requested. A single video
                                // is rebuilt through initPlayer3 so it can play again.
                                if (isMultiVideo) {
                                    videoPositionByList(filePosition + 1)
                                } else {
                                    lifecycleScope.launch {
                                        initPlayer3()
                                    }
                                }
                            }


                            MediaPlayer.Event.Stopped -> {
                                // When exiting, the release is scheduled only once. playerReleased
                                // keeps a later Stopped from releasing again, and a normal Stopped
                                // restarts the player through initPlayer5.
                                if (viewModel.isExit() && !playerReleased) {
                                    scheduleRelease()
                                    return@EventListener
                                }
                                lifecycleScope.launch(Dispatchers.Default) {
                                    initPlayer5()
                                }
                            }

                            MediaPlayer.Event.EncounteredError -> {
                                binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_play)
                                if (isMultiVideo) {
                                    // With several videos an error retries the same index. A
                                    // single video is reinitialised through initPlayer4.
                                    videoPositionByList(filePosition)
                                } else {
                                    lifecycleScope.launch(Dispatchers.Default) {
                                        initPlayer4()
                                    }
                                }
                            }

                        }
                    }
                // This runs on every call in this branch and replaces the earlier listener, so
                // isMultiVideo is captured fresh each time.
                mMediaPlayer!!.setEventListener(listener)

                // 현재 재생 중인 블랙박스 동영상 파일명을 기준으로 북마크 아이콘 상태를 채운다.
                withContext(Dispatchers.Main) {
                    binding.blackBoxVideoView!!.keepScreenOn = true
                    // An empty list or an out-of-range filePosition throws here. The outer catch
                    // then shows errorDialog(1).
                    changeBookmarkIcon(vListOBJ!![filePosition].filename)
                }
            } else {
                /*initLibVLC*/
                if (libvlc == null) {
                    // These set the RTSP frame buffer to 2500000 bytes and network caching to 1000
                    // ms. Decoding uses mediacodec first, with dummy as the fallback.
                    val opts = arrayListOf(
                        "-vvv",
                        "--no-xlib",
                        "--vout=gles2,any",
                        "--rtsp-frame-buffer-size=2500000",
                        "--network-caching=1000",
                        "--rtsp-eof-no-data-ticks=10",
                        "--codec=mediacodec,dummy"
                    )

                    val deviceModel: String = getPref().deviceModel
                    // Four decoder threads are added only when all three hold: the model is D21,
                    // menuType is 1 or 2, and fpsValue is at least 2.
                    if (Utils.isD21(deviceModel)) if (menuType == 2 || menuType == 1) {
                        if (fpsValue >= 2) {
                            opts.add("--avcodec-threads=4")
                        }
                    }

                    if (reverseFlag) {
                        opts.add("--video-filter=transform")
                        opts.add("--transform-type=hflip")
                    }
                    libvlc = LibVLC(mCtx, opts)
                }

                if (mMediaPlayer == null) {
                    // The listener is attached only when the player is created, so it stays for
                    // the player's lifetime. Its null check drops events that arrive after
                    // mMediaPlayer is cleared.
                    mMediaPlayer = MediaPlayer(libvlc)
                    // A scale of 0 lets LibVLC fit the video to the surface.
                    mMediaPlayer!!.setScale(0f)
                    val listener =
                        MediaPlayer.EventListener { event ->
                            if (mMediaPlayer == null) return@EventListener
                            when (event.type) {
                                MediaPlayer.Event.Opening -> {
                                    Log.d(TAG, "Opening!!!")
                                    viewModel.setPlayerTime(if (reverseTime > 0L) reverseTime else 0L)
                                }

                                MediaPlayer.Event.Buffering -> {
                                    Log.d(TAG, "Buffering!!! ${event.buffering}")
                                }

                                MediaPlayer.Event.Playing -> {
                                    Log.d(TAG, "Playing!!!")
                                    isWaitingNextPlaybackAfterEndReached = false
                                    isMediaTransitioning = false
                                    // Each Playing resets the stall count and the advance guards,
                                    // then restarts the stall watchdog.
                                    last_m_time_Cnt = 0;
                                    useraction = false
                                    isnextmove = false
                                    mNextVideoCallAvailable = true
                                    enabledCheck(true)
                                    Handler(Looper.getMainLooper()).postDelayed(timeRunnable, 200)
                                    startStallWatchdog()
                                    lifecycleScope.launch(Dispatchers.Default) {
                                        try {
                                            CoroutineScope(Dispatchers.Main).launch {
                                                val currentVideoScale = mMediaPlayer!!.videoScale
                                                Log.d(TAG, "Set Display: $current_view_value")
                                                Log.d(TAG, "Set Original Display: $last_video_viewvalue")


                                                if (current_view_value == 0) {
                                                    current_view_value = last_video_viewvalue
                                                }
                                                when (current_view_value) {
                                                    usGa50 -> {
                                                        aspectDispFullScreen()
                                                    }

                                                    usGa51 -> {
                                                        aspectDispOriginalScreen()
                                                    }

                                                    usGa53 -> {
                                                        aspectDisp169Screen()
                                                    }

                                                    usGa54 -> {
                                                        aspectDisp43Screen()
                                                    }
                                                    usGa34 -> {
                                                        aspectDispVideoSizeCustom(drvzoom_zoom, drvzoom_video_width, drvzoom_video_height, drvzoom_zoom_x, drvzoom_zoom_y, current_view_value)
                                                    }

                                                    else -> {
                                                        mMediaPlayer!!.videoScale = MediaPlayer.ScaleType.SURFACE_FIT_SCREEN
                                                    }
                                                }
                                                Log.d(TAG, "Set Display currentVideoScale: $currentVideoScale")
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                    binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_stop)

                                    lifecycleScope.launch {
                                        // The slider starts at the resume point, with the media
                                        // length as its range.
                                        viewModel.setPlayerSlider(reverseTime.toInt(),mMediaPlayer?.length!!.toInt())
                                    }
                                }

                                MediaPlayer.Event.Paused -> {
                                    Log.d(TAG, "Paused!!!")
                                    last_m_time_Cnt = 0;
                                    mNextVideoCallAvailable = true
                                    binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_play)
                                    // The stall watchdog runs only between Playing and Paused,
                                    // Stopped or EndReached.
                                    stopStallWatchdog()
                                }

                                MediaPlayer.Event.Stopped -> {
                                    if (viewModel.isExit() && !playerReleased) {
                                        scheduleRelease()
                                        return@EventListener
                                    }
                                    Log.d(TAG, "Stopped!!!")
                                    binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_play)
                                    stopStallWatchdog()
                                }

                                MediaPlayer.Event.EndReached -> {
                                    Log.d(TAG, "EndReached!!!")
                                    // 재생 종료 이벤트 즉시 플래그를 세팅한다.
                                    isWaitingNextPlaybackAfterEndReached = true
                                    last_m_time_Cnt = 0;
                                    stopStallWatchdog()
                                    // The progress dialog stays up across the switch to the next
                                    // file and closes on the next TimeChanged.
                                    getProgressDialog().show()
                                    // useraction suppresses the automatic advance. The isnextmove
                                    // check stops a second advance if TimeChanged already moved to
                                    // the next file.
                                    if (!useraction) {
                                        if (!isnextmove) {
                                            videoPositionByList(filePosition + 1)
                                        }
                                        isnextmove = true
                                    }
                                }

                                MediaPlayer.Event.EncounteredError -> {
                                    Log.e(TAG, "EncounteredError!!! RTSP session dropped — auto exit")
                                    isMediaTransitioning = false
                                    last_m_time_Cnt = 0;
                                    binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_play)
                                    // In this branch an error is not retried. Playback state is
                                    // reset and control passes to handleFatalPlaybackError.
                                    handleFatalPlaybackError()
                                }

                                MediaPlayer.Event.MediaChanged -> {
                                    Log.d(TAG, "MediaChanged!!!")
                                }

                                MediaPlayer.Event.TimeChanged -> {
                                    getProgressDialog().dismiss()
                                    // Every time tick counts as a heartbeat for the stall
                                    // watchdog.
                                    noteStreamHeartbeat()
                                    val time = event.timeChanged
                                    Log.d(TAG, "TimeChanged!!! ${Utils.getTime(time.toInt())}}")
                                    // Reaching the known length counts as the end of the file
                                    val isPhantomEnd = (length > 0 && time >= length)

                                    // A TimeChanged at or past the known length advances like
                                    // EndReached. With length = 30000, a tick at 30000 or later
                                    // moves to filePosition + 1. While length is 0 this never
                                    // fires.
                                    if (isPhantomEnd) {
                                        // isnextmove allows one advance per playback whether the
                                        // end is seen here or in EndReached. Playing clears it.
                                        if (!isnextmove) {
                                            videoPositionByList(filePosition + 1)
                                        }
                                        isnextmove = true
                                    } else if (time > 0) {
                                        viewModel.setPlayerTimeOnlyIncrease(time)
                                    }
                                }

                                MediaPlayer.Event.PositionChanged -> {
                                    Log.d(TAG, "PositionChanged!!!")
                                }
                            }
                        }
                    mMediaPlayer!!.setEventListener(listener)
                }
            }
            // The progress dialog is cleared on the main thread once setup finishes, in either
            // branch.
            withContext(Dispatchers.Main) {
                viewModel.setProgressDialog(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            errorDialog(1)
        }
    }

}

package kr.vellebex.vueroid.ui.blackBoxVideo

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import kr.vellebex.data.model.Video
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.adapter.AdapterItemclickListener
import kr.vellebex.vueroid.adapter.RecyclerSectionItemDecoration
import kr.vellebex.vueroid.adapter.VideoListAdapter3
import kr.vellebex.vueroid.databinding.Activity2BlackBoxVideoBinding
import kr.vellebex.vueroid.util.NewUtils
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import kr.vellebex.vueroid.vo.FileViewr_SelectedList
import org.videolan.libvlc.MediaPlayer

// This file shows part of the class BlackBoxVideoActivity2. This part holds the
// list setup for the black box video screen, the seek checks and the media
// player time functions. It uses these members declared in other parts:
//   val last_video_viewvalue: Int
//   val viewModel: BlackBoxVideoViewModel
//   var useraction: Boolean
//   fun videoPositionByList(position: Int)
//   fun timeVisible(flag: Boolean)
@AndroidEntryPoint
class BlackBoxVideoActivity2 : BaseActivity2(), ITouchZoom {
    private val TAG = this::class.java.simpleName

    private var videoListAdapter: VideoListAdapter3? = null

    private var vListOBJ: ArrayList<Video>? = null

    private var filePosition: Int = 0

    private var menuType = 0
    private lateinit var binding: Activity2BlackBoxVideoBinding

    private var hideCheckTime: Long = 0

    private val timeRunnable =
        Runnable {
            videoPlayerView2.zoomScale = 1.0f
        }

    private fun noEmptyView() {
        binding.videoListContent.visibility = View.VISIBLE

        val vList = FileViewr_SelectedList.getList()

        videoListAdapter = VideoListAdapter3(this, mCtx!!)
        videoListAdapter!!.onInitAdapter(vList, menuType, FileViewr_SelectedList.getPath())
        binding.videoListContent?.adapter = videoListAdapter

        val mLayoutManager = GridLayoutManager(mCtx!!, 3)
        // Headers span all 3 columns; every other row takes one cell.
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = videoListAdapter!!.getItemViewType(position)
                return if (videoListAdapter != null && viewType == videoListAdapter!!.HEADER) {
                    3
                } else {
                    if (videoListAdapter != null) {
                        videoListAdapter!!.ITEM
                    }
                    1
                }
            }
        }
        binding.videoListContent?.layoutManager = mLayoutManager

        // The current file is marked before the refresh and scroll, so the list opens on it.
        videoListAdapter?.selectedPositionChange(filePosition)
        videoListAdapter?.notifyDataSetChanged()

        // Add the section header decoration once
        if (sectionItemDecoration == null) {
            // Adding the decoration on every call would stack decorations and draw headers more
            // than once.
            val callback = getSectionCallback(videoListAdapter!!)
            sectionItemDecoration =
                RecyclerSectionItemDecoration(callback)
            binding.videoListContent?.addItemDecoration(sectionItemDecoration!!)
        }

        binding.videoListContent.scrollToPosition(filePosition)

        videoListAdapter?.setAdpOnClickListener(object : AdapterItemclickListener {
            override fun onItemClick(position: Int) {
                // This is set even when the click below is ignored.
                useraction = true

                // For menu type 4 the click does nothing while last_video_viewvalue is 0; other
                // menu types disconnect from the black box before switching.
                if (menuType == 4 &&
                    last_video_viewvalue == 0
                ) {
                } else {
                    if (menuType != 4) {
                        NewUtils.activityBlackBoxDisconnect(
                            this@BlackBoxVideoActivity2,
                            mCtx,
                            wifiManager,
                            pref
                        )
                    }
                    hideCheckTime = System.currentTimeMillis()
                    timeVisible(true)
                    Handler(Looper.getMainLooper()).removeCallbacksAndMessages(timeRunnable)
                    // Half a second after the switch, the zoom goes back to 1.0.
                    Handler(Looper.getMainLooper()).postDelayed(timeRunnable, 500)
                    videoPositionByList(position)
                }
            }

            override fun onActionClick(actiontype: String, data: Any) {
                when (actiontype) {
                    "HEADER" -> {}
                    "LONGCLICK" -> {}
                    else -> {}
                }
            }
        })
    }

    // Get section callback
    private fun getSectionCallback(adapter: VideoListAdapter3): RecyclerSectionItemDecoration.SectionCallback {
        return object : RecyclerSectionItemDecoration.SectionCallback {
            override fun isSection(position: Int): Boolean {
                return adapter.isHeader(position)
            }

            override fun getSectionHeaderName(position: Int): CharSequence {
                return adapter.getSectionName(position)
            }
        }
    }

    private var sectionItemDecoration: RecyclerSectionItemDecoration? = null

    fun setUiCurrentPlayerTime(time: Long) {
        // The seek bar and the time label both take the time narrowed to Int milliseconds.
        binding.blackBoxVideoSeekbar.progress = time.toInt()
        binding.blackBoxVideoCurrentTime.text = Utils.getTime(
            time.toInt()
        )
    }

    // Seeking is ignored while waiting for the next video or within the last 2 seconds
    internal fun shouldIgnoreSeek(): Boolean {
        if (isWaitingNextPlaybackAfterEndReached) {
            return true
        }
        // For example, with a seek bar max of 30000 and a current time of 28500, the gap is 1500
        // ms, so the seek is ignored.
        return binding.blackBoxVideoSeekbar.max - viewModel.currentPlayerTime.value <= 2000L
    }

    internal fun shouldPlayNextVideoOnSeek(finalPos: Long, duration: Long): Boolean {
        // All three must hold: playback was running before the seek, the list has more than one
        // video, and the target is within 2000 ms of the end. For example, a duration of 30000 and
        // a finalPos of 28000 leave 2000, which returns true.
        return wasPlayingBeforeSeek && vListOBJ!!.size > 1 && duration - finalPos <= 2000L
    }

    internal fun playNextVideoAfterSeek() {
        // This always moves one entry past the current file.
        videoPositionByList(filePosition + 1)
    }

    suspend fun MediaPlayer.getCurrentTime(): Long {
        return this.time
    }

    suspend fun MediaPlayer.setCurrentTime(time: Long) {
        Log.d(TAG, "setCurrentTime " + time)
        this.time = time
    }

    // Event recordings reported just under 30 seconds are shown as 30 seconds
    internal fun getRoundedPlayerLength(rawLength: Long): Int {
        // An EVT file whose length is 29500 to 29999 ms becomes 30000; for example 29750 gives
        // 30000, while 29400, or any non-EVT file, keeps its raw length.
        return (if (vListOBJ!![filePosition].filename.contains("EVT") &&
            rawLength >= 29500L && rawLength < 30000L
        ) 30000L else rawLength).toInt()
    }

    var listHeaderPosition = 0

    private var isWaitingNextPlaybackAfterEndReached = false

    internal var wasPlayingBeforeSeek = false

}

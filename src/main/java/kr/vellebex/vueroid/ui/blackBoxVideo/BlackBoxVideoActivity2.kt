/*
 * Plays a list of dashcam recordings with LibVLC on a zoomable TextureView, in one of two modes
 * chosen by the intent's menuType. With menuType 4 it opens files from local storage directly.
 * With any other value it asks the camera over HTTP to stop and then start streaming the chosen
 * file, and plays the result from Constants.VODURL. Player state is shared across all handlers:
 * mMediaPlayer, libvlc, filePosition, track and several volatile flags. playerMutex orders seeks,
 * media swaps, track changes and stopping, and seek-bar drags reach the player only through a
 * conflated channel that a single collector drains. Exit runs in a fixed order: requestExit
 * detaches the surface, stopPlayer sets viewModel.isExit, the resulting Stopped event calls
 * scheduleRelease, and release finally calls finish. Two main-thread handler loops run alongside
 * playback, one hiding the controls after 10 s without input and one ending streaming playback
 * after 15 s without a TimeChanged event.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.TextureView
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kr.vellebex.data.Constants
import kr.vellebex.data.db.DbAdapter
import kr.vellebex.data.model.BookmarkVO
import kr.vellebex.data.model.Video
import kr.vellebex.data.model.VideoListVO
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.OldApiManager
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.VideoUtils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.AdapterItemclickListener
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.adapter.RecyclerSectionItemDecoration
import kr.vellebex.vueroid.adapter.VideoListAdapter3
import kr.vellebex.vueroid.databinding.Activity2BlackBoxVideoBinding
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.dialog.DialogDownload
import kr.vellebex.vueroid.dialog.Fullscreen_More_DialogFragment
import kr.vellebex.vueroid.dialog.SelectList_DialogFragment
import kr.vellebex.vueroid.ui.blackBoxVideoEdit.BlackBoxVideoEditActivity2
import kr.vellebex.vueroid.util.NewUtils
import kr.vellebex.vueroid.util.SnapshotExtensions
import kr.vellebex.vueroid.util.getDeviceSize
import kr.vellebex.vueroid.util.setInsetsPadding
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import kr.vellebex.vueroid.vo.FileViewr_SelectedList
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.RendererItem
import org.videolan.libvlc.interfaces.IMedia
import org.videolan.libvlc.util.DisplayManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hilt-injected screen; it also implements ITouchZoom so that the zoomable video view can report
 * its scale factor through onScaleFactor.
 */
@AndroidEntryPoint
class BlackBoxVideoActivity2 : Hilt_BlackBoxVideoActivity2(), ITouchZoom {

    internal val TAG = "BlackBoxVideoActivity2"
    /**
     * Timeout passed to withTimeoutOrNull in detachSurface and to Thread.join in
     * detachSurfaceBlocking; in the blocking case the main thread waits at most this long and then
     * continues while the worker may still run.
     */
    private val DETACH_TIMEOUT_MS = 1500L

    lateinit var binding: Activity2BlackBoxVideoBinding
    val viewModel: BlackBoxVideoViewModel by viewModels()

    /**
     * Stays null until initPlayer builds it; the local branch replaces it on every initPlayer
     * call, while the streaming branch creates it once and reuses it.
     */
    internal var libvlc: LibVLC? = null
    internal var mDb: DbAdapter? = null
    /**
     * Null before initPlayer and after release clears it; most callers use ?. or check for null
     * first, and the streaming event listener ignores events once it is null.
     */
    internal var mMediaPlayer: MediaPlayer? = null

    /**
     * Index of the playing item in vListOBJ. videoPosition wraps it at both ends, and
     * videoPositionByList resets any out-of-range value to 0; it is -1 when the intent lacked the
     * extra, which init reports as an error.
     */
    internal var filePosition = 0
    /**
     * Taken from the "menuType" extra, with -1 when missing. The value 4 selects local-file
     * playback; every other value selects streaming from the camera and enables the HTTP
     * stop/start calls.
     */
    internal var menuType = 0

    /**
     * In milliseconds. The hide check hides the controls once the current time passes
     * hideCheckTime + hideTime, so each click or drag that refreshes hideCheckTime buys another 10
     * s.
     */
    private val hideTime = 10 * 1000

    /**
     * Set by the skip buttons and list clicks, and cleared by the streaming Playing event. While
     * it is true, a streaming EndReached does not advance to the next file on its own.
     */
    private var useraction = false
    /**
     * Wall-clock millis of the last user interaction; the timeHandler loop compares it against
     * hideTime.
     */
    internal var hideCheckTime: Long = 0
    /**
     * Raised before a media or track swap and lowered by the Playing event or by a failed track
     * request; while it is up, the play/pause button does nothing.
     */
    @Volatile internal var isMediaTransitioning: Boolean = false

    /**
     * Playback position captured before a mirror toggle or channel change; an Opening event
     * reports it to the view model as the starting time when it is above 0, and 0 otherwise.
     */
    internal var reverseTime: Long = 0
    /**
     * Read by shouldPlayNextVideoOnSeek together with the remaining duration, so that a drag to
     * the end only advances when playback was running.
     */
    internal var wasPlayingBeforeSeek: Boolean = false
    /**
     * Mirror state toggled by the reverse button. The view is flipped through scaleX, and
     * initPlayer also adds an hflip transform filter to the LibVLC options when a new LibVLC is
     * built.
     */
    private var reverseFlag = false
    /**
     * Last seek-bar progress the user dragged to, in milliseconds.
     */
    internal var last_m_time = 0
    private var last_m_time_Cnt = 0
    /**
     * Returned as IS_DELETED by finish; setBookMark also sets it, so bookmark changes report back
     * the same way as deletions.
     */
    var isDeleteAction: Boolean = false
    /**
     * While true, user drags are undone: the seek bar snaps back to the view model's time and
     * nothing is sent to the seek channel.
     */
    internal var ignoreCurrentSeekGesture: Boolean = false
    /**
     * One-shot flag: stopRecordVod and changeVodTrack set it after sending their own stop request,
     * so the next callTmpstop runs its callback without sending a second stop.
     */
    internal var skipNextTmpStop: Boolean = false

    /**
     * Re-entry guard for onClick. Each handler or dialog callback clears it; while it is set,
     * further clicks still refresh the hide timer but do nothing else.
     */
    var clickval = false
    private var sectionItemDecoration: RecyclerSectionItemDecoration? = null
    var isPortDirection = true
    private var videoListAdapter: VideoListAdapter3? = null
    /**
     * Display format for the recording date built in updateVideoInfoView.
     */
    private val format: DateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US)
    /**
     * Value in milliseconds for the ":network-caching" option on local media.
     */
    var networkCach = 500
    var dialogDownload: DialogDownload? = null
    /**
     * Playlist for this screen, assigned in init from FileViewr_SelectedList.list; every
     * index-based access uses filePosition.
     */
    internal var vListOBJ = arrayListOf<Video>()
    /**
     * Deserialised from the "fileList" extra. Its path is sent with server download and delete
     * requests, and its list is searched by filename when building the edit intent.
     */
    private var videoList: VideoListVO? = null
    /**
     * Holds either Constants.DOWNLOAD_DONE or Constants.SNS_DONE, chosen by the button or menu
     * entry just before wholeTripCheck runs.
     */
    internal var doneType = 0
    /**
     * Media length compared against TimeChanged times in the streaming listener; while it is 0 the
     * phantom-end check never fires.
     */
    var length = 0
    var media: IMedia? = null
    /**
     * One-based camera channel. startVodView sends it as the "video" parameter, changeVodTrackIo
     * selects index track - 1, and the channel picker preselects track - 1.
     */
    internal var track = 1
    /**
     * Latest pinch scale reported by the zoom view through onScaleFactor.
     */
    internal var scaleMove = 1.0f

    private var fpsValue = 0
    var listHeaderPosition = 0
    /**
     * Ensures that EndReached and the phantom-end check together request the next file once per
     * playback; the streaming Playing event clears it.
     */
    private var isnextmove = false
    /**
     * Gate for startVodView: false while a start attempt is pending, and set back to true by
     * Playing and Paused. videoPosition and videoPositionByList use it to choose between
     * stopRecordVod and restarting the stream directly.
     */
    private var mNextVideoCallAvailable = true
    /**
     * Makes handleFatalPlaybackError act only on its first call.
     */
    private var isFatalErrorHandled = false
    /**
     * Raised by EndReached and lowered by Playing; while it is up, shouldIgnoreSeek returns true.
     */
    private var isWaitingNextPlaybackAfterEndReached = false

    /** Request code from the intent extra "requestCode". */
    internal var mRequestCode = 0

    /**
     * Device width stored by the local branch of initPlayer when it creates a player.
     */
    var last_video_viewvalue = 0

    /**
     * Renderer holder shared by DisplayManager and the local player's setRenderer.
     */
    private var renderer = MutableLiveData<RendererItem>()
    private var displayManager: DisplayManager? = null

    /**
     * Keeps scheduleRelease from launching more than one delayed release, even when several
     * Stopped events arrive.
     */
    @Volatile private var releaseScheduled = false

    /**
     * Set at the start of release so its body runs once; changeVODMedia also checks it and will
     * not load a stream into a released player.
     */
    @Volatile private var playerReleased = false

    /** Serialises VLC player access. */
    internal val playerMutex = Mutex()

    // Conflated: only the latest requested seek position (ms) is kept.
    private val seekChannel = Channel<Long>(Channel.CONFLATED)

    /**
     * Shared by release, detachSurface and detachSurfaceBlocking. Whichever runs first sets it
     * before detaching, and the others then skip their detach.
     */
    @Volatile private var surfaceDetached = false

    /**
     * Makes requestExit run its detach-and-stop sequence only once, even if back is pressed
     * repeatedly.
     */
    @Volatile private var exitRequested = false

    /**
     * Registered in init during onCreate, because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The keep-screen-on flag is added to the window before super.onCreate, so it is in place
        // before the content view is attached.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        // binding must exist before init, initObserver and the layout methods, since each of them
        // reads views from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity2_black_box_video)
        binding.activity = this
        mRequestCode = intent.getIntExtra("requestCode", 0)
        hideCheckTime = System.currentTimeMillis()

        displayManager = DisplayManager(this, renderer, false, false, false)
        // The database is opened here, before any bookmark lookup or toggle; setBookMark and
        // changeBookmarkIcon use mDb without a null or open check.
        mDb = DbAdapter(mCtx)
        mDb!!.open()
        init()
        initObserver()
        // The collector is started before the seek bar can deliver progress, so trySend never hits
        // a channel with no consumer.
        startSeekCollector()
        // Applies the layout for the starting orientation; onConfigurationChanged handles later
        // rotations the same way.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandLayout()
            isPortDirection = false
        } else {
            setPortLayout()
            isPortDirection = true
        }

        binding.blackBoxVideoView.surfaceTextureListener =
            object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    // Each time a surface becomes available, a coroutine is launched on the
                    // lifecycle scope to attach playback to it.
                    lifecycleScope.launch { surfaceTextureAvailableCoroutine(this@BlackBoxVideoActivity2) }
                }
                // Returning false tells TextureView not to release the SurfaceTexture itself;
                // VideoSurfaceTextureReset releases it explicitly.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = false
                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
            }
    }

    /**
     * Captures the last frame from TextureView as a Bitmap.
     * Called from onPause().
     *
     * The resulting lastBitmap is shown by showLastBitmapPreview().
     */
    fun captureTextureViewBitmap(textureView: TextureView) {
        // Without an available surface there is no frame, and lastBitmap keeps whatever value it
        // already had.
        if (!textureView.isAvailable) return

        try {
            val frameBitmap = with(SnapshotExtensions) { textureView.get16By9SnapshotBitmap() }
            // A negative scaleX means the reverse toggle is on, so the saved frame is mirrored to
            // match what the user saw.
            val isMirror = textureView.scaleX < 0f
            lastBitmap = frameBitmap?.let { with(SnapshotExtensions) { it.applyMirrorIfNeeded(isMirror) } }
        } catch (e: Exception) {
        }
    }

    var lastBitmap: Bitmap? = null

    /**
     * Puts the frame saved at pause into the thumbnail view, sized to a 16:9 box, and then drops
     * the reference so the frame is shown once per pause.
     */
    private fun showLastBitmapPreview() {
        lastBitmap?.let {
            binding.itemVideoListThumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
            updateLastBitmapPreviewLayout()
            binding.itemVideoListThumbnail.visibility = View.VISIBLE
            binding.itemVideoListThumbnail.setImageBitmap(it)
            lastBitmap = null
        }
    }

    override fun onPause() {
        // The frame is grabbed first, while the view still shows the last image, and only then
        // does the pause work run on a background dispatcher.
        captureTextureViewBitmap(binding.blackBoxVideoView)
        super.onPause()
        Log.d(TAG, "onPause: ")
        // pauseCoroutine runs on Dispatchers.Default so that player calls made during pause do not
        // block the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                pauseCoroutine(this@BlackBoxVideoActivity2)
            }
        }
    }

    internal val timeRunnable: Runnable = Runnable {
        // Only sends message 0 to timeHandler, so the hide check always runs on the main looper
        // regardless of which Handler posted the runnable.
        timeHandler.sendEmptyMessage(0)
    }

    private val timeHandler: Handler = object: Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // Stops the loop once the activity is going away, so no view is touched after
                    // destruction.
                    if (isFinishing || isDestroyed) return
                    // Example: with hideCheckTime = 1000 and hideTime = 10000, the controls are
                    // hidden on the first tick after the clock passes 11000, and only if the play
                    // button is still visible.
                    if (System.currentTimeMillis() > hideCheckTime + hideTime) {
                        if (binding.blackBoxVideoPlay?.visibility == View.VISIBLE) {
                            timeVisible(false)
                        }
                    }
                    // Re-posts itself every 200 ms through this handler, so the hide check keeps
                    // polling until its callbacks are removed; each touch-tracking call starts
                    // another such loop.
                    postDelayed(timeRunnable, 200)
                }
            }
        }
    }

    /**
     * Streaming playback is abandoned once this many milliseconds pass without a TimeChanged
     * event.
     */
    private val STALL_TIMEOUT_MS = 15000L
    /**
     * Main-looper handler that carries only stallCheckRunnable, so stopStallWatchdog can cancel
     * the check with removeCallbacks.
     */
    private val stallHandler = Handler(Looper.getMainLooper())

    // Exits playback when no stream heartbeat has arrived for STALL_TIMEOUT_MS.
    private val stallCheckRunnable = object : Runnable {
        override fun run() {
            if (isFinishing || isDestroyed) return
            // Example: a heartbeat at t = 0 and checks every 1000 ms give elapsed values of 1000,
            // 2000 and so on; the check at 15000 meets the limit, and playback ends through the
            // fatal-error path.
            val elapsed = System.currentTimeMillis() - lastStreamHeartbeatAt
            if (elapsed >= STALL_TIMEOUT_MS) {
                Log.e(TAG, "VOD stall detected: no TimeChanged for ${elapsed}ms \u2014 auto exit")
                handleFatalPlaybackError()
            } else {
                // Only the healthy branch re-posts, so after a stall is detected the loop ends.
                stallHandler.postDelayed(this, 1000L)
            }
        }
    }

    /**
     * Reset by startStallWatchdog and by every streaming TimeChanged event through
     * noteStreamHeartbeat.
     */
    private var lastStreamHeartbeatAt: Long = 0

    internal var onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Programmatic progress updates such as setUiCurrentPlayerTime arrive with
                // fromUser false and are not treated as seeks.
                if (fromUser && mMediaPlayer != null) {
                    // While seek gestures are ignored, snap the UI back to the player time.
                    if (ignoreCurrentSeekGesture) {
                        setUiCurrentPlayerTime(viewModel.currentPlayerTime.value)
                        return
                    }
                    // The time label follows the finger at once, while the actual seek goes
                    // through the conflated channel; a fast drag therefore leaves only the newest
                    // position waiting for the collector.
                    binding.blackBoxVideoCurrentTime?.text = Utils.getTime(progress)
                    last_m_time = progress
                    hideCheckTime = System.currentTimeMillis()
                    seekChannel.trySend(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (ignoreCurrentSeekGesture) {
                    setUiCurrentPlayerTime(viewModel.currentPlayerTime.value)
                    return
                }

                hideCheckTime = System.currentTimeMillis()
                // The hide check is restarted half a second after the drag begins, so the controls
                // stay visible while the thumb is moving.
                Handler(Looper.getMainLooper()).postDelayed(timeRunnable, 500)

                lifecycleScope.launch {
                    // The player is paused for the drag in a coroutine, so the touch callback
                    // returns immediately.
                    pauseForSeek()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                hideCheckTime = System.currentTimeMillis()
                Handler(Looper.getMainLooper()).postDelayed(timeRunnable, 500)
                // Progress and max are read on the main thread at release time, before the
                // coroutine is launched, so later UI changes cannot alter the values used for
                // resuming.
                val progressSnapshot = seekBar.progress.toLong()
                val maxSnapshot = seekBar.max.toLong()
                lifecycleScope.launch {
                    resumeAfterSeek(progressSnapshot, maxSnapshot)
                }
            }
        }

    /**
     * Fits a 16:9 box inside the device size for the still-frame overlay. Example: 2400x1080 has
     * ratio 2.22, above 1.78, giving 1920x1080; 1080x2400 has ratio 0.45, giving 1080x607.
     */
    private fun updateLastBitmapPreviewLayout(){
        val deviceSize = applicationContext.getDeviceSize()
        val deviceWidth = deviceSize.width
        val deviceHeight = deviceSize.height
        val deviceRatio = deviceWidth.toFloat() / deviceHeight
        val targetRatio = 16f / 9f
        val realWidth: Int
        val realHeight: Int
        if(deviceRatio > targetRatio){
            realHeight = deviceHeight
            realWidth = realHeight.times((16f / 9f)).toInt()
        }else{
            realWidth = deviceWidth
            realHeight = realWidth.div((16f / 9f)).toInt()
        }
        binding.itemVideoListThumbnail.layoutParams = binding.itemVideoListThumbnail.layoutParams.apply {
            this.width = realWidth
            this.height = realHeight
        }
        binding.itemVideoListThumbnail.requestLayout()
    }

    /**
     * Observation runs only while the activity is at least STARTED; repeatOnLifecycle cancels it
     * on stop and starts a fresh block on the next start.
     */
    private fun initObserver() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (this@BlackBoxVideoActivity2::binding.isInitialized) {
                    observeAll(this@BlackBoxVideoActivity2, this)
                }
            }
        }
    }

    /**
     * Releases the current SurfaceTexture and removes the listener, so no further availability
     * callbacks launch player setup; zoom is then re-enabled with this activity as the scale
     * receiver.
     */
    fun VideoSurfaceTextureReset() {
        binding.blackBoxVideoView.apply {
            this.surfaceTexture?.release()
            this.surfaceTextureListener = null
            this.invalidate()
        }
        binding.blackBoxVideoView.setZoomEnabled(true)
        binding.blackBoxVideoView.setOnTouchZoom(this)
    }

    override fun onBackPressed() {
        // In landscape, back first returns to portrait and clears the click guard; only a back
        // press in portrait starts the exit.
        if(!isPortDirection){ // 최대화
            fullsize { clickval = false }
        }else{
            lifecycleScope.launch { requestExit() }
        }
    }

    /**
     * Detaching before stopping keeps VLC from drawing into a surface that is being torn down;
     * stopPlayer then sets isExit so that the Stopped event can trigger the release.
     */
    private suspend fun requestExit() {
        if (exitRequested) return
        exitRequested = true

        detachSurface()
        stopPlayer()
    }

    /**
     * Runs only after an exit has been requested, and only once. The player work runs on IO under
     * a 3-second timeout, after which the VOD stop and the optional finish still run.
     */
    internal suspend fun release(finishAfterRelease: Boolean = true) {
        Log.d("devlog", "release: ")
        if (!viewModel.isExit) return
        if (playerReleased) return
        playerReleased = true

        withTimeoutOrNull(3000) {
            withContext(Dispatchers.IO) {
                mMediaPlayer?.run {
                    vlcVout?.let {
                        if (it.areViewsAttached()) {
                            it.detachViews()
                        }
                    }
                    // If no earlier detach happened, the event listener is removed first, so the
                    // Stopped event from stop() below cannot schedule another release.
                    if (!surfaceDetached && vlcVout != null) {
                        surfaceDetached = true
                        setEventListener(null)
                        detachViews()
                        vlcVout!!.detachViews()
                    }

                    // A player that is already released is only dropped; stop() is not called on
                    // it.
                    if (isReleased) {
                        mMediaPlayer = null
                        return@withContext
                    }

                    // stop() is called only while playback is running, and the reference is
                    // cleared in both cases so later code sees no player.
                    if (isPlaying) {
                        stop()
                    }
                    mMediaPlayer = null
                }
                System.gc()
            }
        }
        // In streaming mode the view model is told to end the camera stream, even when the player
        // work above timed out.
        if (menuType != 4) {
            viewModel.stopVOD()
        }
        Log.d("devlog", "release: end")
        // onDestroy passes false because the activity is already being destroyed; the normal exit
        // path waits 60 ms and then closes the screen.
        if (finishAfterRelease) {
            delay(60)
            finish()
        }
    }

    internal suspend fun detachSurface() {
        if (surfaceDetached) return
        // The flag is set before the slow detach, so a concurrent caller returns at once instead
        // of detaching twice.
        surfaceDetached = true
        withTimeoutOrNull(DETACH_TIMEOUT_MS) {
            withContext(Dispatchers.IO) {
                mMediaPlayer?.apply {
                    vlcVout?.let {
                        if (it.areViewsAttached()) {
                            it.detachViews()
                        }
                    }
                }
            }
        }
    }

    // Detaches the views on a worker thread and waits for it at most DETACH_TIMEOUT_MS.
    private fun detachSurfaceBlocking() {
        if (surfaceDetached) return
        surfaceDetached = true
        // The native detach runs on its own thread so the caller can give up after the timeout; if
        // the join times out, the worker keeps running in the background.
        val worker = Thread(
            {
                try {
                    mMediaPlayer?.run {
                        vlcVout?.detachViews()
                    }
                } catch (t: Exception) {
                    Log.e(TAG, "detachSurfaceBlocking error", t)
                }
            },
            "vueroid-detach"
        )
        worker.start()
        try {
            worker.join(DETACH_TIMEOUT_MS)
        } catch (ie: InterruptedException) {
            // Restores the interrupt status that join cleared, so the caller can still see the
            // interruption.
            Thread.currentThread().interrupt()
        }
    }

    /**
     * Uses the same guards as release plus releaseScheduled, so a burst of Stopped events produces
     * one delayed release. The default 200 ms delay lets the stop finish before the player is torn
     * down.
     */
    private fun scheduleRelease(delayMs: Long = 200, finishAfterRelease: Boolean = true) {
        if (!viewModel.isExit) return
        if (playerReleased) return
        if (releaseScheduled) return
        releaseScheduled = true
        lifecycleScope.launch {
            delay(delayMs)
            release(finishAfterRelease)
        }
    }

    /** 탐색 요청 채널을 수집해 플레이어 lock 안에서 IO 스레드로 처리 */
    private fun startSeekCollector() {
        lifecycleScope.launch {
            // Iteration waits for each new position and ends when onDestroy closes the channel or
            // the lifecycle scope is cancelled.
            for (posMs in seekChannel) {
                // Holding playerMutex keeps a seek from overlapping a media swap, a track change
                // or a stop that takes the same lock.
                playerMutex.withLock {
                    withContext(Dispatchers.IO) {
                        mMediaPlayer?.setCurrentTime(posMs)
                    }
                }
            }
        }
    }

    private suspend fun stopPlayer() {
        Log.d("ejlim", "stopPlayer: start")
        // isExit must be set before the stop, because the Stopped handlers check it to decide
        // between releasing and restarting.
        viewModel.isExit = true
        // Takes the same lock as the seek collector, so stop never runs in the middle of a seek.
        stopPlayerWithTimeout()
        Log.d("ejlim", "stopPlayer: end")
    }

    override fun finish() {
        // Only callbacks queued on timeHandler itself are removed; runnables posted through
        // separate Handler instances still run and then end on the isFinishing check.
        timeHandler.removeCallbacksAndMessages(null)
        stopStallWatchdog()
        progressDialog.dismiss()
        dialogCommon?.dismiss()
        // The caller learns whether something was deleted (or a bookmark changed, through
        // isDeleteAction), which request it was, and whether bookmarks need refreshing.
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
            // The flag is updated before the layout call, because setPortLayout and later back
            // presses rely on it; orientations other than portrait and landscape are ignored.
            isPortDirection = false
            setLandLayout()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortDirection = true
            setPortLayout()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 2000 is the edit screen; its OK result means the video was removed, so this
        // screen closes and reports a deletion.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            val intent = Intent().apply {
                putExtra("IS_DELETED", true)
                putExtra("requestCode", mRequestCode)
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    fun onClick(v: View) {
        // In streaming mode every click first calls the disconnect helper with the Wi-Fi manager
        // and preferences.
        if (menuType != 4) {
            NewUtils.activityBlackBoxDisconnect(this, mCtx, wifiManager, pref)
        }

        hideCheckTime = System.currentTimeMillis()

        // The hide timer is refreshed and the hide check restarted even for clicks that the guard
        // below then ignores.
        Handler(Looper.getMainLooper()).postDelayed(timeRunnable, 500)

        if (clickval) return

        clickval = true

        when (v.id) {
            R.id.black_box_video_channels -> {
                // The channel count is parsed from the current filename; if filePosition has no
                // item, the handler returns here.
                val channelNum = vListOBJ?.getOrNull(filePosition)?.let {
                    with(VideoUtils) { it.filename.getChannelNum() }
                } ?: run { return }

                // A single-channel file has nothing to switch to. Otherwise playback is paused,
                // the current time is kept in reverseTime for the Opening event, and the picker is
                // shown.
                if(channelNum == 1){
                    Utils.toastShowing(mCtx, getString(R.string.video_channels_error))
                    clickval = false
                }else{
                    lifecycleScope.launch(Dispatchers.Default){
                        mMediaPlayer?.pause()
                        reverseTime = mMediaPlayer?.getCurrentTime() ?: 0
                    }
                    changeVodTrackPOP()
                }
            }
            R.id.black_box_video_bookmark -> {
                // Toggles the bookmark for the current file and unlocks clicks at once, since
                // there is no dialog.
                setBookMark(vListOBJ!![filePosition].filename)
                clickval = false
            }
            R.id.black_box_video_download -> {
                // Download and share both go through wholeTripCheck; the guard is cleared there or
                // when the download dialog is dismissed.
                doneType = Constants.DOWNLOAD_DONE
                wholeTripCheck()
            }
            R.id.black_box_video_sns -> {
                doneType = Constants.SNS_DONE
                wholeTripCheck()
            }
            R.id.black_box_video_snapshot -> {
                clickval = false
                videoSnapShot()
            }
            R.id.black_box_video_backward -> {
                clickval = false
                useraction = true
                // Type 0 moves to the previous file and type 1 to the next, wrapping at both ends
                // of the list.
                videoPosition(0)
            }
            R.id.black_box_video_forward -> {
                clickval = false
                useraction = true
                videoPosition(1)
            }
            R.id.black_box_video_play -> {
                clickval = false
                if(mMediaPlayer == null)return
                // Ignored during a media or track swap, because the player is being stopped and
                // re-armed under the lock.
                if(isMediaTransitioning) return
                lifecycleScope.launch(Dispatchers.Default) {
                    if (!mMediaPlayer!!.isPlaying) {

                        // The icon is switched before the VLC call; the Playing and Paused events
                        // set it again once the player reports the new state.
                        withContext(Dispatchers.Main) { setPlayIconStopCoroutine(this@BlackBoxVideoActivity2) }
                        mMediaPlayer!!.play()
                    } else {
                        withContext(Dispatchers.Main) { setPlayIconPlayCoroutine(this@BlackBoxVideoActivity2) }
                        mMediaPlayer!!.pause()
                    }
                }
            }
            R.id.black_box_video_delete -> {
                videoDelete()
            }
            R.id.iv_back_title,R.id.iv_back_title_land -> {
                // The title back arrows behave like the system back key, including the
                // landscape-to-portrait step.
                onBackPressed()
            }
            R.id.iv_btn_more -> {
                LandMore()
            }
            R.id.black_box_video_reversed -> {
                // The position is read before toggling, so the rebuilt view can resume from it,
                // and the zoom is reset because mirroring changes the drawn image.
                lifecycleScope.launch(Dispatchers.Default) {
                    reverseTime = mMediaPlayer?.getCurrentTime() ?: 0
                    reverseFlag = !reverseFlag
                    // scaleX is a view property, so the flip is posted to the main looper; the
                    // guard is cleared there, after the flip.
                    Handler(Looper.getMainLooper()).post {
                        binding.blackBoxVideoView.scaleX = if (reverseFlag) -1f else 1f
                        clickval = false
                    }
                    withContext(Dispatchers.Main){ resetZoomCoroutine(this@BlackBoxVideoActivity2)}
                }
            }
            R.id.black_box_video_fullscreen -> {
                clickval = false
                // Toggles between the portrait and landscape layouts with a no-op callback.
                fullsize(OnClickNoOp)
            }
        }
    }


    /**
     * Pauses playback and opens the landscape overflow menu, whose entries depend on menuType. The
     * dialog reports its choice as a numeric string: 0 bookmark, 1 download, 2 share, 3 delete.
     */
    fun LandMore() {
        lifecycleScope.launch(Dispatchers.Default) {
            if(mMediaPlayer?.isPlaying == true){
                withContext(Dispatchers.Main) { setPlayIconPlayCoroutine(this@BlackBoxVideoActivity2) }
                mMediaPlayer!!.pause()
            }

        }

        val fullscreen_more_DialogFragment = Fullscreen_More_DialogFragment()

        fullscreen_more_DialogFragment.setCallBack(object : CallBackFncListener {

            override fun onSuccess(v: Any?) {
                clickval = false
                fullscreen_more_DialogFragment.dismiss()

                // v must be a String holding an integer, since it is cast and parsed without a
                // check.
                val getData = Integer.parseInt(v as String)

                when(getData){
                    0 -> {
                        setBookMark(vListOBJ!![filePosition].filename)
                    }
                    1 -> {
                        doneType = Constants.DOWNLOAD_DONE
                        wholeTripCheck()
                    }

                    2 -> {
                        doneType = Constants.SNS_DONE
                        wholeTripCheck()
                    }
                    3 -> {
                        videoDelete()
                    }

                }

            }

            override fun onSuccess(v: Any?, isType: Boolean) {

            }

            override fun onError(v: Any?) {
                clickval = false
                fullscreen_more_DialogFragment.dismiss()
            }


        })
        fullscreen_more_DialogFragment.setType(menuType)
        fullscreen_more_DialogFragment.show(supportFragmentManager, "DownloadCheck_DialogFragment")
    }


    /**
     * After a 50 ms delay, locks the requested orientation and swaps the layout. isPortDirection
     * is updated before the callback, so the callback sees the new state.
     */
    fun fullsize(callback: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({
            runOnUiThread {
                if (isPortDirection) {
                    // Setting requestedOrientation pins the screen to that orientation, so turning
                    // the device no longer rotates it back.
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

    private var mLastBitmap: Bitmap? = null

    /**
     * Full-screen mode: the system bars are hidden, the info and bottom panels are removed, zoom
     * is enabled, and the video view plus VLC's output window are sized to the whole device.
     */
    private fun setLandLayout() {
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        // Hide both the status bar and the navigation bar.
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        // Configure the behavior of the hidden system bars.
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        binding.blackBoxTest.setBackgroundColor(resources.getColor(R.color.transparent, null))
        binding.blackBoxVideoView.setZoomEnabled(true)
        binding.blackBoxVideoView.setOnTouchZoom(this)
        binding.blackBoxVideoInfoLayout.visibility = View.GONE
        binding.blackBoxVideoBottom.visibility = View.GONE
        binding.blackBoxTest.visibility = View.GONE
        binding.blackBoxTestLand.visibility = View.VISIBLE

        // VLC's output window is told the new size, so the picture is scaled for the full screen
        // and not for the previous 16:9 strip.
        mMediaPlayer?.vlcVout?.setWindowSize(
            applicationContext.getDeviceSize().width,
            applicationContext.getDeviceSize().height
        )

        updateLastBitmapPreviewLayout()

        binding.blackBoxVideoView.layoutParams.width =
            applicationContext.getDeviceSize().width
        binding.blackBoxVideoView.layoutParams.height =
            applicationContext.getDeviceSize().height

        binding.blackBoxVideoView.requestLayout()

        binding.blackBoxVideoViewLayout.layoutParams?.height = MATCH_PARENT
        binding.blackBoxVideoViewLayout.layoutParams?.width = MATCH_PARENT
    }

    /**
     * Restores the system bars and panels, turns zoom off and resets it, and gives the video a
     * 16:9 box the width of the screen. Example: a width of 1080 gives a height of 1080 * 9 / 16 =
     * 607 in integer division.
     */
    private fun setPortLayout() {
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
        binding.blackBoxVideoInfoLayout.visibility = View.VISIBLE
        binding.blackBoxVideoBottom.visibility = View.VISIBLE
        binding.blackBoxVideoView.invalidate()
        binding.blackBoxVideoLayout?.bringToFront()
        binding.blackBoxVideoView.setZoomEnabled(false)
        binding.blackBoxVideoView.resetZoom()
        binding.blackBoxTest.visibility = View.VISIBLE
        binding.blackBoxTestLand.visibility = View.GONE
        // The list is scrolled back to the playing item, which may have changed while in
        // landscape.
        binding.videoListContent.scrollToPosition(filePosition)
        binding.blackBoxVideoViewLayout?.layoutParams?.width =
            applicationContext.getDeviceSize().width
        binding.blackBoxVideoViewLayout?.layoutParams?.height =
            applicationContext.getDeviceSize().width * 9 / 16


        binding.blackBoxVideoView?.requestLayout()
        binding.blackBoxVideoView?.layoutParams?.width =
            applicationContext.getDeviceSize().width
        binding.blackBoxVideoView?.layoutParams?.height =
            applicationContext.getDeviceSize().width * 9 / 16

        updateLastBitmapPreviewLayout()
        // The VLC window size is set from a background dispatcher with the same 16:9 dimensions as
        // the view.
        lifecycleScope.launch(Dispatchers.Default) {
            mMediaPlayer?.vlcVout?.setWindowSize(
                applicationContext.getDeviceSize().width,
                applicationContext.getDeviceSize().width * 9 / 16
            )
        }
    }


    private fun init() {
        // Pads the root for the system bar insets, so portrait content is not drawn under the
        // status or navigation bars.
        binding.root.setInsetsPadding(top = true, bottom = true)
        // Selected state is set on the download and share labels.
        binding.tvBlackBoxVideoDownload?.isSelected = true
        binding.tvBlackBoxVideoSns?.isSelected = true

        binding.blackBoxVideoTitle?.text = intent.getStringExtra("title")
        binding.blackBoxVideoTitleLand?.text = intent.getStringExtra("title")
        videoList = intent.getSerializableExtra("fileList") as? VideoListVO
        vListOBJ = FileViewr_SelectedList.list

        // Missing extras default to -1; together with a missing list, these trigger the error
        // dialog, which closes the screen.
        filePosition = intent.getIntExtra("selected_filePosition", -1)
        menuType = intent.getIntExtra("menuType", -1)
        fpsValue = intent.getIntExtra("parkFPS", 0)

        if (videoList == null ||
            menuType == -1 ||
            filePosition == -1
        ) {
            errorDialog(1)
        }
        // Controls stay disabled until a Playing event calls enabledCheck(true).
        enabledCheck(false)
        // Bookmarking is offered only for local files, and download only for camera streams.
        if (menuType == 4) {
            binding.blackBoxVideoBookmark.visibility = View.VISIBLE
            binding.blackBoxVideoDownload.visibility = View.GONE
        } else {
            binding.blackBoxVideoBookmark.visibility = View.GONE
            binding.blackBoxVideoDownload.visibility = View.VISIBLE
        }
        noEmptyView()

        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    // A result carrying requestCode 2000 means the edited video was deleted; any
                    // other OK result resumes playback.
                    when (data?.getIntExtra("requestCode", 0)) {
                        // returned after the video was deleted
                        2000 -> {
                            val intent = Intent()
                            intent.putExtra("IS_DELETED", true)
                            intent.putExtra("requestCode", mRequestCode)
                            setResult(RESULT_OK, intent)
                            finish()
                        }

                        else -> {
                            mMediaPlayer?.play()
                        }
                    }
                }
            }
    }

    /**
     * Toggles the bookmark row for fileName. Adding fills the record from the current list item; a
     * failure while filling is only logged, and the insert still runs. The icon is updated in both
     * cases.
     */
    fun setBookMark(fileName: String) {
        // Makes finish report NEED_REFRESH, so the caller reloads its bookmark state.
        viewModel.isChangeBookmark = true
        if (!mDb!!.getBookmarkFileStatus(fileName)) {
            val vo = BookmarkVO()
            try {
                vo.name = vListOBJ!![filePosition].filename
                vo.path = vListOBJ!![filePosition].thumbdata
                vo.status = "1"
            } catch (e: Exception) {
                e.printStackTrace()
            }

            mDb!!.insertBookmarkData(vo)
            binding.ivBlackBoxVideoBookmark.setImageDrawable(
                mCtx!!.resources.getDrawable(
                    R.drawable.ic_bookmark_on,
                    null
                )
            )
        } else {
            mDb!!.deleteBookMark(fileName)
            binding.ivBlackBoxVideoBookmark.setImageDrawable(
                mCtx!!.resources.getDrawable(
                    R.drawable.ic_bookmark,
                    null
                )
            )
        }
        isDeleteAction = true
    }

    /**
     * The status is looked up for the item at filePosition; every caller passes that item's
     * filename.
     */
    fun changeBookmarkIcon(fileName: String) {
        if (mDb!!.getBookmarkFileStatus(vListOBJ!![filePosition].filename)) {
            binding.ivBlackBoxVideoBookmark.setImageDrawable(
                mCtx!!.resources.getDrawable(
                    R.drawable.ic_bookmark_on,
                    null
                )
            )
        } else {
            binding.ivBlackBoxVideoBookmark.setImageDrawable(
                mCtx!!.resources.getDrawable(
                    R.drawable.ic_bookmark,
                    null
                )
            )
        }
    }

    private fun updateVideoInfoView() {
        /**
         * media title
         */
        with(binding) {
            // The channel count is parsed from the file name just written into the label; the
            // channel button appears only for 2 or 3 channels.
            blackBoxVideoFileName?.text = vListOBJ!![filePosition].filename
            var ChCnt = with(VideoUtils) { blackBoxVideoFileName?.text.toString().getChannelNum() }
            //채널 갯수에 따른 채널 선택 영역 표시
            if (ChCnt == 2 || ChCnt == 3) {
                blackBoxVideoChannels?.visibility = View.VISIBLE
            } else {
                blackBoxVideoChannels?.visibility = View.GONE
            }
        }

        // The item's date string, with underscores removed, must parse as yyyyMMddHHmmss. It is
        // then shown as dd/MM/yyyy HH:mm; a parse failure leaves the previous text.
        try {
            val simpleDateFormat =
                SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
            binding.blackBoxVideoDate?.text =
                format.format(simpleDateFormat.parse(vListOBJ!![filePosition].date.replace("_", "")))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Local-mode switch: marks the file as seen, resets the channel, loads the file from the
     * storage path into the existing player and starts it, then refreshes the labels on the main
     * thread.
     */
    internal fun changeLocalMedia() {
        lifecycleScope.launch(Dispatchers.Default) {
            val preferences: E777SharedPreferences = pref
            preferences.addStringToList("seen_video_list", vListOBJ!![filePosition].filename)

            track = 1

            // Without a player or a LibVLC instance the coroutine ends here, so the labels are not
            // refreshed either.
            val player = mMediaPlayer ?: return@launch
            val vlc = libvlc ?: return@launch

            val media =
                Media(
                    vlc,
                    Utils.sdCardPath(mCtx, pref) + vListOBJ!![filePosition].filename
                )

            // Hardware decoding is requested, and the file and network caching options are set
            // before the media is handed to the player.
            media.setHWDecoderEnabled(true, true)
            media.addOption(":file-caching=400")
            media.addOption(":network-caching=$networkCach")
            player.media = media
            player.play()
            // The local Media reference is released once the player has been given it.
            media.release()

            // 🔥 Main 스레드에서 작업
            withContext(Dispatchers.Main) {
                updateVideoInfoView()
                changeBookmarkIcon(vListOBJ!![filePosition].filename)
            }
        }
    }


    /**
     * Streaming mode: under playerMutex, stops and drops the old media, waits, then loads
     * Constants.VODURL and optionally plays. onResume passes false so that the stream is prepared
     * without playback starting.
     */
    internal fun changeVODMedia(isPlaying: Boolean = true) {
        lifecycleScope.launch {
            // The flag goes up before waiting for the lock, so the play button is blocked even
            // while a seek is still holding it.
            isMediaTransitioning = true
            playerMutex.withLock {
                val player = mMediaPlayer ?: return@withLock
                // An exit or release that started before the lock was taken cancels the swap.
                if (libvlc == null || viewModel.isExit || playerReleased) return@withLock

                // 이전 미디어 정리는 IO 스레드에서 수행
                withContext(Dispatchers.IO) {
                    try {
                        player.stop()
                        val oldMedia = player.media
                        player.media = null
                        oldMedia?.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // 이전 미디어의 네이티브 파이프라인이 해제될 때까지 잠시 대기
                kotlinx.coroutines.delay(200)

                val vlc = libvlc
                // Checked again after the pause, because an exit, a release or a new player may
                // have happened during the 200 ms.
                if (vlc == null || viewModel.isExit || playerReleased || player != mMediaPlayer) return@withLock

                val m = Media(vlc, Uri.parse(Constants.VODURL))
                m.setHWDecoderEnabled(true, true)
                // Models whose name contains "4K" get the RTSP-over-TCP option.
                if (pref.deviceModel.contains("4K")) {
                    m.addOption(":rtsp-tcp")
                }
                m.addOption(":no-mediacodec-dr")

                // setMedia도 IO 스레드에서 수행 (native 호출)
                withContext(Dispatchers.IO) {
                    try {
                        player.setMedia(m)
                        if (isPlaying) {
                            player.play()
                        }
                    } finally {
                        // The local Media reference is released in finally, so it is freed even if
                        // setMedia or play throws.
                        m.release()
                    }
                }

                withContext(Dispatchers.Main) {
                    if (isPlaying) {
                        // Hiding the still-frame overlay is scheduled only when playback was
                        // actually started.
                        lifecycleScope.launch { hideThumbnailAfterDelay() }
                    }
                }
            }
        }
    }

    /**
     * Creates LibVLC and the media player for the current menu type and attaches the event listener.
     */
    suspend fun initPlayer() {
        try {
            // The position counters are cleared at the start of every setup, in either branch.
            last_m_time = 0;
            last_m_time_Cnt = 0;
            if (menuType == 4)
            {
                // Verbose logging is the only base option in local mode; the mirror options are
                // appended when reverseFlag is on.
                val opts = arrayListOf(
                    "-vvv",
                )
                if (reverseFlag) {
                    opts.add("--video-filter=transform")
                    opts.add("--transform-type=hflip")
                }
                // Unlike the other branch, LibVLC is rebuilt on every call here. An existing
                // mMediaPlayer is released and rebuilt on the new instance.
                mMediaPlayer?.let {
                    it.setEventListener(null)
                    it.release()
                }
                mMediaPlayer = null
                libvlc?.release()
                libvlc = LibVLC(mCtx, opts)
                if (mMediaPlayer == null) {
                    val player = MediaPlayer(libvlc)
                    // Digital audio passthrough is turned off, and the renderer held in the
                    // LiveData is applied.
                    player.setAudioDigitalOutputEnabled(false)
                    player.setRenderer(renderer.value)
                    mMediaPlayer = player

                    // The player starts with a 16:9 surface scale; the Playing handler switches it
                    // to fit-screen once video is running.
                    player.videoScale = MediaPlayer.ScaleType.SURFACE_16_9
                    // Stays 0 until a local player exists; the list and touch handlers check it.
                    // It is set only when the player is created in this branch.
                    last_video_viewvalue = applicationContext.getDeviceSize().width
                }

                // With more than one video, end and error events move through the list
                val isMultiVideo = vListOBJ!!.size != 1

                val listener =
                    MediaPlayer.EventListener { event ->
                        Log.d(TAG, "attachPlayer: ${event.type}")
                        when (event.type) {
                            MediaPlayer.Event.Opening -> {
                                // At opening, the view model time is set to the saved position
                                // (reverseTime) when one exists, and to 0 otherwise.
                                viewModel.setPlayerTime(if (reverseTime > 0L) reverseTime else 0L)
                            }

                            MediaPlayer.Event.Playing -> {
                                isWaitingNextPlaybackAfterEndReached = false
                                isMediaTransitioning = false
                                lifecycleScope.launch {
                                    // Launched from Playing so it runs after playback has started:
                                    // a pending seek to reverseTime is applied once, and the slider
                                    // takes the media length as its range.
                                    initPlayerLength()
                                }
                                mNextVideoCallAvailable = true
                                enabledCheck(true)
                                // Restarts the control-hide loop 200 ms after playback begins.
                                Handler(Looper.getMainLooper()).postDelayed(timeRunnable, 200)

                                Log.d(TAG, "attachPlayer: reverseTime $reverseTime")
                                lifecycleScope.launch(Dispatchers.Default) {
                                    try {
                                        // The scale change runs on a separate Main scope launched
                                        // from the Default coroutine; it is not tied to the
                                        // lifecycle.
                                        CoroutineScope(Dispatchers.Main).launch {
                                            val currentVideoScale = mMediaPlayer!!.videoScale
                                            Log.d(TAG, "Set Original Display: $last_video_viewvalue")
                                            mMediaPlayer!!.videoScale = MediaPlayer.ScaleType.SURFACE_FIT_SCREEN
                                            Log.d(TAG, "Set Display currentVideoScale: $currentVideoScale")
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                // The play button shows the stop icon while playing.
                                binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_stop)
                            }

                            MediaPlayer.Event.Paused -> {
                                mNextVideoCallAvailable = true
                                binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_play)
                            }


                            MediaPlayer.Event.TimeChanged -> {
                                val time = event.timeChanged
                                Log.d(TAG, "TimeChanged: $time")
                                // The reported time goes to the view model, and updatePlayerTime
                                // is then launched to refresh the UI from it.
                                viewModel.setPlayerTimeOnlyIncrease(time)
                                lifecycleScope.launch { updatePlayerTime() }
                            }

                            MediaPlayer.Event.EndReached -> {
                                isWaitingNextPlaybackAfterEndReached = true
                                track = 1
                                // The time resets to 0 at the end of a file, before the next file
                                // or a restart.
                                viewModel.setPlayerTime(0L)
                                // With several videos the next index is requested. A single video
                                // is restarted from 0 so it can play again.
                                if (isMultiVideo) {
                                    videoPositionByList(filePosition + 1)
                                } else {
                                    lifecycleScope.launch {
                                        restartPlayback()
                                    }
                                }
                            }


                            MediaPlayer.Event.Stopped -> {
                                // When exiting, the release is scheduled only once. playerReleased
                                // keeps a later Stopped from releasing again, and a normal Stopped
                                // restarts the playback from 0.
                                if (viewModel.isExit && !playerReleased) {
                                    scheduleRelease()
                                    return@EventListener
                                }
                                lifecycleScope.launch(Dispatchers.Default) {
                                    restartPlayback()
                                }
                            }

                            MediaPlayer.Event.EncounteredError -> {
                                // The button returns to the play icon before the retry.
                                binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_play)
                                if (isMultiVideo) {
                                    // With several videos an error retries the same index. A
                                    // single video is reinitialised through initPlayer.
                                    videoPositionByList(filePosition)
                                } else {
                                    lifecycleScope.launch(Dispatchers.Default) {
                                        initPlayer()
                                    }
                                }
                            }

                        }
                    }
                // The listener is attached after the player is stored in mMediaPlayer, because the
                // handlers read the field, not a local copy.
                mMediaPlayer!!.setEventListener(listener)

                // 현재 재생 중인 블랙박스 동영상 파일명을 기준으로 북마크 아이콘 상태를 채운다.
                withContext(Dispatchers.Main) {
                    // Keeps the screen on during local playback and sets the bookmark icon for the
                    // file being loaded.
                    binding.blackBoxVideoView!!.keepScreenOn = true
                    changeBookmarkIcon(vListOBJ!![filePosition].filename)
                }
            } else {
                /*initLibVLC*/
                if (libvlc == null) {
                    val opts = arrayListOf(
                        "-vvv",
                        "--no-xlib",
                        "--vout=gles2,any",
                        "--rtsp-frame-buffer-size=2500000",
                        "--network-caching=1000",
                        "--rtsp-eof-no-data-ticks=10",
                        "--codec=mediacodec,dummy"
                    )

                    val deviceModel: String = pref.deviceModel
                    // For D21 devices in menus 1 or 2 with fpsValue of at least 2, software
                    // decoding gets 4 threads.
                    if (with(Utils) { deviceModel.isD21() }) if (menuType == 2 || menuType == 1) {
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

                // The streaming player and its listener are created once; later calls keep both.
                if (mMediaPlayer == null) {
                    mMediaPlayer = MediaPlayer(libvlc)
                    // A scale of 0 lets VLC fit the video to the surface, before the Playing
                    // handler switches the scale type.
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
                                    // A new playback resets every end-of-file guard, so the next
                                    // EndReached or phantom end can advance once more.
                                    last_m_time_Cnt = 0;
                                    useraction = false
                                    isnextmove = false
                                    mNextVideoCallAvailable = true
                                    enabledCheck(true)
                                    Handler(Looper.getMainLooper()).postDelayed(timeRunnable, 200)
                                    // Stall detection runs only while streaming plays; Paused,
                                    // Stopped, EndReached and fatal errors stop it.
                                    startStallWatchdog()
                                    lifecycleScope.launch(Dispatchers.Default) {
                                        try {
                                            CoroutineScope(Dispatchers.Main).launch {
                                                val currentVideoScale = mMediaPlayer!!.videoScale
                                                Log.d(TAG, "Set Original Display: $last_video_viewvalue")
                                                mMediaPlayer!!.videoScale = MediaPlayer.ScaleType.SURFACE_FIT_SCREEN
                                                Log.d(TAG, "Set Display currentVideoScale: $currentVideoScale")
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                    binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_stop)

                                    lifecycleScope.launch {
                                        initPlayerLength()
                                    }
                                }

                                MediaPlayer.Event.Paused -> {
                                    Log.d(TAG, "Paused!!!")
                                    last_m_time_Cnt = 0;
                                    mNextVideoCallAvailable = true
                                    binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_play)
                                    stopStallWatchdog()
                                }

                                MediaPlayer.Event.Stopped -> {
                                    // During an exit, Stopped leads to release; otherwise it only
                                    // updates the icon and stops the watchdog.
                                    if (viewModel.isExit && !playerReleased) {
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
                                    // The progress dialog stays up until the next stream's first
                                    // TimeChanged dismisses it.
                                    progressDialog.show()
                                    // Automatic advance happens only when the end was not caused
                                    // by a user skip, and only once, because of isnextmove.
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
                                    // Shows the error toast and finishes the screen.
                                    handleFatalPlaybackError()
                                }

                                MediaPlayer.Event.MediaChanged -> {
                                    Log.d(TAG, "MediaChanged!!!")
                                }

                                MediaPlayer.Event.TimeChanged -> {
                                    // Any time update proves the stream is alive, so the loading
                                    // dialog is closed and the stall timer reset.
                                    progressDialog.dismiss()
                                    noteStreamHeartbeat()
                                    val time = event.timeChanged
                                    Log.d(TAG, "TimeChanged!!! ${Utils.getTime(time.toInt())}}")
                                    // Reaching the known length counts as the end of the file
                                    val isPhantomEnd = (length > 0 && time >= length)

                                    // Example: with length 60000, a reported time of 60000
                                    // requests the next file once; a time of 30000 goes to the
                                    // view model.
                                    if (isPhantomEnd) {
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
            // The surface is bound and the progress dialog cleared on the main thread once setup
            // finishes, in either branch.
            withContext(Dispatchers.Main) {
                initPlayerCoroutine(this@BlackBoxVideoActivity2)
                progressDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception during setup shows the error dialog, which finishes the screen when
            // dismissed.
            errorDialog(1)
        }
    }

    /**
     * Steps one file back (type 0) or forward (any other type), wrapping at both ends. Example: in
     * a list of 5, back from 0 gives 4 and forward from 4 gives 0. The playback time is reset
     * first and the controls stay disabled until Playing.
     */
    private fun videoPosition(type: Int) {

        enabledCheck(false)

        // The time is cleared and the current playback paused before the new file is chosen.
        resetPlayerTime()

        // 주행 모드 경우만 미디어플레이어 변경
        if (menuType == 4) {
            if (type == 0) {
                if (--filePosition < 0) {
                    this.filePosition = this.vListOBJ!!.size - 1
                    if (!(this.vListOBJ!![filePosition].filename.contains("_2.mp4") || this.vListOBJ!![filePosition].filename.contains("_2("))) {
                        this.track = 1
                    }
                    // Local mode switches the media directly; changeLocalMedia itself resets track
                    // to 1 before loading.
                    this.changeLocalMedia()
                } else {
                    if (!(this.vListOBJ!![filePosition].filename.contains("_2.mp4") || this.vListOBJ!![filePosition].filename.contains("_2("))) {
                        this.track = 1
                    }
                    this.changeLocalMedia()
                }
            } else {
                if (++filePosition >= this.vListOBJ!!.size) {
                    filePosition = 0
                    if (!(this.vListOBJ!![filePosition].filename.contains("_2.mp4") || this.vListOBJ!![filePosition].filename.contains("_2("))) {
                        this.track = 1
                    }
                    this.changeLocalMedia()
                } else {
                    if (!(this.vListOBJ!![filePosition].filename.contains("_2.mp4") || this.vListOBJ!![filePosition].filename.contains("_2("))) {
                        this.track = 1
                    }
                    this.changeLocalMedia()
                }
            }

            (this.binding.videoListContent?.adapter as VideoListAdapter3).selected_Position = this.filePosition
            // The whole adapter is redrawn so the highlight moves to the new item, and the list
            // scrolls to it.
            this.binding.videoListContent?.adapter!!.notifyDataSetChanged()
            this.binding.videoListContent.scrollToPosition(this.filePosition)

            val bookmarkVideoName = vListOBJ!![filePosition].filename
            changeBookmarkIcon(bookmarkVideoName)

        } else {
            if (type == 0) {
                if (--filePosition < 0) {
                    this.filePosition = this.vListOBJ!!.size - 1
                }
            } else {
                if (++filePosition >= this.vListOBJ!!.size) {
                    filePosition = 0
                }
            }

            // A new streamed file always starts on channel 1.
            this.track = 1

            (this.binding.videoListContent?.adapter as VideoListAdapter3).selected_Position = this.filePosition
            this.binding.videoListContent?.adapter!!.notifyDataSetChanged()
            this.binding.videoListContent?.scrollToPosition(this.filePosition)

            // 다음 영상 호출이 가능하면 VOD 정지, 아니면 재생 중이 아닐 때 VOD 재시작
            if (mNextVideoCallAvailable) {
                // When no start attempt is pending, the camera is first told to stop and the
                // stream starts once the stop succeeds; otherwise a new start is tried only if the
                // player is not playing.
                stopRecordVod(1)
            } else {
                lifecycleScope.launch(Dispatchers.Default) {
                    if (this@BlackBoxVideoActivity2.mMediaPlayer != null && this@BlackBoxVideoActivity2.mMediaPlayer!!.isPlaying.not()) {
                        startVodView()
                    }
                }
            }
        }
    }

    /**
     * Jumps to a given index; it does nothing while no player exists. An out-of-range index falls
     * back to 0. Example: in a list of 3, position 3 (the next after the last) plays item 0.
     */
    fun videoPositionByList(position: Int) {

        enabledCheck(false)

        resetPlayerTime()

        if (this.mMediaPlayer != null) {

            this.filePosition = position

            // 주행 모드 경우만 미디어플레이어 변경
            if (menuType == 4) {

                if (position > this.vListOBJ!!.lastIndex || position < 0) {
                    this.filePosition = 0
                } else {
                    this.filePosition = position
                }

                // In local mode the channel is derived from the file name, and changeLocalMedia
                // then loads the file.
                this.track =
                    with(VideoUtils) { vListOBJ!![filePosition].filename.getTrackByVideoName() }
                this.changeLocalMedia()

                val bookmarkVideoName = vListOBJ!![filePosition].filename
                changeBookmarkIcon(bookmarkVideoName)

                try {
                    // The adapter's highlight is moved in a try block, so a failure there does not
                    // stop the media switch.
                    videoListAdapter?.selectedPositionChange(filePosition)
                    videoListAdapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {

                this.filePosition = if (position < 0 || position > this.vListOBJ!!.lastIndex) {
                    0
                } else {
                    position
                }

                this.track = 1
                try {

                    videoListAdapter?.selectedPositionChange(filePosition)
                    videoListAdapter?.notifyDataSetChanged()

                    // 다음 영상 호출이 가능하면 VOD 정지, 아니면 재생 중이 아닐 때 VOD 재시작
                    if (mNextVideoCallAvailable) {
                        stopRecordVod(1)
                    } else {
                        lifecycleScope.launch(Dispatchers.Default) {
                            if (this@BlackBoxVideoActivity2.mMediaPlayer != null && this@BlackBoxVideoActivity2.mMediaPlayer!!.isPlaying.not()) {
                                startVodView()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The list is scrolled in both modes, after filePosition holds the resolved index.
            this.binding.videoListContent.scrollToPosition(this.filePosition)
        }
    }

    /**
     * Clears the time in the view model right away; the pause runs off the main thread because it
     * calls into VLC.
     */
    private fun resetPlayerTime() {
        viewModel.setPlayerTime(0L)
        lifecycleScope.launch(Dispatchers.Default) { this@BlackBoxVideoActivity2.videoPause() }
    }

    internal suspend fun videoPause() {
        // Only a playing player is paused, and the icon is switched back to play on the main
        // thread.
        if (this.mMediaPlayer != null) {
            if (this.mMediaPlayer!!.isPlaying) {
                this.mMediaPlayer!!.pause()

                withContext(Dispatchers.Main) {
                    this@BlackBoxVideoActivity2.binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_play)
                }
            }
        }
    }

    /**
     * Posted to the main thread so it can be called from player or IO threads. It closes the
     * current dialogs and, unless finishing, shows an error whose dismissal with isCancel true and
     * type 1 closes the screen with IS_DELETED false.
     */
    internal fun errorDialog(type: Int) {
        Handler(Looper.getMainLooper()).post {
            if (isDestroyed) return@post

            this.progressDialog.dismiss()
            dialogCommon?.dismiss()

            if (!isFinishing) {
                dialogCommon = DialogCommon(
                    this.mCtx,
                    getString(R.string.dialog_info_title),
                    getString(R.string.error_toast),
                    getString(R.string.ok)
                )
                dialogCommon?.setCancelable(false)
                dialogCommon?.setOnDismissListener {
                    if (dialogCommon != null && dialogCommon?.isCancel == true) {
                        when (type) {
                            1 -> {
                                val intent = Intent().apply {
                                    putExtra("IS_DELETED", false)
                                    putExtra("requestCode", this@BlackBoxVideoActivity2.mRequestCode)
                                }
                                this.setResult(Activity.RESULT_OK, intent)
                                this.finish()
                            }
                        }
                    }
                }
                dialogCommon?.show()
            }
        }
    }

    /**
     * Hiding uses INVISIBLE, not GONE, so the control layer keeps its space and the layout does
     * not shift.
     */
    internal fun timeVisible(flag: Boolean) {
        if (flag) {
            this.binding.blackBoxVideoLayout?.visibility = View.VISIBLE
        } else {
            this.binding.blackBoxVideoLayout?.visibility = View.INVISIBLE
        }
    }

    /**
     * Local mode opens the edit screen for the current file; its combine path comes from the
     * videoList entry with the same filename, or entry 0 if none matches. Streaming mode checks
     * storage and the connection, then starts a download and shows its dialog.
     */
    private fun wholeTripCheck() {
        lifecycleScope.launch(Dispatchers.Default) {
            // Playback is paused off the main thread before either flow starts.
            videoPause()
        }
        if (menuType == 4) {
            var pos = 0
            for (fName in videoList!!.list) {
                if (fName.filename == vListOBJ!![filePosition].filename) {
                    pos = videoList!!.list.indexOf(fName)
                    break
                }
            }

            val nextI = Intent(mCtx, BlackBoxVideoEditActivity2::class.java)
            nextI.putExtra("title", binding.blackBoxVideoTitle?.text.toString())
            nextI.putExtra("vListOBJ", vListOBJ?.get(filePosition))
            nextI.putExtra("filePosition", filePosition)
            nextI.putExtra("combinePath", Utils.sdCardPath(mCtx, pref) + videoList!!.list[pos].filename)
            nextI.putExtra("doneType", true)
            nextI.putExtra("menuType", menuType)
            // The requestCode extra of 2000 lets the result callback recognise a deletion on
            // return.
            nextI.putExtra("requestCode", 2000)
            activityResultLauncher?.launch(nextI)

            clickval = false
        } else {
            // Only with enough internal storage and a live camera connection is the download
            // requested. The file is saved to the temp path with the current channel, and
            // dismissing the dialog cancels it.
            if (Utils.getInternalMemorySize()) {
                /** 블랙박스와 연결상태 확인 **/
                if (Utils.isConnectedDevice(this)) {
                    if (isDestroyed.not()) {
                        progressDialog.dismiss()
                        dialogDownload =
                            DialogDownload(mCtx, vListOBJ!![filePosition].filename, "")
                        dialogDownload!!.setCancelable(false)
                        dialogDownload?.show()
                        dialogDownload?.setOnDismissListener {
                            viewModel.cancelDownload()
                            clickval = false
                        }
                    }
                    viewModel.blackBoxFileDownload(
                        videoList!!.path!!,
                        vListOBJ!![filePosition].filename, vListOBJ!![filePosition].filenameMp4,
                        Utils.sdCardTempPath(mCtx, pref),
                        0, track
                    )

                } else {
                    NewUtils.activityBlackBoxDisconnect(this, mCtx, wifiManager, pref)

                }

            } else {
                // 저장 공간 부족: 다운로드 불가 안내
                /**커스텀다이얼로그 셋팅**/
                dialogCommon = DialogCommon(
                    mCtx,
                    mCtx.getString(R.string.download),
                    mCtx.getString(R.string.video_size_error),
                    mCtx.getString(R.string.ok),
                )
                dialogCommon?.show()
                clickval = false
            }
        }
    }

    /**
     * Enables or disables every playback control together. When enabling, isPlaying is read off
     * the main thread and BlackBoxVideoEnabledCheck is applied with it on the main thread.
     */
    private fun enabledCheck(check: Boolean) {
        binding.blackBoxVideoReversed?.isEnabled = check
        binding.blackBoxVideoBackward?.isEnabled = check
        binding.blackBoxVideoBackward?.isEnabled = check
        binding.blackBoxVideoPlay?.isEnabled = check
        binding.blackBoxVideoForward?.isEnabled = check
        binding.blackBoxVideoDownload?.isEnabled = check
        binding.blackBoxVideoSns?.isEnabled = check
        binding.blackBoxVideoDelete?.isEnabled = check
        binding.blackBoxVideoSnapshot?.isEnabled = check

        if (check) {
            lifecycleScope.launch(Dispatchers.Default) {
                val isPlaying = mMediaPlayer?.isPlaying
                withContext(Dispatchers.Main) {
                    BlackBoxVideoEnabledCheck(isPlaying, this@BlackBoxVideoActivity2).run()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        try {
            // Closing the channel ends the seek collector's loop; a failure is only logged, so
            // teardown continues.
            seekChannel.close()
        } catch (e: Exception) {
            Log.e(TAG, "seekChannel close error", e)
        }
        // The blocking detach runs on the main thread before super.onDestroy, waiting at most
        // DETACH_TIMEOUT_MS.
        detachSurfaceBlocking()

        if (viewModel.isExit && playerReleased.not()) {
            // lifecycleScope is cancelled during destruction, so the pending release runs in a
            // standalone Main scope and does not call finish again.
            CoroutineScope(Dispatchers.Main).launch { release(finishAfterRelease = false) }
        }
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onresume")
        // Streaming mode re-prepares the stream without playing it and covers the view with the
        // frame saved at pause.
        if (menuType != 4) {
            changeVODMedia(false)
            showLastBitmapPreview()
            if (binding.blackBoxVideoView.surfaceTexture == null || !binding.blackBoxVideoView.isAvailable) {
                Log.d(TAG, "SurfaceTexture is not available yet!")
            }
        }
    }

    /**
     * Pauses playback and asks for confirmation. When the dialog closes with isCancel true, local
     * mode deletes the file and its "_thumbnail.jpg" image (a.mp4 gives a_thumbnail.jpg), while
     * streaming mode asks the camera to delete it. Both finish with IS_DELETED after the success
     * dialog.
     */
    private fun videoDelete() {
      // 재생중 인 영상 일시중지
      lifecycleScope.launch(Dispatchers.Default) {
          videoPause()
      }

      // 삭제 확인
      dialogCommon = DialogCommon(mCtx, getString(R.string.dialog_delete_title), getString(R.string.dialog_delete_msg), getString(R.string.ok), getString(R.string.cancel))
      dialogCommon?.setOnDismissListener {
        // Clicks are unlocked whenever the confirmation closes, whether or not deletion proceeds.
        clickval = false
        dialogCommon?.takeIf { it.isCancel }?.run {
          dialogCommon = DialogCommon(mCtx, getString(R.string.dialog_delete_title), getString(R.string.dialog_delete_ing), null)
          dialogCommon?.show()

          var call: Call<Void>? = null
          // 외부 파일 삭제
          if (menuType == 4) {
            // 삭제할 파일 경로명 설정
            val deleteFilename = Utils.sdCardPath(mCtx, pref) + vListOBJ!![filePosition].filename
            Utils.deleteFile(deleteFilename)
            val ThumbnailPath = Utils.getThumbnailPath(mCtx) + vListOBJ!![filePosition].filename.replace(".mp4", "_thumbnail.jpg")
            Utils.deleteFile(ThumbnailPath)
            dialogCommon?.dismiss()
            dialogCommon = DialogCommon(mCtx, mCtx.getString(R.string.dialog_delete_title), mCtx.getString(R.string.dialog_delete_success), mCtx.getString(R.string.ok))
            dialogCommon?.setOnDismissListener {
              // 화면 종료
              val intent = Intent()
              intent.putExtra("IS_DELETED", true) // 삭제 여부
              intent.putExtra("requestCode", mRequestCode)

              setResult(RESULT_OK, intent)
              finish()
            }
            dialogCommon?.show()
          } else {
            val params = HashMap<String, String>()
            params["path"] = videoList!!.path!!
            params["name"] = vListOBJ!![filePosition].filename
            call = OldApiManager.service?.deleteFile(params)

            call?.enqueue(object : Callback<Void> {
              /**
               * Invoked for a received HTTP response.
               *
               *
               * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
               * Call [Response.isSuccessful] to determine if the response indicates success.
               */
              override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // A non-2xx answer or a failure only closes the progress dialog, so the screen
                // stays open.
                if (!response.isSuccessful) { dialogCommon?.dismiss(); return }
                // 삭제 완료
                dialogCommon?.dismiss()
                dialogCommon = DialogCommon(mCtx, getString(R.string.dialog_delete_title), getString(R.string.dialog_delete_success), getString(R.string.ok))
                dialogCommon?.setOnDismissListener {
                  // 화면 종료
                  val intent = Intent()
                  intent.putExtra("IS_DELETED", true) // 삭제 여부
                  intent.putExtra("requestCode", mRequestCode)
                  setResult(RESULT_OK, intent)
                  finish()
                }
                dialogCommon?.show()
              }

              /**
               * Invoked when a network exception occurred talking to the server or when an unexpected
               * exception occurred creating the request or processing the response.
               */
              override fun onFailure(call: Call<Void>, t: Throwable) {
                dialogCommon?.dismiss()
              }
            })
          }
        }
      }
      dialogCommon?.show()

    }

    /**
     * Offers the channels available for the current file. The dialog returns a zero-based index
     * string, so "1" selects track 2; cancelling resumes playback. The list opens with track - 1
     * preselected.
     */
    private fun changeVodTrackPOP() {
        clickval = false

        // 가용채널 추출
        val channelNum = with(VideoUtils) { (vListOBJ?.getOrNull(filePosition)?.filename ?:return).getChannelNum() }
        val channelList = with(VideoUtils) { channelNum.getAvailableChannels(this@BlackBoxVideoActivity2) }
        val dialogFragment = SelectList_DialogFragment(mCtx).apply {
            setCallBack(object : CallBackFncListener {
                override fun onSuccess(param: Any?) {
                    track = (param as String).toInt() + 1
                    changeVodTrack()
                    dismiss()
                }

                override fun onError(param: Any?) {
                    dismiss()
                    mMediaPlayer?.play()
                }

                override fun onSuccess(param: Any?, goHome: Boolean) {

                }
            })
        }

        dialogFragment.setContents(ArrayList(channelList), track-1)
        dialogFragment.show(supportFragmentManager, "InfoMsg_DialogFragment")
    }

    /**
     * 채널 변경
     * **/
    private fun changeVodTrack() {
        // Volatile 플래그로 상태 관리
        if (menuType == 4) {
            lifecycleScope.launch {
                // The lock serializes track changes. The track switch and the restart run as one
                // unit per change.
                playerMutex.withLock { // Mutex로 지연 및 동시성 보호
                    isMediaTransitioning = true

                    // IO 작업: 비디오 트랙 변경 후 재생 (Playing clears the transition flag)
                    withContext(Dispatchers.IO) {
                        changeVodTrackIo()
                        mMediaPlayer?.play()
                    }
                }
            }
        } else {
            lifecycleScope.launch {
                try {
                    isMediaTransitioning = true
                    playerMutex.withLock { // Mutex로 지연 및 동시성 보호

                        // IO 작업: 비디오 트랙 변경
                        withContext(Dispatchers.IO) {
                            changeVodTrackIo()
                        }
                    }
                    // Blackbox 장치 연결 확인 및 stopRecordVod 호출
                    if (Utils.isConnectedDevice(this@BlackBoxVideoActivity2)) {
                        // This stop request replaces the one callTmpstop would send, so the flag
                        // makes that later call skip its own.
                        skipNextTmpStop = true
                        OldApiManager.service?.stopRecordVod(null)?.enqueue(object : Callback<Void> {
                            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                                if (response.isSuccessful) {
                                    // 데이터 접근을 Main Thread에서 실행
                                    lifecycleScope.launch {
                                        withContext(Dispatchers.Main) {
                                            SystemClock.sleep(100)
                                            // The new stream carries the chosen track (startVodView
                                            // sends it as "video").
                                            startVodView()
                                        }
                                    }
                                } else {
                                    isMediaTransitioning = false
                                }
                            }

                            override fun onFailure(call: Call<Void>, t: Throwable) {
                                isMediaTransitioning = false
                            }
                        })
                    } else {
                        isMediaTransitioning = false
                    }
                } catch (e: Exception) {
                    skipNextTmpStop = false
                    isMediaTransitioning = false
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 블랙박스 녹화 정지
     *
     * @param type
     * int
     * @return void
     */
    private fun stopRecordVod(type: Int) {
        // Without a camera connection nothing is sent, and the stream is not restarted.
        if (Utils.isConnectedDevice(this@BlackBoxVideoActivity2)) {
            if (type != 0) {
              // Any non-zero type marks the stop as already sent, so the startVodView that follows
              // does not send another.
              skipNextTmpStop = true
            }
            val call = OldApiManager.service?.stopRecordVod(null)

            call?.enqueue(object : Callback<Void> {

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        // The camera has stopped the current file: stream the chosen one.
                        startVodView()
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {

                }
            })
        }
    }

  /**
   * For menuType 4 the callback always runs at once with no request. Otherwise it runs after a
   * stop request answers or fails, unless skipNextTmpStop is set.
   */
  fun callTmpstop(callback:()->Unit){
    if (menuType == 4) {
      callback()
    } else if (skipNextTmpStop) {
      skipNextTmpStop = false
      callback()
    } else {
      OldApiManager.service?.stopRecordVod(null)?.enqueue(object :Callback<Void>{
        override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
          callback()
        }

        // On failure the callback still runs, so the caller's follow-up step happens.
        override fun onFailure(call: Call<Void>?, t: Throwable?) {
          callback()
        }
      })
    }

  }

    // Selects the chosen track (1-based) on the player: deselect, then select its index.
    private fun changeVodTrackIo() {
        // Deselects with -1 before selecting the new index.
        mMediaPlayer?.setVideoTrack(-1)
        mMediaPlayer?.setVideoTrack(track - 1)
    }

    /**
     * Each call launches a new start attempt.
     */
    fun startVodView() {
        lifecycleScope.launch {
            // Only one start runs at a time. The flag is cleared before the worker launches,
            // so a second call returns here.
            if (!mNextVideoCallAvailable) return@launch
            // An index past the end of the list starts nothing and leaves the gate open.
            if (filePosition >= (vListOBJ?.size ?: 0)) return@launch

            mNextVideoCallAvailable = false
            lifecycleScope.launch(Dispatchers.Default) {
                videoPause()
            }

            // The loading dialog is shown before the request and closed when the stream produces
            // its first time update or an error path runs.
            progressDialog.show()
            if(Utils.isConnectedDevice(this@BlackBoxVideoActivity2)){
                // The camera request names the file and its folder and carries the streaming
                // settings: fixed mount, port and target values, the chosen channel as "video",
                // audio channel 1, and the selected quality, or an empty string when none is set.
                val params = HashMap<String,String>()
                params["path"] = videoList!!.path!!
                params["name"] = vListOBJ!![filePosition].filename
                params["mount"] = "vod"
                params["port"] = "9010"
                params["ipaddress"] = "224.1.1.1"
                params["video"] = track.toString()
                params["audio"] = "1"
                val qualityValue =
                    viewModel.currentQuality?.qualityValue ?: ""
                params["transcoding"] = qualityValue
                callTmpstop(startVodViewCallback(params, this@BlackBoxVideoActivity2))
            }else{
                // With no connection, the disconnect helper runs instead, and the gate stays
                // closed.
                NewUtils.activityBlackBoxDisconnect(this@BlackBoxVideoActivity2, mCtx, wifiManager, pref)
            }
        }
    }

    /**
     * Accessors for the seek-bar listener, so it can be read or replaced from outside this class.
     */
    fun getOnSeekBarChangeListener(): SeekBar.OnSeekBarChangeListener {
        return onSeekBarChangeListener
    }

    fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        onSeekBarChangeListener = listener
    }

    private fun startStallWatchdog() {
        // Local files never stall, so the watchdog runs only in streaming mode. Any pending check
        // is removed first, so only one check loop exists at a time.
        if (menuType == 4) return
        lastStreamHeartbeatAt = System.currentTimeMillis()
        stallHandler.removeCallbacks(stallCheckRunnable)
        stallHandler.postDelayed(stallCheckRunnable, 1000L)
    }

    private fun noteStreamHeartbeat() {
        lastStreamHeartbeatAt = System.currentTimeMillis()
    }

    private fun stopStallWatchdog() {
        stallHandler.removeCallbacks(stallCheckRunnable)
    }

    /**
     * Only the first call acts. The watchdog is stopped and, on the UI thread, a toast is shown
     * and the screen closed unless it is already finishing.
     */
    private fun handleFatalPlaybackError() {
        if (isFatalErrorHandled) return
        isFatalErrorHandled = true
        stopStallWatchdog()

        runOnUiThread {
            if (isFinishing || isDestroyed) return@runOnUiThread
            Toast.makeText(this, R.string.vod_playback_error, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Saves the current frame as a JPEG. The name is built from the file name's date (characters
     * 0-8) and time (9-15), the playback time and the channel suffix, and made unique. The image
     * is mirrored if needed, written to the storage folder, then copied into the gallery.
     */
    private fun videoSnapShot() {
        lifecycleScope.launch(Dispatchers.Default) {
            try {
                val sdCardPath = Utils.sdCardPath(mCtx, pref)
                val sdCardDir = File(sdCardPath)

                if (!sdCardDir.exists()) {
                    sdCardDir.mkdirs()
                }
                // The file name must be at least 15 characters long, or substring throws and the
                // snapshot is skipped by the catch below.
                val dateText = Utils.playDateChange(vListOBJ!![filePosition].filename.substring(0, 8), "-")
                val timeText = Utils.playTimeChange(vListOBJ!![filePosition].filename.substring(9, 15), ":")
                val mediaPlayerTime = mMediaPlayer?.getCurrentTime() ?: 0L

                var path = Utils.getThumbnailTimeInfo(dateText, timeText, mediaPlayerTime)

                val sdCardPathFile = File(Utils.sdCardPath(mCtx, pref))
                val snapShotName = with(VideoUtils) { track.getVideoTailName(this@BlackBoxVideoActivity2) }
                path += snapShotName + ".jpg"
                // fileExists appends "(n)" when the name is taken, so an earlier snapshot is not
                // overwritten.
                path = fileExists(sdCardPathFile, path)

                val out = FileOutputStream("$sdCardPathFile/$path")
                val baseBitmap = with(SnapshotExtensions) { binding.blackBoxVideoView.get16By9SnapshotBitmap() }
                if (baseBitmap != null) {
                    val bmp = with(SnapshotExtensions) {
                        baseBitmap.applyMirrorIfNeeded(
                            binding.blackBoxVideoView.scaleX < 0f
                        )
                    }
                    // JPEG at quality 100 from the 16:9 snapshot, mirrored when the view is
                    // flipped.
                    bmp?.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }

                out.flush()
                out.close()

                val capturedFile = File("$sdCardPathFile/$path")
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, capturedFile.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
                    put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())

                    // With a model name, the image goes into a subfolder of Pictures named after
                    // it; otherwise it goes into Pictures directly.
                    val currVal = viewModel.getModelName()
                    put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        if (currVal == null) {
                            Environment.DIRECTORY_PICTURES
                        } else {
                            Environment.DIRECTORY_PICTURES + "/" + currVal + "/"
                        }
                    )
                }

                // Copy the saved snapshot into the shared gallery
                val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                uri?.let {
                    contentResolver.openOutputStream(it)?.use { os ->
                        FileInputStream(capturedFile).use { fis ->
                            fis.copyTo(os)
                        }
                    }
                }

                withContext(Dispatchers.Main) {
                    // Completion handling runs on the main thread with the saved file name.
                    videoSnapShotFinish(this@BlackBoxVideoActivity2, path)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Returns a name with "(n)" put before ".jpg" while the file already exists
    private fun fileExists(sdCardPathFile: File, path: String) : String{
        // Each candidate is built from the original path, so suffixes do not pile up: for a.jpg,
        // the candidates are a(1).jpg, a(2).jpg and so on. After 99 tries the last candidate is
        // returned.
        var file = File(sdCardPathFile.toString() + "/" + path)

        var newPath = ""
        var i = 1
        while(i < 100 && file.exists()){
            newPath = path.removeSuffix(".jpg")
            newPath += "(" + i + ").jpg"

            file = File(sdCardPathFile.toString() + "/" + newPath)
            i++
        }

        // An empty newPath means the first name was free, so the original path is returned.
        return if (newPath != "") newPath else path
    }

    /**
     * Stores the latest pinch scale from the zoom view.
     */
    override fun onScaleFactor(scaleFactor: Float) {
        scaleMove = scaleFactor
    }

    /**
     * Accessors for the section header decoration, which noEmptyView creates once.
     */
    fun getSectionItemDecoration(): RecyclerSectionItemDecoration? {
        return sectionItemDecoration
    }

    fun setSectionItemDecoration(decoration: RecyclerSectionItemDecoration?) {
        sectionItemDecoration = decoration
    }

    /**
     * Builds the playlist grid: the adapter is loaded with the shared list, menu type and path,
     * headers span all 3 columns and items take 1. The current item is highlighted and scrolled
     * into view, and item taps switch videos.
     */
    private fun noEmptyView() {
        binding.videoListContent.visibility = View.VISIBLE

        val vList = FileViewr_SelectedList.list

        videoListAdapter = VideoListAdapter3(this, mCtx!!)
        videoListAdapter!!.onInitAdapter(vList, menuType, FileViewr_SelectedList.path)
        binding.videoListContent?.adapter = videoListAdapter

        val mLayoutManager = GridLayoutManager(mCtx!!, 3)
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = videoListAdapter!!.getItemViewType(position)
                // Header rows take the full width of 3 columns; every other row takes 1.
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

        videoListAdapter?.selectedPositionChange(filePosition)
        videoListAdapter?.notifyDataSetChanged()

        // Add the section header decoration once
        if (sectionItemDecoration == null) {
            val callback = getSectionCallback(videoListAdapter!!)
            sectionItemDecoration =
                RecyclerSectionItemDecoration(callback)
            binding.videoListContent?.addItemDecoration(sectionItemDecoration!!)
        }

        binding.videoListContent.scrollToPosition(filePosition)

        videoListAdapter?.setAdpOnClickListener(object : AdapterItemclickListener {
            override fun onItemClick(position: Int) {
                useraction = true

                // In local mode, taps are ignored until a local player has been created, since
                // last_video_viewvalue stays 0 before that.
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
                    // Clears only what is queued on timeHandler; hide-check runnables posted
                    // through separate Handler instances are not removed.
                    timeHandler.removeCallbacksAndMessages(null)
                    // Half a second after the switch, the hide check starts again.
                    Handler(Looper.getMainLooper()).postDelayed(timeRunnable, 500)
                    videoPositionByList(position)
                }
            }

            override fun onActionClick(actiontype: String, data: Any?) {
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
        return BlackBoxVideoSectionCallback(adapter, this)
    }

    /**
     * Moves the seek bar and time label to a position in milliseconds, narrowed to Int. It is a
     * programmatic update, so the listener sees fromUser false and does not seek.
     */
    fun setUiCurrentPlayerTime(time: Long) {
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
        // Example: with max 60000 and a current time of 58500, 1500 remaining is within 2000, so
        // the seek is ignored.
        return binding.blackBoxVideoSeekbar.max - viewModel.currentPlayerTime.value <= 2000L
    }

    internal fun shouldPlayNextVideoOnSeek(finalPos: Long, duration: Long): Boolean {
        // Example: with a duration of 60000, a drop at 58500 leaves 1500, so the next file plays
        // when playback was running and the list has more than one item.
        return wasPlayingBeforeSeek && vListOBJ!!.size > 1 && duration - finalPos <= 2000L
    }

    internal fun playNextVideoAfterSeek() {
        // Advances through videoPositionByList, which wraps past the last item back to 0.
        videoPositionByList(filePosition + 1)
    }

    /**
     * Thin suspend wrappers over VLC's time property; they never suspend, but let coroutine code
     * call them with the extension syntax.
     */
    suspend fun MediaPlayer.getCurrentTime(): Long {
        return this.time
    }

    suspend fun MediaPlayer.setCurrentTime(time: Long) {
        Log.d(TAG, "setCurrentTime " + time)
        this.time = time
    }

    // Event recordings reported just under 30 seconds are shown as 30 seconds
    internal fun getRoundedPlayerLength(rawLength: Long): Int {
        // Example: an EVT file reporting 29700 becomes 30000, while 29400 or a non-EVT file keeps
        // its raw length.
        return (if (vListOBJ!![filePosition].filename.contains("EVT") &&
            rawLength >= 29500L && rawLength < 30000L
        ) 30000L else rawLength).toInt()
    }
}

package kr.vellebex.vueroid.ui.blackBoxVideo

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kr.vellebex.data.db.DbAdapter
import kr.vellebex.data.model.Video
import kr.vellebex.data.model.VideoListVO
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.RecyclerSectionItemDecoration
import kr.vellebex.vueroid.adapter.VideoListAdapter3
import kr.vellebex.vueroid.databinding.Activity2BlackBoxVideoBinding
import kr.vellebex.vueroid.dialog.DialogDownload
import kr.vellebex.vueroid.util.SnapshotExtensions
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.RendererItem
import org.videolan.libvlc.interfaces.IMedia
import org.videolan.libvlc.util.DisplayManager

@AndroidEntryPoint
class BlackBoxVideoActivity2 : Hilt_BlackBoxVideoActivity2(), ITouchZoom {

    internal val TAG = "BlackBoxVideoActivity2"
    private val DETACH_TIMEOUT_MS = 1500L

    lateinit var binding: Activity2BlackBoxVideoBinding
    val viewModel: BlackBoxVideoViewModel by viewModels()

    internal var libvlc: LibVLC? = null
    internal var mDb: DbAdapter? = null
    internal var mMediaPlayer: MediaPlayer? = null

    internal var filePosition = 0
    internal var menuType = 0

    /**
     * Milliseconds: 10 * 1000 = 10000.
     */
    private val hideTime = 10 * 1000

    private var useraction = false
    internal var hideCheckTime: Long = 0
    @Volatile internal var isMediaTransitioning: Boolean = false

    internal var reverseTime: Long = 0
    internal var wasPlayingBeforeSeek: Boolean = false
    private var reverseFlag = false
    private var last_m_time = 0
    private var last_m_time_Cnt = 0
    var isDeleteAction: Boolean = false
    internal var ignoreCurrentSeekGesture: Boolean = false
    internal var skipNextTmpStop: Boolean = false

    var clickval = false
    private var sectionItemDecoration: RecyclerSectionItemDecoration? = null
    var isPortDirection = true
    private var videoListAdapter: VideoListAdapter3? = null
    /**
     * Locale.US keeps the formatted digits and separators the same on every device locale.
     */
    private val format: DateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US)
    var networkCach = 500
    var dialogDownload: DialogDownload? = null
    internal var vListOBJ = arrayListOf<Video>()
    private var videoList: VideoListVO? = null
    internal var doneType = 0
    var length = 0
    var media: IMedia? = null
    internal var track = 1
    internal var scaleMove = 1.0f

    private var fpsValue = 0
    private var listHeaderPosition = 0
    private var isnextmove = false
    private var mNextVideoCallAvailable = true
    private var isFatalErrorHandled = false
    private var isWaitingNextPlaybackAfterEndReached = false

    /** Request code from the intent extra "requestCode". */
    internal var mRequestCode = 0

    var last_video_viewvalue = 0

    private var renderer = MutableLiveData<RendererItem>()
    private var displayManager: DisplayManager? = null

    @Volatile private var releaseScheduled = false

    @Volatile private var playerReleased = false

    /** Serialises VLC player access. */
    internal val playerMutex = Mutex()

    // Conflated: only the latest requested seek position (ms) is kept.
    private val seekChannel = Channel<Long>(Channel.CONFLATED)

    @Volatile private var surfaceDetached = false

    @Volatile private var exitRequested = false

    internal lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity2_black_box_video)
        binding.activity = this
        mRequestCode = intent.getIntExtra("requestCode", 0)
        hideCheckTime = System.currentTimeMillis()

        displayManager = DisplayManager(this, renderer, false, false, false)
        mDb = DbAdapter(mCtx)
        mDb!!.open()
        init()
        initObserver()
        // The channel already exists, so a seek sent before the collector starts is kept as the
        // latest value.
        startSeekCollector()
        // The layout is chosen from the orientation at creation time.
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
                    lifecycleScope.launch { surfaceTextureAvailable() }
                }
                // Returning false leaves the SurfaceTexture to be released by the app rather than
                // by the TextureView once this callback returns.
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
        // Without an available texture there is nothing to capture and lastBitmap stays as it was.
        if (!textureView.isAvailable) return

        // Any snapshot failure is swallowed and lastBitmap keeps its earlier value.
        try {
            val frameBitmap = SnapshotExtensions.get16By9SnapshotBitmap(textureView)
            // A negative scaleX means the view is shown mirrored, so the bitmap is flipped to
            // match what is on screen.
            val isMirror = textureView.scaleX < 0f
            lastBitmap = frameBitmap?.let { SnapshotExtensions.applyMirrorIfNeeded(it, isMirror) }
        } catch (e: Exception) {
        }
    }

    var lastBitmap: Bitmap? = null

    private fun showLastBitmapPreview() {
        lastBitmap?.let {
            binding.itemVideoListThumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
            updateLastBitmapPreviewLayout()
            binding.itemVideoListThumbnail.visibility = View.VISIBLE
            binding.itemVideoListThumbnail.setImageBitmap(it)
            // Cleared after display so each capture is shown once.
            lastBitmap = null
        }
    }

    override fun onPause() {
        // Runs before super.onPause() and before onPauseWork() is launched, so the frame is read
        // while the texture is still available and before any pause work begins.
        captureTextureViewBitmap(binding.blackBoxVideoView)
        super.onPause()
        Log.d(TAG, "onPause: ")
        // onPauseWork() runs on Dispatchers.Default, keeping it off the main thread; being in
        // lifecycleScope, it is cancelled if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                onPauseWork()
            }
        }
    }

    internal val timeRunnable: Runnable = Runnable {
        timeHandler.sendEmptyMessage(0)
    }

    private val timeHandler: Handler = object: Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // Controls hide 10 s after the last recorded interaction, e.g. hideCheckTime =
                    // 1000 hides them once now > 11000.
                    if (System.currentTimeMillis() > hideCheckTime + hideTime) {
                        if (binding.blackBoxVideoPlay?.visibility == View.VISIBLE) {
                            timeVisible(false)
                        }
                    }
                    // Re-posts itself every 200 ms, so the hide check keeps polling; each
                    // touch-tracking call starts another such loop.
                    Handler(Looper.getMainLooper()).postDelayed(timeRunnable, 200)
                }
            }
        }
    }

    private val STALL_TIMEOUT_MS = 15000L
    private val stallHandler = Handler(Looper.getMainLooper())

    // Exits playback when no stream heartbeat has arrived for STALL_TIMEOUT_MS.
    private val stallCheckRunnable = object : Runnable {
        override fun run() {
            // Returns without re-posting, so the check stops once the activity is finishing or
            // destroyed.
            if (isFinishing || isDestroyed) return
            // With a heartbeat at t=0 and checks every 1000 ms, the exit fires between t=15000 and
            // about t=16000.
            val elapsed = System.currentTimeMillis() - lastStreamHeartbeatAt
            if (elapsed >= STALL_TIMEOUT_MS) {
                Log.e(TAG, "VOD stall detected: no TimeChanged for ${elapsed}ms \u2014 auto exit")
                handleFatalPlaybackError()
            } else {
                stallHandler.postDelayed(this, 1000L)
            }
        }
    }

    /**
     * Must be refreshed before stallCheckRunnable is posted; while it is still 0 the first check
     * sees a huge elapsed time and exits at once.
     */
    private var lastStreamHeartbeatAt: Long = 0

    private var onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only user drags seek; progress set from code is ignored so playback updates do
                // not feed back into seeks.
                if (fromUser && mMediaPlayer != null) {
                    // While seek gestures are ignored, snap the UI back to the player time.
                    if (ignoreCurrentSeekGesture) {
                        setUiCurrentPlayerTime(viewModel.currentPlayerTime.value)
                        return
                    }
                    binding.blackBoxVideoCurrentTime?.text = Utils.getTime(progress)
                    setLast_m_time(progress)
                    hideCheckTime = System.currentTimeMillis()
                    // trySend never suspends; the conflated channel replaces any position not yet
                    // consumed, so a fast drag collapses into the latest seek.
                    seekChannel.trySend(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Snaps the UI back and skips the start handling, while onStopTrackingTouch still
                // runs in full.
                if (ignoreCurrentSeekGesture) {
                    setUiCurrentPlayerTime(viewModel.currentPlayerTime.value)
                    return
                }

                hideCheckTime = System.currentTimeMillis()
                Handler(Looper.getMainLooper()).postDelayed(timeRunnable, 500)

                lifecycleScope.launch {
                    seekBarStartTracking()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                hideCheckTime = System.currentTimeMillis()
                Handler(Looper.getMainLooper()).postDelayed(timeRunnable, 500)
                // Progress and max are read here on release so the coroutine uses these values
                // even if the bar changes before it runs.
                val progressSnapshot = seekBar.progress.toLong()
                val maxSnapshot = seekBar.max.toLong()
                lifecycleScope.launch {
                    seekBarStopTracking(progressSnapshot, maxSnapshot)
                }
            }
        }

}

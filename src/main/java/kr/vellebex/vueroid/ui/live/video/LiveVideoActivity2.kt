/*
 * Plays a live camera stream through a LibVLC MediaPlayer drawn into binding.liveVideoView, and
 * switches between portrait, landscape and ADAS layouts. onCreate binds the layout, installs back
 * handling and starts observers tied to the STARTED and RESUMED lifecycle states. The internal
 * methods are there for code outside the class to drive the surface, view updates, layouts and
 * player attachment. Player events feed two watchdogs: a 3-second buffering timeout that
 * reattaches the player, and a displayed-frame stall counter that restarts it. Both watchdogs and
 * the final release in onDestroy run under playerMutex, so player work never overlaps.
 */
package kr.vellebex.vueroid.ui.live.video

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.VideoUtils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.databinding.Activity2LiveVideoBinding
import kr.vellebex.vueroid.dialog.SelectList_DialogFragment
import kr.vellebex.vueroid.ui.live.adas.AdasViewModel
import kr.vellebex.vueroid.util.SnapshotExtensions
import kr.vellebex.vueroid.util.getDeviceSize
import kr.vellebex.vueroid.util.resetPadding
import kr.vellebex.vueroid.util.setInsetsPadding
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IVLCVout

@AndroidEntryPoint
class LiveVideoActivity2 : Hilt_LiveVideoActivity2(), IVLCVout.Callback, View.OnClickListener {
    /**
     * Assigned in onCreate by setContentView; any access before that throws because it is
     * lateinit.
     */
    private lateinit var binding: Activity2LiveVideoBinding
    /**
     * Internal rather than private, so code outside this class in the module can reach the view
     * model.
     */
    internal val viewModels by viewModels<LiveViewModel>()
    private val adasViewModels by viewModels<AdasViewModel>()
    /**
     * Pending reattach countdown started by checkBufferValid; each Buffering event replaces it.
     */
    private var bufferJob: Job? = null
    /**
     * Null until attachPlayer succeeds and again after releasePlayer, which is why calls on it use
     * ?. throughout.
     */
    var player: MediaPlayer? = null
    /**
     * Serializes restart, reattach and final release so two of them never work on the same player
     * at once.
     */
    private val playerMutex = Mutex()
    /**
     * Not tied to the lifecycle, so work launched from onDestroy keeps running after the activity
     * is gone; SupervisorJob keeps one failing child from cancelling the others.
     */
    private val playerScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO
    )
    /**
     * Number of consecutive PositionChanged checks in which the displayed-picture count did not
     * move.
     */
    private var frameCount = 0
    /**
     * Displayed-picture count seen at the previous frame check, compared against the next one.
     */
    private var prevFrame = 0
    val TAG = "LIVE TEST"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity2_live_video)
        binding.activity = this
        initView()
        initObserver()
    }

    private fun initView() {
        // Keeps the display awake during playback, both at window level and on the video view.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding.activity = this
        binding.liveVideoView.keepScreenOn = true
        // Each press runs only the first matching branch: close the help tooltip, then leave ADAS,
        // then rotate landscape back to portrait, and only otherwise finish.
        onBackPressedDispatcher.addCallback(this) {
            when {
                adasViewModels.isOnHelpTooltip -> adasViewModels.setEnableHelpTooltip(false)
                viewModels.onAdas -> {
                    viewModels.onAdas = false
                }

                viewModels.orientation_2 == Configuration.ORIENTATION_LANDSCAPE -> {
                    lifecycleScope.launch { ChangeOrientationJob(this@LiveVideoActivity2).run() }
                }

                else -> lifecycleScope.launch { finishAfterInitView() }
            }
        }
    }

    /**
     * Suspends until SurfaceReadyListener resumes the continuation it is handed, so a caller can
     * wait for the video surface before continuing.
     */
    internal suspend fun initSurfaceView() = suspendCancellableCoroutine { continuation ->
        binding.liveVideoView.surfaceTextureListener = SurfaceReadyListener(continuation)
    }

    internal fun updateView(state: LiveVideoUiState) {
        // Models without ADAS support lose both ADAS buttons (portrait and landscape).
        val isAdas = viewModels.isAdasSupportedModel

        binding.liveVideoAdas.visibility = if (isAdas) VISIBLE else GONE
        binding.ivAdasLand.visibility = if (isAdas) VISIBLE else GONE

        val channelName = with(VideoUtils) {
            state.channel.getChannelName(this@LiveVideoActivity2)
        }

        // The same channel name goes to the bottom, top and landscape-top labels so every layout
        // shows the current channel.
        binding.tvLiveVideoChannels.text = channelName
        binding.tvLiveVideoChannelsTop.text = channelName
        binding.tvLiveVideoChannelsTopLand.text = channelName
    }

    override fun onDestroy() {
        try {
            // Views are detached on the main thread right away; a failure is only logged so the
            // release below is still scheduled.
            player?.vlcVout?.detachViews()
        } catch (e: Exception) {
            Log.e("VLC_DESTROY", "detachViews error", e)
        }

        // Stop and release run on playerScope instead of lifecycleScope, so they still run after the
        // activity is destroyed. They wait on the mutex for any restart or reattach that is running.
        playerScope.launch {
            try {
                playerMutex.withLock {
                    // libVLC is read before the player is released so its instance can still be
                    // released afterwards.
                    val current = player
                    val vlc = current?.libVLC
                    current?.stop()
                    current?.release()
                    vlc?.release()
                }
            } catch (e: Exception) {
                Log.e("VLC_DESTROY", "stop error", e)
            }
            // Cancels the scope only after the release, ending this coroutine and anything still
            // queued on the scope.
            playerScope.cancel()
        }

        super.onDestroy()
    }

    override fun onSurfacesCreated(vout: IVLCVout) {
    }

    override fun onSurfacesDestroyed(vout: IVLCVout) {
        // SurfaceTexture 해제 시 호출됨
        // 플레이어 멈추지 않음
    }

    override fun onClick(v: View) {
        // Any tap while the device is not connected closes the screen instead of acting.
        if (!Utils.isConnectedDevice(this)) {
            finish()
            return
        }

        when {
            v === binding.liveVideoBack -> {
                onBackPressed()
            }

            v === binding.liveVideoReversed || v === binding.ivReversedLand -> {
                binding.liveVideoView.apply {
                    // Negating scaleX mirrors the picture horizontally; a second tap restores it.
                    scaleX = -scaleX
                }
            }

            v === binding.liveVideoChannels || v === binding.ivChannelLand -> {
                // The channel picker opens only when a rear camera exists; otherwise a toast
                // explains why not.
                if (viewModels.hasRearCamera()) {
                    changeVodTrackPOP()
                } else {
                    Toast.makeText(this, R.string.video_channels_error, Toast.LENGTH_SHORT).show()
                }
            }

            v === binding.liveVideoSnapshot || v === binding.ivSnapshotLand -> {
                with(SnapshotExtensions) {
                    binding.liveVideoView.snapshot(
                        this@LiveVideoActivity2,
                        viewModels.currentChannel,
                        viewModels.modelName
                    )
                }
            }

            v === binding.liveVideoFullscreen || v === binding.ivFullscreenLand -> {
                // Launched because changeOrientation suspends until the rotation is reported.
                lifecycleScope.launch {
                    changeOrientation()
                }
            }

            v === binding.liveVideoAdas -> {
                // onAdas is set only after the rotation is confirmed; both setLandLayout and
                // setPortLayout clear it.
                lifecycleScope.launch {
                    changeOrientation()
                    viewModels.onAdas = true
                }
            }

            v === binding.ivAdasLand -> {
                viewModels.onAdas = true
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Feeds the view model's orientation, which changeOrientation is waiting on.
        viewModels.setOrientation(newConfig.orientation)
    }

    /**
     * Toggles orientation and suspends until the view model reports the new one. Example: in
     * landscape it requests portrait and returns on the first ORIENTATION_PORTRAIT emission. If
     * that value never arrives, it waits until its coroutine is cancelled.
     */
    internal suspend fun changeOrientation() {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

                viewModels.orientation
                    .filter { it == Configuration.ORIENTATION_PORTRAIT }
                    .first()
            }

            else -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                viewModels.orientation
                    .filter { it == Configuration.ORIENTATION_LANDSCAPE }
                    .first()
            }
        }
    }

    internal fun setLandLayout() {
        // System bars are hidden below, so the inset padding is removed.
        binding.root.resetPadding(top = true, bottom = true)

        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)

        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        // Swiping shows the bars only temporarily, keeping fullscreen.
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        binding.liveVideoView.apply {
            setZoomEnabled(true)
        }

        binding.apply {
            header.visibility = VISIBLE
            liveVideoBottomLayout.visibility = GONE
            liveVideoBottomLayoutLand.visibility = VISIBLE
            llLiveVideoChannelsTop.visibility = GONE
            llLiveVideoChannelsTopLand.visibility = VISIBLE
        }

        viewModels.onAdas = false

        (binding.layoutVideo.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Unhooks the video from the header and pins it to the parent top.
            topToBottom = ConstraintLayout.LayoutParams.UNSET
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        }

        (binding.layoutVideo.layoutParams)?.apply {
            // The 16:9 width is derived from the screen height, multiplying before dividing.
            // Example: height 1080 gives 1080 * 16 / 9 = 1920.
            width = (applicationContext.getDeviceSize().height) * 16 / 9
            height = (applicationContext.getDeviceSize().height)
        }

        binding.layoutVideo.requestLayout()
        // VLC gets the same size as the container so its output matches the new layout.
        player?.vlcVout?.setWindowSize(
            applicationContext.getDeviceSize().height * 16 / 9,
            applicationContext.getDeviceSize().height
        )
    }

    internal fun setPortLayout() {
        // Leaving landscape also leaves ADAS mode.
        viewModels.onAdas = false

        binding.root.setInsetsPadding(top = true, bottom = true)

        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)

        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())

        binding.apply {
            header.visibility = VISIBLE
            // Zoom is disabled and reset so the portrait view starts unzoomed.
            liveVideoView.setZoomEnabled(false)
            liveVideoView.resetZoom()
            liveVideoBottomLayout.visibility = VISIBLE
            liveVideoBottomLayoutLand.visibility = GONE
            llLiveVideoChannelsTop.visibility = VISIBLE
            llLiveVideoChannelsTopLand.visibility = GONE
        }

        (binding.layoutVideo.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Places the video below the header again instead of at the parent top.
            topToTop = ConstraintLayout.LayoutParams.UNSET
            topToBottom = binding.header.id
        }

        (binding.layoutVideo.layoutParams)?.apply {
            width = (applicationContext.getDeviceSize().width)
            // Integer arithmetic truncates. Example: width 1080 gives 1080 * 9 / 16 = 607.
            height = (applicationContext.getDeviceSize().width) * 9 / 16
        }

        binding.layoutVideo.requestLayout()
        player?.vlcVout?.setWindowSize(
            applicationContext.getDeviceSize().width,
            applicationContext.getDeviceSize().width * 9 / 16
        )
    }

    private fun initObserver() {
        // repeatOnLifecycle cancels each block when the activity drops below its state and
        // restarts it on return.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                observeResumed()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeStarted()
            }
        }
    }

    private fun CoroutineScope.observeResumed() {
        // Runs the connection check again on every resume.
        launch { checkConnectStatusOnInit() }
    }

    private fun CoroutineScope.observeStarted() {
        // Invokes InitObserverBlock as an extension on this scope, so whatever it launches stops
        // with the STARTED state.
        with(InitObserverBlock(this@LiveVideoActivity2)) { this@observeStarted.invoke() }
    }

    internal fun showAdas() {
        // ADAS mode turns zoom off and hides the header, landscape controls and top channel bar;
        // it leaves the video layout params alone.
        binding.liveVideoView.resetZoom()
        binding.liveVideoView.setZoomEnabled(false)
        binding.header.visibility = GONE
        binding.liveVideoBottomLayoutLand.visibility = GONE
        binding.llLiveVideoChannelsTop.visibility = GONE
    }

    internal fun hideAdas() {
        // In portrait nothing is restored here; in landscape the full landscape layout is
        // reapplied.
        if (viewModels.orientation_2 == Configuration.ORIENTATION_LANDSCAPE)
            setLandLayout()
    }

    internal fun attachPlayer() {
        try {
            // Each call builds a new LibVLC instance from the view model's options and assigns the
            // new player.
            player = MediaPlayer(LibVLC(this, viewModels.options)).also { player ->
                player.setEventListener { event ->
                    when (event.type) {
                        MediaPlayer.Event.MediaChanged -> {
                            Log.d("LibVLC", "MediaPlayer.Event.MediaChanged")
                        }

                        MediaPlayer.Event.Opening -> {
                            Log.d("LibVLC", " MediaPlayer.Event.Opening")
                        }

                        MediaPlayer.Event.Buffering -> {
                            Log.d("LibVLC", "MediaPlayer.Event.Buffering ${event.buffering}")
                            // Passes the buffering percentage to the 3-second watchdog.
                            checkBufferValid(event.buffering)
                        }

                        MediaPlayer.Event.Playing -> {
                            Log.d("LibVLC", "MediaPlayer.Event.Playing")
                        }

                        MediaPlayer.Event.Paused -> {
                            Log.d("LibVLC", "MediaPlayer.Event.Paused")
                        }

                        MediaPlayer.Event.Stopped -> {
                            Log.d("LibVLC", " MediaPlayer.Event.Stopped")
                        }

                        MediaPlayer.Event.EndReached -> {
                            Log.d("LibVLC", "MediaPlayer.Event.EndReached")
                        }

                        MediaPlayer.Event.EncounteredError -> {
                            Log.d("LibVLC", "MediaPlayer.Event.EncounteredError")
                            // Releasing runs off the main thread while the error view is shown
                            // immediately.
                            lifecycleScope.launch(Dispatchers.Default) {
                                releasePlayerOnAttach()
                            }
                            binding.clErrorViewer.isVisible = true
                        }

                        MediaPlayer.Event.TimeChanged -> {
                            Log.d("LibVLC", "MediaPlayer.Event.TimeChanged")
                        }

                        MediaPlayer.Event.PositionChanged -> {
                            // Every position update also checks for frozen video.
                            checkFrameValid()
                            Log.d("LibVLC", "MediaPlayer.Event.PositionChanged")
                        }

                        else -> {
                            Log.d("LibVLC", event.type.toString())
                        }
                    }
                }
            }

            player?.vlcVout?.apply {
                // Starts at the portrait size, screen width by width * 9 / 16.
                setWindowSize(
                    this@LiveVideoActivity2.applicationContext.getDeviceSize().width,
                    this@LiveVideoActivity2.applicationContext.getDeviceSize().width * 9 / 16
                )
                setVideoView(binding.liveVideoView)
                addCallback(this@LiveVideoActivity2)
                // The layout-change listener ignores all arguments.
                attachViews { _, _, _, _, _, _, _ ->
                    // do nothing
                }
            }

            player?.setVideoScale(MediaPlayer.ScaleType.SURFACE_16_9)
        } catch (e: Exception) {
            // A failure during setup is only logged, so player may be set but not attached.
            Log.d(TAG, "attachPlayer: catch ${e.message}")
            e.printStackTrace()
        }
    }

    internal suspend fun releasePlayer() {
        // Stops and releases the player, then removes this activity as VLC callback, detaches the
        // views and releases the LibVLC instance.
        player?.apply {
            stop()
            release()
            vlcVout.removeCallback(this@LiveVideoActivity2)
            vlcVout.detachViews()
            libVLC?.release()
        }
        // Cleared so later ?. calls on player do nothing.
        player = null
    }

    private fun changeVodTrackPOP() {
        val dialogFragment = SelectList_DialogFragment(this)

        dialogFragment.setCallBack(object : CallBackFncListener {
            override fun onSuccess(data: Any?) {
                // The dialog returns a 0-based index as a string, but channels are 1-based.
                // Example: "0" selects channel 1. A non-numeric string throws
                // NumberFormatException.
                val selectIdx = (data as String).toInt()

                // The changed flag is set before the channel change is requested.
                viewModels.changed = true

                viewModels.changeChannel((selectIdx) + 1)

                dialogFragment.dismiss()
            }

            override fun onSuccess(data1: Any?, data2: Boolean) {
                //do noting
            }

            override fun onError(data: Any?) {
                dialogFragment.dismiss()
            }
        })

        val channelInfo = with(VideoUtils) {
            viewModels.channelNum.getAvailableChannels(this@LiveVideoActivity2)
        }

        // The current 1-based channel is converted back to a 0-based preselection.
        dialogFragment.setContents(
            ArrayList(channelInfo),
            viewModels.currentChannel - 1
        )

        dialogFragment.show(supportFragmentManager, "InfoMsg_DialogFragment")
    }

    private fun checkFrameValid() {
        // No media yet means there is nothing to check.
        val media = player?.media ?: return
        val trackCount = media.trackCount
        val stats = media.stats
        media.release()

        // A stream with no tracks yet is not counted as a stall.
        if (trackCount <= 0) return

        stats?.apply {
            val curFrameCnt = this.displayedPictures

            // Example: if displayedPictures stays at 120, frameCount goes 1, 2 and so on, and on
            // the seventh unchanged check it exceeds 6 and triggers a restart. Any change resets
            // the count to 0.
            frameCount = if (curFrameCnt == prevFrame) {
                frameCount + 1
            } else {
                0
            }

            if (frameCount > 6) {
                frameCount = 0
                prevFrame = 0

                // The restart waits for playerMutex and runs on IO, so it cannot overlap a
                // reattach or the final release.
                lifecycleScope.launch {
                    playerMutex.withLock {
                        withContext(Dispatchers.IO) {
                            restartPlayer()
                        }
                    }
                }
            }
            // Runs after the reset too, so the next comparison uses the current count rather than
            // 0.
            prevFrame = this.displayedPictures
        }
    }

    private fun checkBufferValid(buffer: Float) {
        // stop check interval
        bufferJob?.cancel()

        //success
        if (buffer == 100F) return

        // failed
        bufferJob = lifecycleScope.launch {
            // Cancellation during this delay, from a newer event or lifecycleScope ending, stops
            // the reattach.
            delay(3000)
            playerMutex.withLock {
                withContext(Dispatchers.IO) {
                    reattachPlayer()
                }
            }
        }
    }
}

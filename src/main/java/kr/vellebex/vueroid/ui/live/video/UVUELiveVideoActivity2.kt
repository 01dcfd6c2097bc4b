/*
 * Plays a device's live RTSP stream through LibVLC into a TextureView, and switches between
 * portrait and landscape layouts, camera channels and an ADAS overlay. initObserver drives the
 * work. While the activity is resumed, a new player is attached and plays rtspLiveUrl, and it is
 * released when the activity leaves that state. While started, helper collectors react to the view
 * model's orientation, media, progress and connection flows. Player events feed two watchdogs,
 * checkBufferValid and checkFrameValid, which rebuild the player under playerMutex when buffering
 * stalls or the picture count stops moving. The player field is shared by the main thread,
 * lifecycle coroutines and background release jobs, and releasePlayer clears it before stopping
 * the old instance elsewhere.
 */
package kr.vellebex.vueroid.ui.live.video

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.VideoUtils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.databinding.Activity2UvueLiveVideoBinding
import kr.vellebex.vueroid.dialog.SelectList_DialogFragment
import kr.vellebex.vueroid.ui.live.adas.AdasViewModel
import kr.vellebex.vueroid.util.SnapshotExtensions
import kr.vellebex.vueroid.util.getDeviceSize
import kr.vellebex.vueroid.util.resetPadding
import kr.vellebex.vueroid.util.setInsetsPadding
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IVLCVout

/**
 * Registered as the IVLCVout callback in attachPlayer and removed in releasePlayer; both surface
 * callbacks below are empty.
 */
@AndroidEntryPoint
class UVUELiveVideoActivity2 : Hilt_UVUELiveVideoActivity2(), IVLCVout.Callback, View.OnClickListener {

    internal val viewModels: LiveViewModel by viewModels()
    private val adasViewModels: AdasViewModel by viewModels()
    private lateinit var binding: Activity2UvueLiveVideoBinding

    /**
     * The current LibVLC player, or null between releasePlayer and attachPlayer; each restart
     * builds a new instance rather than reusing it.
     */
    internal var player: MediaPlayer? = null
    /**
     * Pending buffering watchdog; it is cancelled by each new Buffering event and by the finally
     * block when the activity leaves RESUMED.
     */
    private var bufferJob: Job? = null
    private var dimJob: Job? = null
    /**
     * The last displayedPictures value read in checkFrameValid.
     */
    private var prevFrame = 0
    /**
     * How many PositionChanged checks in a row have read the same displayedPictures value.
     */
    private var frameCount = 0

    /**
     * Serializes the watchdog restarts and the final release in onDestroy, so two rebuilds or a
     * rebuild and a release do not interleave.
     */
    private val playerMutex = Mutex()
    /**
     * A scope of its own on IO, not tied to lifecycleScope, so the release started in onDestroy
     * can still run after the lifecycle scope is cancelled.
     */
    private val playerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val qualityDialogTag = "VideoQualityBottomSheet"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity2_uvue_live_video)
        // Exposes the activity to the layout's data binding variable.
        binding.activity = this

        initView()
        initObserver()
    }

    override fun onSurfacesCreated(vout: IVLCVout) {}
    override fun onSurfacesDestroyed(vout: IVLCVout) {}

    private fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.activity = this
        binding.liveVideoView.setKeepScreenOn(true)

        // Ignores uncheck events, events while landscape, and the one echo flagged by
        // viewModels.changed; otherwise pauses the stream and requests channel 1 or 2.
        binding.layoutCameraSwitch.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            if(viewModels.orientation.value == Configuration.ORIENTATION_LANDSCAPE) return@addOnButtonCheckedListener
            // changeVodTrackPOP sets changed before switching channel; updateView then checks the
            // matching button in code, and this branch swallows that one callback and clears the
            // flag so the same channel is not requested twice.
            if(viewModels.changed) {
                viewModels.changed = false
                return@addOnButtonCheckedListener
            }

            player?.pause()
            when(checkedId){
                R.id.btn_cam1 -> viewModels.changeChannel(1)
                R.id.btn_cam2 -> viewModels.changeChannel(2)
            }
        }

        // Landscape twin of the listener above, with the orientation test reversed.
        binding.layoutLandCameraSwitch.addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            if(viewModels.orientation.value == Configuration.ORIENTATION_PORTRAIT) return@addOnButtonCheckedListener
            if(viewModels.changed) {
                viewModels.changed = false
                return@addOnButtonCheckedListener
            }

            Log.d("ejlim", "initView 2: $group, $checkedId, $isChecked")
            player?.pause()
            when(checkedId){
                R.id.btn_land_cam1 -> viewModels.changeChannel(1)
                R.id.btn_land_cam2 -> viewModels.changeChannel(2)
            }
        }

        // Back is handled in steps: first close the help tooltip, then leave ADAS, then return
        // from landscape to portrait, and only after that finish the live view.
        onBackPressedDispatcher.addCallback(this) {
            if(adasViewModels.isOnHelpTooltip) {
                adasViewModels.setEnableHelpTooltip(false)
            }else if(viewModels.onAdas) {
                viewModels.onAdas = false
            }else if(viewModels.orientation_2 == Configuration.ORIENTATION_LANDSCAPE) {
                // changeOrientation suspends until the new orientation is reported, so it needs a
                // coroutine.
                lifecycleScope.launch {
                    changeOrientation()
                }
            }else {
                lifecycleScope.launch {
                    finishLiveView(this@UVUELiveVideoActivity2)
                }
            }


        }

    }

    /**
     * Suspends until the TextureView has a surface. Either the view is already available and
     * resumes at once, or the listener resumes later in onSurfaceTextureAvailable. The isActive
     * checks keep a second resume, or a resume after cancellation, from throwing.
     */
    internal suspend fun initSurfaceView() {
        return suspendCancellableCoroutine { cont ->

            // resumes once the texture surface is ready
            val listener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    if (cont.isActive) cont.resume(Unit)
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

                // Returning true lets the TextureView release the SurfaceTexture itself.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }

            binding.liveVideoView.surfaceTextureListener = listener
            if (binding.liveVideoView.isAvailable && cont.isActive) cont.resume(Unit)
        }
    }




    /**
     * Shows the ADAS buttons only on supported models, writes the channel name to both labels, and
     * checks the toggles in both groups. For channel 2, btnCam2 and btnLandCam2 are checked and
     * the channel 1 buttons are unchecked. Setting isChecked fires the toggle listeners, which
     * drop events from the group for the other orientation.
     */
    internal fun updateView(state: LiveVideoUiState) {
        val adasSupportedModel = viewModels.isAdasSupportedModel
        binding.liveVideoAdas.visibility = if (adasSupportedModel) View.VISIBLE else View.GONE
        binding.ivAdasLand.visibility = if (adasSupportedModel) View.VISIBLE else View.GONE

        val channelInfo = with(VideoUtils) { state.channel.getChannelName(this@UVUELiveVideoActivity2) }

        binding.tvLiveVideoChannels.text = channelInfo
        binding.tvLiveVideoChannelsTop.text = channelInfo

        binding.btnCam1.isChecked = state.channel == 1
        binding.btnCam2.isChecked = state.channel == 2
        binding.btnLandCam1.isChecked = state.channel == 1
        binding.btnLandCam2.isChecked = state.channel == 2
    }

    /**
     * Detaches the views at once, while they still exist. It then stops and releases the player
     * and its LibVLC instance on playerScope under playerMutex, and finally cancels playerScope
     * itself. Failures are logged, not rethrown.
     */
    override fun onDestroy() {
        try {
            player?.vlcVout?.detachViews()
        } catch (e: Exception) {
            Log.e("VLC_DESTROY", "detachViews error", e)
        }

        playerScope.launch {
            try {
                playerMutex.withLock {
                    // Reads player inside the lock, so it sees the instance left by any watchdog
                    // restart that held the lock first.
                    val current = player
                    val vlc = current?.libVLC
                    current?.stop()
                    current?.release()
                    vlc?.release()
                }
            } catch (e: Exception) {
                Log.e("VLC_DESTROY", "stop error", e)
            }
            playerScope.cancel()
        }
        super.onDestroy()

    }

    /**
     * Every click first checks the device connection and finishes the activity if it is gone. The
     * mirror buttons flip the sign of scaleX, so presses alternate 1, -1, 1. The channel button
     * opens the dialog only when the view model reports a rear camera.
     */
    override fun onClick(v: View) {
        if (!Utils.isConnectedDevice(this)) {
            finish()
            return
        }

        when(v) {
            binding.liveVideoBack -> onBackPressed()
            binding.liveVideoReversed, binding.ivReversedLand -> {
                binding.liveVideoView.scaleX *= -1
            }
            binding.liveVideoChannels -> {
                if(viewModels.hasRearCamera()) {
                    changeVodTrackPOP()

                } else {
                    Toast.makeText(this, R.string.video_channels_error, Toast.LENGTH_SHORT).show()
                }
            }
            binding.liveVideoSnapshot, binding.ivSnapshotLand -> {
                with(SnapshotExtensions) {
                    binding.liveVideoView.snapshot(this@UVUELiveVideoActivity2, viewModels.currentChannel, viewModels.modelName)
                }
            }
            binding.liveVideoFullscreen, binding.ivFullscreenLand -> {
                lifecycleScope.launch {
                    changeOrientation()
                }
            }
            // From portrait, this rotates first and waits for the landscape report, then sets
            // onAdas. setLandLayout clears onAdas, so the flag is set only after the rotation has
            // been reported.
            binding.liveVideoAdas -> {
                lifecycleScope.launch {
                    changeOrientation()
                    viewModels.onAdas = true
                }

            }
            // The landscape button is already in the right orientation, so it only turns ADAS on.
            binding.ivAdasLand -> {
                viewModels.onAdas = true
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Feeds the orientation flow that changeOrientation waits on.
        viewModels.setOrientation(newConfig.orientation)
    }

    /**
     * Requests the opposite of the current configuration's orientation, then suspends until the
     * view model's orientation flow emits that target value.
     */
    internal suspend fun changeOrientation() {
        if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            viewModels.orientation.filter { it == Configuration.ORIENTATION_PORTRAIT }.first()
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            viewModels.orientation.filter { it == Configuration.ORIENTATION_LANDSCAPE }.first()
        }

    }

    /**
     * Hides the system bars (a swipe shows them briefly), swaps in the landscape controls and
     * turns on zoom. It sizes the container and the VLC window to 16:9 from the screen height. A
     * height of 1080 gives a width of 1080*16/9 = 1920, and integer division truncates, so 1000
     * gives 1777.
     */
    internal fun setLandLayout() {
        binding.root.resetPadding(right = true, bottom = true)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)

        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars()) // 상태바, 내비게이션바 감추기

        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        binding.layoutCameraSwitch.visibility = View.GONE
        binding.layoutLandCameraSwitch.visibility = View.VISIBLE

        // The second camera button appears only when the device reports at least two channels.
        binding.btnLandCam2.visibility = if (viewModels.channelNum >= 2) View.VISIBLE else View.GONE

        binding.liveVideoMostBottomLayout.setBackgroundColor(Color.TRANSPARENT)
        binding.liveVideoView.setZoomEnabled(true)
        binding.vTopEmptyArea.visibility = View.GONE
        binding.liveVideoTitle.setBackgroundColor(resources.getColor(R.color.transparent, null) )
        binding.liveVideoTitle.visibility = View.VISIBLE
        binding.liveVideoBottomLayout.visibility = View.GONE
        binding.liveVideoMostBottomLayout.visibility = View.GONE
        binding.liveVideoBottomLayoutLand.visibility = View.VISIBLE
        binding.llLiveVideoChannelsTop.gravity = Gravity.RIGHT
        binding.llLiveVideoChannelsTop.visibility = View.VISIBLE

        // Each layout switch leaves ADAS mode.
        viewModels.onAdas = false

        binding.layoutVideo.layoutParams?.let {
            it.width = (applicationContext.getDeviceSize().height * 16) / 9
        }
        binding.layoutVideo.layoutParams?.let {
            it.height = applicationContext.getDeviceSize().height
        }

        binding.layoutVideo.requestLayout()
        player?.vlcVout?.let {
            val width = (applicationContext.getDeviceSize().height * 16) / 9
            val height = (applicationContext.getDeviceSize().height)
            it.setWindowSize(width, height)

        }

    }

    /**
     * Shows the system bars, restores the portrait controls, and resets and disables zoom. The
     * container and the VLC window get the screen width and width*9/16 of height, so a width of
     * 1080 gives 9720/16 = 607 after truncation.
     */
    internal fun setPortLayout() {
        binding.root.setInsetsPadding(right = true, bottom = true)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)

        windowInsetsController.show(WindowInsetsCompat.Type.systemBars()) // 상태바, 내비게이션바 보이기

        viewModels.onAdas = false

        binding.liveVideoMostBottomLayout.setBackgroundColor(Color.TRANSPARENT)
        binding.liveVideoTitle.visibility = View.VISIBLE
        binding.liveVideoView.setZoomEnabled(false)
        binding.liveVideoView.resetZoom()
        binding.layoutLandCameraSwitch.visibility = View.GONE
        binding.layoutCameraSwitch.visibility = View.VISIBLE

        binding.btnCam2.visibility = if (viewModels.channelNum >= 2) View.VISIBLE else View.GONE
        binding.liveVideoTitle.setBackgroundColor(resources.getColor(R.color.black, null) )
        binding.vTopEmptyArea.visibility = View.VISIBLE
        binding.liveVideoBottomLayout.visibility = View.VISIBLE
        binding.liveVideoMostBottomLayout.visibility = View.VISIBLE
        binding.liveVideoBottomLayoutLand.visibility = View.GONE
        binding.llLiveVideoChannelsTop.gravity = Gravity.LEFT

        binding.layoutVideo.layoutParams?.let {
            it.width = applicationContext.getDeviceSize().width
        }
        binding.layoutVideo.layoutParams?.let {
            it.height = (applicationContext.getDeviceSize().width * 9) / 16
        }
        binding.layoutVideo.requestLayout()

        player?.vlcVout?.let {
            val width = applicationContext.getDeviceSize().width
            val height = (applicationContext.getDeviceSize().width * 9) / 16
            it.setWindowSize(width, height)
        }

    }

    /**
     * Starts three lifecycle-bound loops. One rebuilds and plays the player each time the activity
     * is RESUMED and releases it when that state ends. One waits for the surface each time it is
     * STARTED and then renders videoState. One runs the helper observers in parallel, and all of
     * them are cancelled together when the activity drops below STARTED.
     */
    private fun initObserver() {

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (!Utils.isConnectedDevice(this@UVUELiveVideoActivity2)) {
                    finish()
                    // Returns from this round of the block without attaching a player; finish()
                    // then drives the activity out of RESUMED.
                    return@repeatOnLifecycle
                }

                releasePlayer()
                player = null
                attachPlayer()
                player?.play(binding.liveVideoView.rtspLiveUrl)
                try {
                    // Holds the block open until repeatOnLifecycle cancels it on leaving RESUMED,
                    // so the finally block runs at each pause.
                    awaitCancellation()
                } finally {
                    bufferJob?.cancel()
                    releasePlayer()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Waits for the texture surface, then draws each channel and quality state.
                initSurfaceView()
                viewModels.videoState.collect { updateView(it) }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { UVUEAdasObserver(this@UVUELiveVideoActivity2).observe() }
                launch { viewModels.orientation.collect(OrientationLayoutCollector(this@UVUELiveVideoActivity2)) }
                launch { UVUEPlayObserver(this@UVUELiveVideoActivity2).observe() }
                launch { UVUEProgressObserver(this@UVUELiveVideoActivity2).observe() }
                launch { viewModels.currentMedia.collect(PlaybackRequestCollector(this@UVUELiveVideoActivity2)) }
                launch { DisconnectWatcher(this@UVUELiveVideoActivity2).run() }
                launch { ConnectStatusChecker(this@UVUELiveVideoActivity2).run() }
            }
        }
    }

    /**
     * Leaves only the video on screen, with zoom reset and disabled.
     */
    internal fun showAdas() {
        binding.liveVideoView.resetZoom()
        binding.liveVideoView.setZoomEnabled(false)
        binding.liveVideoTitle.visibility = View.GONE
        binding.liveVideoBottomLayoutLand.visibility = View.GONE
        binding.llLiveVideoChannelsTop.visibility = View.GONE
    }

    /**
     * Restores the controls only in landscape; in portrait nothing is changed.
     */
    internal fun hideAdas() {

        if(viewModels.orientation_2 == Configuration.ORIENTATION_LANDSCAPE) setLandLayout()
    }

    /**
     * Builds a LibVLC with the view model's options and a MediaPlayer, wires its events, and
     * attaches the TextureView at the portrait 16:9 size. It does not start playback; each caller
     * plays rtspLiveUrl afterwards. A construction exception is only printed.
     */
    internal fun attachPlayer() {
        releasePlayer()

        try {
            val vlc = LibVLC(this, viewModels.options)

            player = MediaPlayer(vlc)

            player?.setEventListener { event ->
                when (event.type) {
                    (MediaPlayer.Event.MediaChanged) -> Log.d("LibVLC", "MediaPlayer.Event.MediaChanged")
                    (MediaPlayer.Event.EndReached) -> Log.d("LibVLC", "MediaPlayer.Event.EndReached")
                    (MediaPlayer.Event.Playing) -> Log.d("LibVLC", "MediaPlayer.Event.Playing")
                    (MediaPlayer.Event.Paused) -> Log.d("LibVLC", "MediaPlayer.Event.Paused")
                    (MediaPlayer.Event.Stopped) -> Log.d("LibVLC", " MediaPlayer.Event.Stopped")
                    (MediaPlayer.Event.Buffering) -> {
                        Log.d("LibVLC", "MediaPlayer.Event.Buffering ${event.buffering}")
                        // Each Buffering event restarts the buffering watchdog.
                        checkBufferValid(event.buffering)
                    }

                    (MediaPlayer.Event.Opening) -> Log.d("LibVLC", " MediaPlayer.Event.Opening")
                    (MediaPlayer.Event.EncounteredError) -> {
                        Log.d("LibVLC", "MediaPlayer.Event.EncounteredError")
                        // On error, the player is released and the error view is shown; this
                        // branch starts no new attempt.
                        releasePlayer()
                        binding.clErrorViewer.visibility = View.VISIBLE
                    }
                    (MediaPlayer.Event.TimeChanged) -> Log.d("LibVLC", "MediaPlayer.Event.TimeChanged")
                    (MediaPlayer.Event.PositionChanged) -> {
                        // PositionChanged counts as progress: it marks playback as started and
                        // runs the frozen-picture check.
                        viewModels.onPlaybackStarted()
                        checkFrameValid()
                        Log.d("LibVLC", "MediaPlayer.Event.PositionChanged")
                    }
                    else -> Log.d("LibVLC", event.type.toString())
                }
            }

            // Starts at the portrait window size; setLandLayout and setPortLayout resize it later.
            player?.vlcVout?.let {
                val width = applicationContext.getDeviceSize().width
                val height = (applicationContext.getDeviceSize().width * 9) / 16

                it.setWindowSize(width, height)
                it.setVideoView(binding.liveVideoView)
                it.addCallback(this@UVUELiveVideoActivity2)
                it.attachViews { _, _, _, _, _, _, _ -> }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Clears the field on the caller's thread, then stops, releases and detaches the captured
     * instance on Dispatchers.Default. With no player, it only stores null again.
     */
    internal fun releasePlayer() {
        // Stop and release run off the main thread, on the player held when this is called, so a
        // player attached right after is kept.
        val released = player
        player = null
        lifecycleScope.launch(Dispatchers.Default) {
            released?.let {
                it.stop()
                it.release()
                it.vlcVout.removeCallback(this@UVUELiveVideoActivity2)
                it.vlcVout.detachViews()
                it.libVLC?.release()
            }
        }
    }

    /**
     * Lists the channels available for channelNum and preselects index currentChannel - 1. The
     * choice comes back as a 0-based index string, so "1" means channel 2. Choosing the current
     * channel just closes the dialog. Otherwise the stream is paused, changed is set so
     * updateView's button change is not taken as a second request, and the channel is switched.
     */
    private fun changeVodTrackPOP() {
        val poplist = SelectList_DialogFragment(this)
        poplist.setCallBack(object : CallBackFncListener {
            override fun onSuccess(any: Any?) {
                val selectIdx = Integer.parseInt(any as String);
                if (selectIdx + 1 == viewModels.currentChannel) {
                    poplist.dismiss()
                    return
                }
                player?.pause()

                viewModels.changed = true
                viewModels.changeChannel(selectIdx + 1)

                poplist.dismiss()
            }

            override fun onError(any: Any?) {
                poplist.dismiss()
            }

            override fun onSuccess(param: Any?, goHome: Boolean) {

            }

        })

        val channels = with(VideoUtils) { viewModels.channelNum.getAvailableChannels(this@UVUELiveVideoActivity2) }

        val contents = ArrayList(channels)
        poplist.setContents(contents, viewModels.currentChannel - 1)
        poplist.show(supportFragmentManager, "InfoMsg_DialogFragment")

    }

    /**
     * Reads the track count and displayedPictures from the current media, then releases that media
     * reference. Nothing is counted when there are no tracks. Equal readings in a row raise
     * frameCount, and a new value resets it. After a first reading of 120, seven more readings of
     * 120 bring frameCount to 7, which exceeds 6. The counters are then cleared, and the player is
     * rebuilt and replayed on the main thread under playerMutex.
     */
    private fun checkFrameValid() {
        player?.let {
            val media = it.media ?: return
            val trackCount = media.trackCount
            val stats = media.stats
            media.release()
            if(trackCount <= 0) return
            stats?.displayedPictures?.let { displayedPictures ->

                if(displayedPictures == prevFrame)
                    frameCount++
                else frameCount = 0

                if(frameCount > 6) {
                    frameCount = 0
                    prevFrame = 0
                    lifecycleScope.launch {
                        playerMutex.withLock {
                            withContext( Dispatchers.Main) {
                                releasePlayer()
                                player = null
                                attachPlayer()
                                player?.play(binding.liveVideoView.rtspLiveUrl)
                            }
                        }
                    }
                }
                // This runs after the restart branch too, so prevFrame ends up holding the latest
                // reading rather than 0.
                prevFrame = displayedPictures
            }
        }

    }

    /**
     * Each Buffering event cancels the previous timer. Exactly 100 leaves no timer. Any other
     * value starts a 3-second timer that rebuilds and replays the player unless a later event
     * cancels it. For example, 45 at 0 s and 80 at 1 s with nothing after leads to a restart at 4
     * s.
     */
    private fun checkBufferValid(buffer: Float) {
        bufferJob?.cancel()
        if(buffer == 100f) return
        bufferJob = lifecycleScope.launch {

            delay(3000)
            playerMutex.withLock {
                withContext(Dispatchers.Main) {
                    releasePlayer()
                    player = null
                    attachPlayer()
                    player?.play(binding.liveVideoView.rtspLiveUrl)
                }
            }
        }
    }
}

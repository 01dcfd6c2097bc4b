/*
 * Plays a recorded clip with libVLC, lets the user mark a start and end on a range seek bar, and
 * exports that span as an MP4 into phone storage. onCreate binds the layout, init fills the views
 * from the view model's state and attachPlayer loads combinePath, while player events and seek-bar
 * callbacks write times back through setEditTime, setEditStartTime and setEditEndTime. Background
 * pause, seek, stop and release calls share playerMutex, and the flags exitRequested,
 * releaseScheduled and playerReleased keep exit to one pass: requestExit stops the player, a
 * Stopped event schedules release, and release frees libVLC and finishes. videoDownload picks an
 * unused output name and passes the trim to CustomDownload.convertAviToMp4, whose callback starts
 * the done or error coroutine.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.io.File
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kr.vellebex.data.model.BlackBoxStatus
import kr.vellebex.data.utils.CustomDownload
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.VideoUtils
import kr.vellebex.data.utils.mediaFolderUpdate
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.databinding.Activity2BlackBoxVideoEditBinding
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.dialog.DownloadCheck_DialogFragment
import kr.vellebex.vueroid.dialog.SelectList_DialogFragment
import kr.vellebex.vueroid.ui.BaseActivity
import kr.vellebex.vueroid.util.RangeSeekBar
import kr.vellebex.vueroid.util.getDeviceSize
import kr.vellebex.vueroid.util.lifecycleObserver.DeviceStatusRecModeLifecycleObserver
import kr.vellebex.vueroid.util.setInsetsPadding
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IVLCVout

/**
 * Implements IVLCVout.Callback only so the activity can be registered on the video output in
 * attachPlayer; both surface callbacks are empty.
 */
class BlackBoxVideoEditActivity2 : BaseActivity(), IVLCVout.Callback {
    val TAG = BlackBoxVideoEditActivity2::class.simpleName + "22"
    /**
     * Held around the pause, seek, stop and release work that runs in background coroutines, so a
     * release cannot free the player while another of those blocks is still using mMediaPlayer.
     */
    private val playerMutex = Mutex()
    /**
     * Runs on IO with a SupervisorJob, so one failed cleanup launch does not cancel the others;
     * onStop and the onDestroy fallback use it.
     */
    private val playerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Set once, by release() or the onDestroy fallback, when the player and LibVLC are torn down;
     * the seek, pause, stop and release paths check it before touching native objects.
     */
    @Volatile private var playerReleased = false
    /**
     * Set by requestExit; it makes the Stopped event schedule release and makes onStop skip its
     * own stop.
     */
    @Volatile private var exitRequested = false
    /**
     * Keeps scheduleRelease from launching the release coroutine more than once per exit.
     */
    @Volatile private var releaseScheduled = false

    lateinit var binding: Activity2BlackBoxVideoEditBinding

    /**
     * Created in attachPlayer and set back to null by release or the onDestroy fallback, after
     * mMediaPlayer has been released.
     */
    private var libvlc: LibVLC? = null
    var mMediaPlayer: MediaPlayer? = null
    /**
     * Format for showing the recording date; attachPlayer parses the raw date with a different,
     * compact pattern before formatting it here.
     */
    private val format: DateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US)
    /**
     * Read from the intent in init; for a done-type export, 4 makes videoDownload read the source
     * from sdCardPath instead of the temp folder.
     */
    private var menuType: Int? = -1
    /**
     * While false, onPause sets RESULT_OK and finishes the activity.
     */
    private var snsFlag = false
    /**
     * From the doneType intent extra; combined with menuType it decides which folder videoDownload
     * takes the source clip from.
     */
    internal var doneType = false
    /**
     * Output kind in videoDownload: 0 builds a _PHONE name from the fourth name part and passes
     * the channel count, while 1 to 3 build the name from that channel's tail name and pass null
     * channels. The single-channel confirm path sets it to 0 before exporting.
     */
    internal var downloadType = 0
    /**
     * Source media path from the intent; attachPlayer opens it in libVLC, so init must read it
     * before calling attachPlayer.
     */
    private var combinePath: String? = null
    /**
     * Thumbnail name built next to the output name in each pass of videoDownload's name search.
     */
    private var thumbnail: String? = null
    /**
     * Holds the shown file name as it was when the last export began.
     */
    private var galleryFilename: String = ""
    private var activityType: String? = null

    /**
     * Pending job that hides the play button after ten seconds; every tap cancels and replaces it,
     * so only the latest timer can hide the button.
     */
    private var playerHiddenJob: Job? = null
    /**
     * True until the first Playing event, so AttachPlayerTrackSync is launched once for the
     * activity; later Playing events only run the time update.
     */
    private var playFlag = true
    /**
     * Absolute path of the file videoDownload chose to write; showShareDialog shares this same
     * path.
     */
    private var downPath: String = ""
    /**
     * Start time in ms from the start thumb; seekPlayerToStart seeks the player to this value.
     */
    var currentDuration: Int = 0

    internal val editViewModel: BlackBoxVideoEditViewModel by viewModels()

    /**
     * Keeps the screen on during playback, binds the layout, then runs init before the observers
     * so the views and player exist when collection starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,  R.layout.activity2_black_box_video_edit)
        binding.setActivity(this)
        // init writes to the bound views, so it must run after binding is assigned.
        init()

        initObserver()

        // Attached to this activity's lifecycle with RecordingOFF and the connection state read at
        // creation time.
        lifecycle.addObserver(
            DeviceStatusRecModeLifecycleObserver(
                this,
                BlackBoxStatus.RecordingOFF,
                Utils.isConnectedDevice(this),
            ),
        )
    }


    /**
     * Runs InitObserverCoroutine each time the activity reaches STARTED; repeatOnLifecycle cancels
     * the block at STOPPED and starts it again on the next start.
     */
    private fun initObserver() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                InitObserverCoroutine(this@BlackBoxVideoEditActivity2).start(this)
            }
        }
    }



    /**
     * Does not call super; leaving goes through requestExit so the player is stopped first, and
     * finish comes from release().
     */
    override fun onBackPressed() {
        lifecycleScope.launch {
            requestExit()
        }
    }

    /**
     * Pauses playback and, while snsFlag is false, finishes with RESULT_OK, so moving away from
     * the screen ends the edit session.
     */
    override fun onPause() {
        if (mMediaPlayer != null) {
            videoPause()
        }
        if (!snsFlag) {
            setResult(RESULT_OK)
            finish()
        }

        super.onPause()
    }

    /**
     * Dispatches taps by view id; every branch reads the current editUiState rather than a cached
     * copy.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.black_box_video_edit_back -> {
                lifecycleScope.launch {
                    requestExit()
                }
            }

            // Pauses first, then offers the channel list only when the clip has more than one
            // channel; with no video loaded it returns after the pause.
            R.id.black_box_video_edit_channels_cover -> {
                videoPause()
                val videoFiles = editViewModel.editUiState.value.video ?: return
                if (videoFiles.getChannelNum() > 1) {
                    changeVodTrackPOP()
                } else {
                    Utils.toastShowing(
                        this,
                        getString(R.string.video_channels_error),
                    )
                }
            }

            // Multi-channel clips open DownloadCheck_DialogFragment with the channel count, and
            // single-channel clips ask for confirmation and export with downloadType 0.
            R.id.black_box_video_edit_done_cover -> {
                val videoFiles = editViewModel.editUiState.value.video ?: return
                if (videoFiles.getChannelNum() > 1) {
                    val fragment =
                        DownloadCheck_DialogFragment()
                    fragment.setCallBack(
                        OnClickDownloadListener(
                            fragment,
                            this,
                        ),
                    )
                    fragment.setContents(videoFiles.getChannelNum().toString())
                    fragment.show(supportFragmentManager, "DownloadCheck_DialogFragment")
                } else {
                    dialogCommon =
                        DialogCommon(
                            mCtx,
                            mCtx.getString(R.string.video_edit_phone_share_title),
                            mCtx.getString(R.string.video_edit_phone_share_msg),
                            mCtx.getString(R.string.ok),
                            mCtx.getString(R.string.cancel),
                        )
                    // The export runs on dismiss only when dialogCommon.isCancel is true; any
                    // other dismissal does nothing.
                    dialogCommon?.setOnDismissListener {
                        if (dialogCommon != null) {
                            if (dialogCommon!!.isCancel) {
                                // The progress dialog is shown here and shown again inside
                                // videoDownload before the conversion starts.
                                progressDialog?.show()
                                downloadType = 0
                                videoDownload()
                            }
                        }
                    }
                    dialogCommon?.show()
                }
            }

            // Restarts the ten-second hide timer on each tap, then toggles play and pause; the
            // icon changes at once on the main thread while the libVLC call runs on
            // Dispatchers.Default.
            R.id.black_box_video_edit_play -> {
                playerHiddenJob?.cancel()
                playerHiddenJob = lifecycleScope.launch {
                    delay(10000)
                    binding.blackBoxVideoEditPlay.visibility = View.GONE
                }


                // isPlaying is read at the moment of the tap, so the toggle follows the player's
                // state then, not any queued pause or play.
                if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
                    binding.blackBoxVideoEditPlay.setBackgroundResource(R.drawable.ic_play)
                    lifecycleScope.launch(Dispatchers.Default) {
                        mMediaPlayer?.pause()
                    }

                } else {
                    binding.blackBoxVideoEditPlay.setBackgroundResource(R.drawable.ic_stop)
                    lifecycleScope.launch(Dispatchers.Default) {
                        mMediaPlayer?.play()
                    }
                }
            }
        }
    }

    /**
     * Shows the channel picker with the available channel labels and the current track; a chosen
     * entry is parsed to an Int and handed to changeVideoTrack.
     */
    private fun changeVodTrackPOP() {
        val videoFiles = editViewModel.editUiState.value.video ?: return
        val dia = SelectList_DialogFragment(mCtx!!)
        dia.setCallBack(object : CallBackFncListener {
            override fun onSuccess(param: Any?) {
                // Expects param to be a String holding the channel number; the parsed value goes
                // straight to the view model.
                val selectedChannel = (param as String).toInt()
                Log.d(TAG, "onSuccess: track = $selectedChannel")
                editViewModel.changeVideoTrack(selectedChannel)
                dia.dismiss()
            }

            override fun onError(param: Any?) {
                dia.dismiss()
            }

            override fun onSuccess(param: Any?, flag: Boolean) {}
        })
        val channelNum = videoFiles.getChannelNum()
        // Labels come from VideoUtils for the clip's channel count and are passed with
        // currentPlayTrack.
        val channelList = with(VideoUtils) { channelNum.getAvailableChannels(this@BlackBoxVideoEditActivity2) }
        val currentPlayTrack = editViewModel.editUiState.value.currentPlayTrack
        dia.setContents(ArrayList(channelList), currentPlayTrack)
        dia.show(supportFragmentManager, "InfoMsg_DialogFragment")
    }


    /**
     * Shows errorDialog(1) and stops when the view model has no video; otherwise reads the intent
     * extras, prepares the views, asks for a thumbnail and attaches the player. Exceptions are
     * only printed.
     */
    private fun init() {
        try {
            val videoFiles = editViewModel.editUiState.value.video
            if (videoFiles == null) {
                errorDialog(1)
                return
            }
            binding.root.setInsetsPadding(top = true, bottom = true)
            // Title, source path, doneType, activityType and menuType all come from the launching
            // intent; menuType falls back to -1.
            binding.blackBoxVideoEditTitle.text = intent.getStringExtra("title")
            combinePath = intent.getStringExtra("combinePath")
            doneType = intent.getBooleanExtra("doneType", false)
            activityType = intent.getStringExtra("activityType")
            menuType = intent.getIntExtra("menuType", -1)

            binding.blackBoxVideoEditRangeSeekbar.setLimitThumbRange(true)
            // The channel label starts at channel 1, matching the first track.
            binding.blackBoxVideoEditChannels.text = with(VideoUtils) { 1.getChannelName(this@BlackBoxVideoEditActivity2) }

            // Fast mode shows layoutThumbnialFast and hides the thumbnail list, and normal mode
            // does the reverse, so exactly one of the two is visible.
            binding.layoutThumbnialFast.visibility = if (editViewModel.isFastMode){
                View.VISIBLE
            }else{
                View.GONE
            }

            binding.blackBoxVideoEditThumbnailList.visibility = if (editViewModel.isFastMode){
                View.GONE
            }else{
                View.VISIBLE
            }

            binding.blackBoxVideoEditView.setOnClickListener {
                handlePlayBtnVisible()
            }

            // Requests the frame at 100 ms from the view model.
            editViewModel.getThumbnailAtTime(100L)

            binding.blackBoxVideoEditCurrentTime.text = Utils.getTime(0)


            // Runs last because it needs combinePath and the bound views set above.
            attachPlayer()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A visible play button hides at once; a hidden one appears and hides itself after ten seconds
     * unless a later tap cancels the job.
     */
    private fun handlePlayBtnVisible() {
        playerHiddenJob?.cancel()
        playerHiddenJob = lifecycleScope.launch {
            if (binding.blackBoxVideoEditPlay.visibility == View.VISIBLE) {
                binding.blackBoxVideoEditPlay.isVisible = false
                return@launch
            } else {
                binding.blackBoxVideoEditPlay.isVisible = true
                delay(10000)
                binding.blackBoxVideoEditPlay.isVisible = false
            }
        }
    }

    /**
     * onSeek updates the range and labels while a thumb drags, onSeekStart pauses, and onSeekStop
     * commits the final value and, for the start thumb, seeks the player.
     */
    var rangeSeekBarListener: RangeSeekBar.RangeSeekBarListener = object : RangeSeekBar.RangeSeekBarListener {
        override fun onCreate(rangeSeekBar: RangeSeekBar, index: Int, value: Float) {}
        override fun onSeek(rangeSeekBar: RangeSeekBar, index: Int, value: Float) {
            try {
                val state = editViewModel.editUiState.value
                var currentTime = state.start
                var maxTime = state.end
                val duration = state.duration.toInt()
                // Returns early with no update while the state's duration is zero or negative.
                if (duration <= 0)
                    return
                // In RTL layouts the bar is mirrored: thumb 1 is the start and values count from
                // the right, so a value v maps to duration − v. Example: duration 60000 ms and v
                // 15000 give 45000 ms.
                if (index==if(isRtlView) 1 else 0) { //0 is left 1 is right
                    currentTime = if(isRtlView){
                        duration - value.roundToInt()
                    }else{
                        value.roundToInt()
                    }

                    currentDuration = currentTime
                } else {
                    maxTime = if(isRtlView) {
                        duration - value.roundToInt()
                    }else{
                        value.roundToInt()
                    }
                }
                // Both ends are written on each drag; the end that did not move keeps the value it
                // had in the state.
                editViewModel.setEditTime(currentTime, maxTime)

                binding.blackBoxVideoEditCurrentTime.text = Utils.getTime(currentTime)
                binding.blackBoxVideoEditMaxTime.text = Utils.getTime(maxTime)
            } catch (e: Exception) {
            }
        }

        // Pauses so the player is not running while the range changes.
        override fun onSeekStart(rangeSeekBar: RangeSeekBar, index: Int, value: Float) {
            videoPause()
        }

        // Uses mMediaPlayer.length as the total for the RTL mirror and shows errorDialog(1) when
        // there is no player.
        override fun onSeekStop(rangeSeekBar: RangeSeekBar, index: Int, value: Float) {
            if (mMediaPlayer == null) {
                errorDialog(1)
                return
            }
            val state = editViewModel.editUiState.value
            Log.d("CheckStartEnd", "index : $index   editInfo => $state")

            if (mMediaPlayer!=null) {
                val totalDuration = mMediaPlayer!!.length.toInt()
                var currentTime = state.start
                var maxTime = state.end
                try {
                    if (index == if(isRtlView) 1 else 0) {
                        currentTime = if(isRtlView) {
                            totalDuration - value.roundToInt()
                        }else{
                            value.roundToInt()
                        }

                        // Only the start thumb leads to a seek, so playback resumes from the new
                        // start; moving the end thumb just updates the view model.
                        editViewModel.setEditStartTime(currentTime)
                        currentDuration = currentTime
                        lifecycleScope.launch(Dispatchers.Default) {
                            seekPlayerToStart(this@BlackBoxVideoEditActivity2)
                        }
                    } else {
                        maxTime = if(isRtlView) {
                            totalDuration - value.roundToInt()
                        }else{
                            value.roundToInt()
                        }
                        editViewModel.setEditEndTime(maxTime)
                    }
                    Log.d("CheckStartEnd", "RangeBar => $currentTime  | $maxTime")
                    // currentTime still holds state.start when the end thumb moved, so the
                    // playback bar goes to the start either way.
                    binding.blackBoxVideoEditSeekbar.progress = currentTime
                    binding.blackBoxVideoEditCurrentTime.text = Utils.getTime(currentTime)
                    binding.blackBoxVideoEditMaxTime.text = Utils.getTime(maxTime)
                } catch (e: Exception)
                {
                }
            }
        }
    }


    /**
     * Pauses and seeks to currentDuration under playerMutex. The released check is made before and
     * again after taking the lock, because release may take the lock in between.
     */
    internal suspend fun seekPlayerToStart(context: Context) {
        if (playerReleased || mMediaPlayer == null) return

        playerMutex.withLock {
            if (playerReleased || mMediaPlayer == null) return
            try {
                // The pause and setTime calls run on IO while the lock is held; errors are logged
                // and the lock is still freed.
                withContext(Dispatchers.IO) {

                    Log.d("seekDebug", "SEEKING2FIND")
                    mMediaPlayer?.pause()
                    mMediaPlayer?.setTime(currentDuration.toLong())
                    Log.d("seekDebug", "EXITBUFFERING")
                }

            } catch (e: Exception) {
                Log.e(TAG, "seekPlayerOnIo error", e)
            }
        }
    }


    /**
     * Fills the name, channel and date views, creates LibVLC and a MediaPlayer bound to the video
     * view, wires player events, loads combinePath, and finally attaches the seek-bar listener.
     * Any exception shows errorDialog(1).
     */
    private fun attachPlayer() {
        val videoFiles =
            editViewModel.editUiState.value.video ?: return
        try {
            // videoDownload later splits this shown name to build the output name, so its format
            // drives the export file name.
            binding.blackBoxVideoEditFileName.text = videoFiles.filename.replace("avi", "mp4")

            // The channel switch cover is visible only for clips with more than one channel.
            if (videoFiles.getChannelNum() > 1) {
                binding.blackBoxVideoEditChannelsCover.visibility = View.VISIBLE
            } else {
                binding.blackBoxVideoEditChannelsCover.visibility = View.GONE
            }

            // Underscores are stripped from the raw date so it matches the yyyyMMddHHmmss pattern;
            // a ParseException leaves the date label unchanged.
            try {
                val dt =
                    SimpleDateFormat("yyyyMMddHHmmss").parse(
                        videoFiles.date.replace("_", ""),
                    )
                binding.blackBoxVideoEditDate.text = format.format(dt)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val options: ArrayList<String> = arrayListOf("-vvv")
            libvlc = LibVLC(mCtx, options)

            binding.blackBoxVideoEditView.keepScreenOn = true

            mMediaPlayer = MediaPlayer(libvlc)
            mMediaPlayer?.let { player ->
                val vlcVout = player.vlcVout
                if (vlcVout != null) {
                    // If views are already attached they are detached first, so attachViews is not
                    // called twice on the same output.
                    vlcVout.setVideoView(binding.blackBoxVideoEditView)
                    vlcVout.addCallback(this) // surface callbacks are no-ops
                    if (vlcVout.areViewsAttached()) {
                        vlcVout.detachViews()
                    }

                    vlcVout.attachViews { _, _, _, _, _, _, _ -> /* no-op */ }

                    val dm = applicationContext.getDeviceSize()
                    // Width is the device width and height keeps 16:9 with integer division: a
                    // 1080 wide device gives 1080 * 9 / 16 = 607.
                    vlcVout.setWindowSize(dm.width, dm.width * 9 / 16)
                }

                mMediaPlayer!!.setEventListener { event ->
                    Log.d(TAG, "attachPlayer: ${event.type}")
                    // Most events are handed to a coroutine rather than handled inline; each
                    // coroutine class gets the activity to work on.
                    when (event.type) {
                        MediaPlayer.Event.Opening -> {
                            lifecycleScope.launch(Dispatchers.Default) {
                                AttachPlayerOpening()
                            }
                        }
                        MediaPlayer.Event.Playing -> {
                            if (mMediaPlayer != null) {
                                Log.d(TAG, "attachPlayer: MediaPlayer.Event.Playing ")
                                lifecycleScope.launch(Dispatchers.Default) {
                                    AttachPlayerTimeUpdate()
                                }
                                // The track sync runs on the first Playing event only; playFlag is
                                // cleared before the launch.
                                if (playFlag) {
                                    playFlag = false
                                    lifecycleScope.launch(Dispatchers.Default) {
                                        AttachPlayerTrackSync()
                                    }
                                }
                            }
                        }
                        MediaPlayer.Event.PositionChanged -> {
                            Log.d(TAG, "attachPlayer: MediaPlayer.Event.PositionChanged")
                            lifecycleScope.launch {
                                AttachPlayerCoverHide()
                            }
                            // While isRepeat is set, each PositionChanged event calls videoPause.
                            if (editViewModel.isRepeat) {
                                videoPause()
                            }
                        }

                        // EndReached runs AttachPlayerSeekToStart on the main dispatcher.
                        MediaPlayer.Event.EndReached -> {
                            Log.d(TAG, "attachPlayer: MediaPlayer.Event.EndReached")
                            lifecycleScope.launch(Dispatchers.Main) {
                                AttachPlayerSeekToStart()
                            }
                        }
                        MediaPlayer.Event.TimeChanged -> {
                            lifecycleScope.launch(Dispatchers.Default) {
                                updatePlayerTime()
                            }
                        }
                        // A stop that follows requestExit is the signal to release; stops from
                        // onStop leave exitRequested false and are ignored here.
                        MediaPlayer.Event.Stopped -> {
                            if (exitRequested && !playerReleased) {
                                scheduleRelease()
                            }
                        }
                    }
                }
            }

            // file-caching is libVLC's file read buffer in milliseconds, and hardware decoding is
            // enabled and forced.
            val play = Media(libvlc, combinePath)
            play.setHWDecoderEnabled(true, true)
            play.addOption(":file-caching=400")

            // The Media is released right after being assigned, leaving the player's own reference
            // as the one that keeps it.
            lifecycleScope.launch(Dispatchers.Default) {
                mMediaPlayer?.media = play
                play.release()
            }

            binding.blackBoxVideoEditRangeSeekbar.setListener(rangeSeekBarListener)
        } catch (e: Exception) {
            e.printStackTrace()
            errorDialog(1)
        }
    }

    /**
     * When not exiting, stops the player on playerScope under the lock; the exit path stops it
     * through stopPlayer instead.
     */
    override fun onStop() {
        if (!exitRequested && !playerReleased) {
            playerScope.launch {
                try {
                    playerMutex.withLock {
                        mMediaPlayer?.stop()
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "stop error", e)
                }
            }
        }
        super.onStop()
    }

    /**
     * Only the first call acts: it sets exitRequested and RESULT_OK, then calls stopPlayer; later
     * back presses or back taps return at once.
     */
    private suspend fun requestExit() {
        if (exitRequested) return
        exitRequested = true
        setResult(RESULT_OK)
        stopPlayer()
    }

    /**
     * With no player there is nothing to stop and no Stopped event can arrive, so release is
     * scheduled directly; otherwise StopPlayerCoroutine runs on IO while playerMutex is held.
     */
    private suspend fun stopPlayer() {
        if (mMediaPlayer == null) {
            scheduleRelease()
            return
        }

        playerMutex.withLock {
            withContext(Dispatchers.IO) {
                StopPlayerCoroutine(this@BlackBoxVideoEditActivity2).run()
            }
        }    }

    /**
     * Runs at most once per exit: skipped unless exiting, and skipped once released or already
     * scheduled. The delay, 60 ms by default, goes to ScheduleReleaseCoroutine.
     */
    private fun scheduleRelease(delayMs: Long = 60L) {
        if (!exitRequested || playerReleased || releaseScheduled) return
        releaseScheduled = true

        lifecycleScope.launch {
            ScheduleReleaseCoroutine(delayMs, this@BlackBoxVideoEditActivity2).run()
        }
    }

    /**
     * Sets playerReleased before taking the lock so seek, pause and stop calls that come after it
     * bail out, then frees everything under the lock and finishes.
     */
    internal suspend fun release() {
        if (playerReleased) return
        playerReleased = true

        playerMutex.withLock {
            try {
                mMediaPlayer?.detachViews()
            } catch (e: Exception) {
                Log.e(TAG, "detachViews error", e)
            }

            // The progress dialog is closed so it does not outlive the activity.
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
            }

            // Deletes the temp folder that videoDownload may read source clips from.
            Utils.deleteTempDir(Utils.sdCardTempPath(mCtx, pref))

            // The MediaPlayer is released before the LibVLC instance that created it, then both
            // fields are cleared.
            mMediaPlayer?.release()
            libvlc?.release()
            mMediaPlayer = null
            libvlc = null
        }
        // finish is called after the lock is freed.
        finish()
    }

    // (옵션) onDestroy에서 혹시 release 안된 경우 안전장치
    override fun onDestroy() {
        super.onDestroy()
        // The 200 ms delay lets an in-flight release() finish first; the flag is checked again
        // after the delay and inside the lock so the teardown runs once.
        if (!playerReleased) {
            // Lifecycle 끝나면 scope도 죽으니, 최후 정리는 별도 scope로
            playerScope.launch {
                delay(200)
                if (!playerReleased) {
                    playerMutex.withLock {
                        if (!playerReleased) {
                            try { mMediaPlayer?.detachViews() } catch (e: Exception) { Log.e(TAG, "detachViews error", e) }
                            Utils.deleteTempDir(Utils.sdCardTempPath(mCtx, pref))
                            mMediaPlayer?.release()
                            libvlc?.release()
                            mMediaPlayer = null
                            libvlc = null
                            // Unlike release(), this path does not call finish, because the
                            // activity is already being destroyed.
                            playerReleased = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Queues the pause on Dispatchers.Default under the lock and sets the play icon at once; it
     * touches the binding, so callers must be able to update views.
     */
    private fun videoPause() {
        lifecycleScope.launch(Dispatchers.Default) {
            playerMutex.withLock {
                if (!playerReleased) mMediaPlayer?.pause()
            }
        }
        binding.blackBoxVideoEditPlay.setBackgroundResource(R.drawable.ic_play)
    }

    /**
     * Computed on first use from the configuration and kept for the life of the activity.
     */
    private val isRtlView: Boolean by lazy {
        resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Exports only when Utils.getInternalMemorySize() returns true, else shows the size error. It
     * splits the shown name, tries numbered output names until one is free, picks the source
     * folder, then starts convertAviToMp4 with start and length in seconds.
     */
    internal fun videoDownload() {
        val book =
            editViewModel.editUiState.value.video ?: return

        Log.d(TAG, "videoDownload: ${Utils.getInternalMemorySize()}")
        if (Utils.getInternalMemorySize()) {
            videoPause()

            val path = Utils.sdCardPath(mCtx, pref)
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            val editInfo = editViewModel.editUiState.value
            // Edit times are in ms and the converter takes seconds plus a length. Example: start
            // 12500 and end 42500 give startTime 12.5 and a length of 30.0.
            val startTime: Float = (editInfo.start) / 1000f
            val endTime: Float = (editInfo.end) / 1000f

            Log.d("devlog", "videoDownload: startTime $startTime endTime $endTime")
            // The shown name without .mp4 is split on underscores and its first four parts are
            // used, so it needs at least four parts.
            val parts = binding.blackBoxVideoEditFileName.text.toString().replace(".mp4", "")
                .split(Regex("_")).toTypedArray()


            var deviceVideo: File? = null
            galleryFilename = binding.blackBoxVideoEditFileName.text.toString()
            val fileName = arrayOfNulls<String>(4)

            var videoFileName: String? = null

            for (i in 0..3) {
                fileName[i] = parts[i]
            }
            // Position of the first parenthesis in the fourth part; when found, the text from it
            // on is dropped from the new name, so a suffix like (2) is not carried over.
            val start = fileName[3]!!.indexOf("(")

            // Tries up to 100 names: i = 0 gives the plain name and later passes append (i).
            // Example for type 0 with parts A, B, C, D: A_B_PHONE_D.mp4, then A_B_PHONE_D(1).mp4,
            // and so on.
            for (i in 0..99) {
                when (downloadType) {
                    0 -> {
                        if (i == 0) {
                            thumbnail = if (start != -1) {
                                fileName[0] + "_" + fileName[1] + "_PHONE" + "_" + fileName[3]!!.substring(
                                    0,
                                    start,
                                ) + "_thumbnail.jpg"
                            } else {
                                fileName[0] + "_" + fileName[1] + "_PHONE" + "_" + fileName[3] + "_thumbnail.jpg"
                            }
                            deviceVideo =
                                File(
                                    Utils.sdCardPath(mCtx, pref) + fileName[0] + "_" + fileName[1] + "_PHONE" + "_" + (if (start != -1) fileName[3]!!.substring(
                                        0,
                                        start,
                                    ) else fileName[3]) + ".mp4",
                                )
                            videoFileName = fileName[0] + "_" + fileName[1] + "_PHONE" + "_" + (if (start != -1) fileName[3]!!.substring(0, start) else fileName[3]) + ".mp4"

                        } else {
                            thumbnail = if (start != -1) {
                                fileName[0] + "_" + fileName[1] + "_PHONE_" + fileName[3]!!.substring(
                                    0,
                                    start,
                                ) + "(" + i + ")_thumbnail.jpg"
                            } else {
                                fileName[0] + "_" + fileName[1] + "_PHONE_" + fileName[3] + "(" + i + ")_thumbnail.jpg"
                            }
                            deviceVideo = File(
                                Utils.sdCardPath(mCtx, pref) + fileName[0] + "_" + fileName[1] + "_PHONE_" + (if (start != -1) fileName[3]!!.substring(
                                    0,
                                    start,
                                ) else fileName[3]) + "(" + i + ").mp4",
                            )
                            videoFileName = fileName[0] + "_" + fileName[1] + "_PHONE_" + (if (start != -1) fileName[3]!!.substring(0, start) else fileName[3]) + "(" + i + ").mp4"
                            //  2018_0615_191231_PHONE_1(2).mp4,
                        }
                    }

                    // Types 1 to 3 swap the fourth part for that channel's tail name from
                    // getVideoTailName.
                    1 -> {
                        val channelName = with(VideoUtils) { 1.getVideoTailName(this@BlackBoxVideoEditActivity2) }
                        if (i == 0) {
                            thumbnail =
                                fileName[0] + "_" + fileName[1] + "_PHONE" + channelName + "_thumbnail.jpg"
                            deviceVideo = File(
                                Utils.sdCardPath(mCtx, pref) + fileName[0] + "_" + fileName[1] + "_PHONE" + channelName + ".mp4",
                            )
                            videoFileName =
                                fileName[0] + "_" + fileName[1] + "_PHONE" + channelName + ".mp4"

                        } else {
                            thumbnail =
                                fileName[0] + "_" + fileName[1] + "_PHONE" + channelName + "(" + i + ")_thumbnail.jpg"
                            deviceVideo =
                                File(
                                    Utils.sdCardPath(mCtx, pref) + fileName[0] + "_" + fileName[1] + "_PHONE" + channelName + "(" + i + ").mp4",
                                )
                            videoFileName =
                                fileName[0] + "_" + fileName[1] + "_PHONE" + channelName + "(" + i + ").mp4"

                        }
                    }

                    2 -> {
                        val channelName = with(VideoUtils) { 2.getVideoTailName(this@BlackBoxVideoEditActivity2) }
                        if (i == 0) {
                            thumbnail =
                                fileName[0] + "_" + fileName[1] + "_PHONE" + channelName + "_thumbnail.jpg"
                            deviceVideo = File(
                                Utils.sdCardPath(mCtx, pref) + fileName[0] + "_" + fileName[1] + "_PHONE" + channelName + ".mp4",
                            )
                            videoFileName =
                                fileName[0] + "_" + fileName[1] + "_PHONE" + channelName + ".mp4"

                        } else {
                            thumbnail =
                                fileName[0] + "_" + fileName[1] + "_PHONE" + channelName + "(" + i + ")_thumbnail.jpg"
                            deviceVideo =
                                File(
                                    Utils.sdCardPath(mCtx, pref) + fileName[0] + "_" + fileName[1] + "_PHONE" + channelName + "(" + i + ").mp4",
                                )
                            videoFileName =
                                fileName[0] + "_" + fileName[1] + "_PHONE" + channelName + "(" + i + ").mp4"

                        }
                    }

                    3 -> {
                        val channelName = with(VideoUtils) { 3.getVideoTailName(this@BlackBoxVideoEditActivity2) }
                        if (i == 0) {
                            thumbnail =
                                fileName[0] + "_" + fileName[1] + "_PHONE" + channelName + "_thumbnail.jpg"
                            deviceVideo = File(
                                Utils.sdCardPath(mCtx, pref) + fileName[0] + "_" + fileName[1] + "_PHONE" + channelName + ".mp4",
                            )
                            videoFileName =
                                fileName[0] + "_" + fileName[1] + "_PHONE" + channelName + ".mp4"

                        } else {
                            // For type 3, numbered copies use _RS in place of the channel's tail
                            // name.
                            thumbnail =
                                fileName[0] + "_" + fileName[1] + "_PHONE" + "_RS(" + i + ")_thumbnail.jpg"
                            deviceVideo =
                                File(
                                    Utils.sdCardPath(mCtx, pref) + fileName[0] + "_" + fileName[1] + "_PHONE" + "_RS(" + i + ").mp4",
                                )
                            //2018_0615_191231_PHONE_RS(3).mp4
                            videoFileName =
                                fileName[0] + "_" + fileName[1] + "_PHONE" + "_RS(" + i + ").mp4"

                        }
                    }
                }

                // The first name with no file on disk becomes downPath and ends the search.
                if (!deviceVideo!!.exists()) {
                    downPath = deviceVideo.toString()
                    break
                }
            }


            var devicePath: String? = null
            // Source clip is sdCardPath when doneType is set and menuType is 4, otherwise the temp
            // folder, followed by the clip's filename in both cases.
            if (doneType) {
                devicePath = if (menuType != null) {
                    if (menuType == 4) {

                        Utils.sdCardPath(mCtx, pref) + book.filename
                    } else {
                        Utils.sdCardTempPath(mCtx, pref) + book.filename
                    }
                } else {
                    Utils.sdCardTempPath(mCtx, pref) + book.filename
                }
            } else {
                devicePath = Utils.sdCardTempPath(mCtx, pref) + book.filename
            }

            // Type 0 passes the channel count and sends failures to the size-error coroutine;
            // types 1 to 3 pass null channels and send both outcomes to
            // VideoDownloadResultCoroutine.
            when (downloadType) {
                0 -> {
                    if (devicePath != null) {
                        progressDialog?.show()
                        val localPath = devicePath
                        var videoFileName = videoFileName

                        // Gets the source, start, length, chosen output path, a movies-folder path
                        // for the same name, and the channel count.
                        CustomDownload().convertAviToMp4(
                            localPath,
                            startTime,
                            (endTime - startTime),
                            downPath,
                            if (videoFileName != null) Utils.getSdCardMoviesPath(mCtx, pref) + videoFileName else null,
                            book.getChannelNum(),
                            downloadType,
                            0
                        ) { success, channels, fileName ->

                            if (success) {
                                // Only on success is the written file passed to mediaFolderUpdate,
                                // before the done coroutine runs.
                                applicationContext.mediaFolderUpdate(
                                    fileName,
                                )
                                lifecycleScope.launch {
                                    VideoDownloadDoneCoroutine(this@BlackBoxVideoEditActivity2).run()
                                }
                            } else {
                                lifecycleScope.launch {
                                    VideoDownloadSizeErrorCoroutine(this@BlackBoxVideoEditActivity2).run()
                                }
                            }
                        }
                    }
                }

                1, 2, 3 -> {
                    val networkPath = devicePath
                    val networkVideoFileName = videoFileName
                    if (networkPath != null) {
                        progressDialog?.show()
                        CustomDownload().convertAviToMp4(
                            networkPath,
                            startTime,
                            (endTime - startTime),
                            downPath,
                            if (networkVideoFileName != null) Utils.getSdCardMoviesPath(mCtx, pref) + networkVideoFileName else null,
                            null,
                            downloadType,
                            0
                        ) { success, _, fileName: String ->
                            applicationContext.mediaFolderUpdate(fileName)
                            lifecycleScope.launch(Dispatchers.Main) {
                                VideoDownloadResultCoroutine(success, this@BlackBoxVideoEditActivity2).run()
                            }
                        }
                    }
                }
            }
            return
        } else {
            // Shown instead of exporting when the memory check fails.
            dialogCommon =
                DialogCommon(
                    mCtx,
                    mCtx.getString(R.string.download),
                    mCtx.getString(R.string.video_size_error),
                    mCtx.getString(R.string.ok),
                )
            dialogCommon?.show()
        }
    }

    /**
     * Dismisses only a showing dialog, so it can be called when none is open.
     */
    internal fun hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }

    /**
     * Offers to share downPath through ACTION_SEND as video, using a content URI from the app's
     * FileProvider; sharing proceeds when isCancel is set on dismiss.
     */
    internal fun showShareDialog() {
        dialogCommon =
            DialogCommon(
                mCtx,
                getString(R.string.dialog_share_title),
                getString(R.string.dialog_share_msg),
                getString(R.string.ok),
                getString(R.string.cancel),
            )
        dialogCommon?.setOnDismissListener {
            if (dialogCommon != null) {
                if (dialogCommon!!.isCancel) {
                    val share = Intent(Intent.ACTION_SEND)
                    share.setType("video/*")
                    share.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(
                            mCtx!!,
                            "kr.vellebex.vueroid.fileprovider",
                            File(downPath),
                        ),
                    )
                    startActivity(
                        Intent.createChooser(
                            share,
                            getString(R.string.dialog_share_title),
                        ),
                    )
                }
            }
        }
        dialogCommon?.show()
    }



    override fun onSurfacesCreated(vlcVout: IVLCVout) {}
    override fun onSurfacesDestroyed(vlcVout: IVLCVout) {}



    /**
     * Posts to the main looper so it can be called from any thread; it closes open dialogs and
     * shows nothing while finishing. Type 1 finishes with RESULT_OK once dismissed with isCancel
     * set, and other types only close.
     */
    private fun errorDialog(type: Int) {
        Handler(Looper.getMainLooper()).post {
            progressDialog?.dismiss()
            dialogCommon?.dismiss()
            if (!isFinishing) {
                dialogCommon = DialogCommon(
                    mCtx,
                    getString(R.string.dialog_info_title),
                    getString(R.string.error_toast),
                    getString(R.string.ok),
                )
                // Not cancelable, so the dialog closes only through its button.
                dialogCommon?.setCancelable(false)
                dialogCommon?.setOnDismissListener {
                    if (dialogCommon != null && dialogCommon!!.isCancel) {
                        if (type == 1) {
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                }
                dialogCommon?.show()
            }
        }
    }
}

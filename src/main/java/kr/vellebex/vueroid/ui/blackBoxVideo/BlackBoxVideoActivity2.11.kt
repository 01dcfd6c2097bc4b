package kr.vellebex.vueroid.ui.blackBoxVideo

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.SeekBar
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kr.vellebex.data.model.Video
import kr.vellebex.data.model.VideoListVO
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.VideoUtils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.RecyclerSectionItemDecoration
import kr.vellebex.vueroid.databinding.Activity2BlackBoxVideoBinding
import kr.vellebex.vueroid.util.NewUtils
import kr.vellebex.vueroid.util.SnapshotExtensions
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.videolan.libvlc.MediaPlayer

@AndroidEntryPoint
class BlackBoxVideoActivity2 : Hilt_BlackBoxVideoActivity2(), ITouchZoom {

    var filePosition = 0              //재생위치
    var menuType = 0                  //블랙박스 메뉴 구분
    lateinit var binding : Activity2BlackBoxVideoBinding
    private var videoList: VideoListVO? = null
    var vListOBJ : ArrayList<Video>? = null
    var mMediaPlayer: MediaPlayer? = null
    private var isFatalErrorHandled = false
    private var lastStreamHeartbeatAt = 0L

    var track = 0
    var scaleMove: Float = 0f
    private var mNextVideoCallAvailable = true
    private lateinit var onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener
    private var sectionItemDecoration: RecyclerSectionItemDecoration? = null

    private val stallHandler = Handler(Looper.getMainLooper())
    private val stallCheckRunnable = object : Runnable {
        override fun run() {
            // Returning without reposting ends the chain, so the watchdog stays off once the
            // Activity is going away or for menu type 4.
            if (isDestroyed || isFinishing || menuType == 4) {
                return
            }
            val now = System.currentTimeMillis()
            // A zero heartbeat means the watchdog was never armed, so no gap is measured.
            if (lastStreamHeartbeatAt > 0L &&
                now - lastStreamHeartbeatAt > VodTracing.STREAM_STALL_HANG_TIMEOUT_MS
            ) {
                VodTracing.log(
                    VodTracing.TAG_STREAM,
                    "Stream stall watchdog finishing Activity heartbeatGapMs=${now - lastStreamHeartbeatAt} " +
                            "ts=${VodTracing.nowTimestamp()}"
                )
                // The heartbeat is reset before finishing, so a check that is still queued does
                // not measure the same gap again.
                lastStreamHeartbeatAt = now
                finish()
                return
            }
            // Polls once per second, so a stall is noticed up to about one second after the
            // timeout.
            stallHandler.postDelayed(this, 1000L)
        }
    }

    /**
     * Each read of this property launches a new start attempt, so it must not be read just to
     * check a value.
     */
    val startVodView: Unit
        get() {
            lifecycleScope.launch {
                // Only one start runs at a time. The flag is cleared before the worker launches,
                // so a second read returns here.
                if (!mNextVideoCallAvailable) return@launch
                // Also covers a null list, whose size counts as 0, so the index used below is in
                // range.
                if (filePosition >= (vListOBJ?.size ?: 0)) return@launch

                mNextVideoCallAvailable = false
                lifecycleScope.launch(Dispatchers.Default) {
                    startVodViewWorker(this@BlackBoxVideoActivity2)
                }

                progressDialog.show()
                if(Utils.isConnectedDevice(this@BlackBoxVideoActivity2)){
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
                    NewUtils.activityBlackBoxDisconnect(this@BlackBoxVideoActivity2, mCtx, wifiManager, pref)
                }
            }
        }

    fun getOnSeekBarChangeListener(): SeekBar.OnSeekBarChangeListener {
        return onSeekBarChangeListener
    }

    fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        onSeekBarChangeListener = listener
    }

    /**
     * Any queued check is removed first, so repeated starts never run two polling chains at once.
     */
    private fun startStallWatchdog() {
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

    private fun handleFatalPlaybackError() {
        // Only the first fatal error shows the toast and finishes; later calls return here.
        if (isFatalErrorHandled) return
        isFatalErrorHandled = true
        stopStallWatchdog()

        runOnUiThread {
            // Checked again inside the posted block, because the Activity may have begun finishing
            // before it runs.
            if (isFinishing || isDestroyed) return@runOnUiThread
            Toast.makeText(this, R.string.vod_playback_error, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun videoSnapShot() {
        lifecycleScope.launch(Dispatchers.Default) {
            try {
                val sdCardPath = Utils.sdCardPath(mCtx, pref)
                val sdCardDir = File(sdCardPath)

                if (!sdCardDir.exists()) {
                    sdCardDir.mkdirs()
                }
                // Characters 0–7 of the file name are read as the date part and 9–14 as the time
                // part. A shorter name throws, and the general catch below handles it.
                val temp = Utils.playDateChange(vListOBJ!![filePosition].filename.substring(0, 8), "-")
                val temp1 = Utils.playTimeChange(vListOBJ!![filePosition].filename.substring(9, 15), ":")
                val mediaPlayerTime = mMediaPlayer?.getCurrentTime() ?: 0L

                var path = Utils.getThumbnailTimeInfo(temp, temp1, mediaPlayerTime)

                val sdCardPathFile = File(Utils.sdCardPath(mCtx, pref))
                val snapShotName = VideoUtils.getVideoTailName(track, this@BlackBoxVideoActivity2)
                path += snapShotName + ".jpg"
                path = fileExists(sdCardPathFile, path)

                val out = FileOutputStream("$sdCardPathFile/$path")
                val baseBitmap = SnapshotExtensions.get16By9SnapshotBitmap(binding.blackBoxVideoView)
                if (baseBitmap != null) {
                    val bmp = SnapshotExtensions.applyMirrorIfNeeded(
                        baseBitmap,
                        binding.blackBoxVideoView.scaleX < 0f
                    )
                    bmp?.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }

                out.flush()
                out.close()

                val capturedFile = File("$sdCardPathFile/$path")
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, capturedFile.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, as MediaStore
                    // expects.
                    put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
                    put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())

                    val currVal = viewModel.modelName
                    put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        if (currVal == null) {
                            Environment.DIRECTORY_PICTURES
                        } else {
                            // When a model name is known, snapshots go into a Pictures subfolder
                            // named after it.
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

                // The finish callback runs on the main thread because the capture work above runs
                // on Dispatchers.Default.
                withContext(Dispatchers.Main) {
                    videoSnapShotFinish(this@BlackBoxVideoActivity2, path)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Returns a name with "(n)" appended to the first 21 characters while the file already exists
    private fun fileExists(sdCardPathFile: File, path: String) : String{
        var file = File(sdCardPathFile.toString() + "/" + path)

        var newPath = ""
        var i = 1
        // At most 99 numbered names are tried. The loop stops at the first one that does not
        // exist.
        while(i < 100 && file.exists()){
            newPath = path.substring(0, 21)
            newPath += "(" + i + ").jpg"

            file = File(sdCardPathFile.toString() + "/" + newPath)
            i++
        }

        // The original path is returned when no file with that name exists yet.
        return if (newPath != "") newPath else path
    }

    override fun onScaleFactor(scaleFactor: Float) {
        scaleMove = scaleFactor
    }

    fun getSectionItemDecoration(): RecyclerSectionItemDecoration? {
        return sectionItemDecoration
    }

    fun setSectionItemDecoration(decoration: RecyclerSectionItemDecoration?) {
        sectionItemDecoration = decoration
    }
}

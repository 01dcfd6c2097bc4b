/*
 * Plays a live RTSP video stream from the connected device in a TextureView using LibVLC, and
 * decides whether the ADAS views are shown. attachPlayer runs on a background coroutine and
 * switches to the main thread only for view work. It releases any earlier player, builds new
 * LibVLC options and a new player, attaches the video output, sets the media and starts playback.
 * The libvlc and mMediaPlayer fields are shared with releasePlayer, which tears both down so that
 * each attach starts from scratch. Player events dismiss the progress dialog and pass start and
 * stop on to onPlaybackStarted and onPlaybackStopped.
 */
package kr.vellebex.vueroid.ui

import android.content.IntentFilter
import android.content.res.Resources
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.TextureView
import android.view.View
import androidx.lifecycle.lifecycleScope
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.Activity2LiveVideoBinding
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IVLCVout

/**
 * Acts as the IVLCVout callback: attachPlayer registers it on the player's video output and
 * releasePlayer removes it.
 */
class LiveVideoActivity2
    : BaseActivity(), IVLCVout.Callback
    , ITouchZoom {
    // Read only when attachPlayer builds the LibVLC options, so a change takes effect on the next
    // attach; when true, a transform filter mirrors the picture horizontally.
    private var reverseFlag = false
    private var binding: Activity2LiveVideoBinding? = null
    private var mMediaPlayer: MediaPlayer? = null
    private var libvlc: LibVLC? = null
    private val timeRunnable = Runnable { }
    override fun getContentViewResId(): Int {
        return R.layout.activity_2_live_video
    }

    // While true, the first PositionChanged event dismisses the progress dialog and clears the
    // flag, so later position events leave the dialog alone.
    var isChangedChannel = false
    private var vChannels:String? = null;
    // Chooses the camera label in attachPlayer: 1 and 2 pick the first and second camera strings,
    // and any other value falls back to video_rear2.
    private var positionCheck: Int = 0
    // Reads the vChannels extra and sets both ADAS views from substrings of the device model.
    private fun init() {
        vChannels = intent.getStringExtra("vChannels");
        val intentFilter:IntentFilter  =  IntentFilter()
        intentFilter.addAction("ServiceStop")



        binding!!.adasLiveVideoView.ivCenterviewAdas1.setOnDragListener { view, dragEvent ->  true}
        // If pref is null or any step throws, the exception is swallowed and both ADAS views keep
        // whatever visibility the layout gave them.
        try{
            // These models never show the ADAS view, even though they match a model family below
            if(pref!!.deviceModel.contains("D20-F2E_1CH") || pref!!.deviceModel.contains("D20-F2E") || pref!!.deviceModel.contains("D20-Q2E")  ||pref!!.deviceModel.contains("ZERO_FHD")){
                binding!!.liveVideoAdas.visibility = View.GONE;
                binding!!.ivAdasLand.visibility = View.GONE;
            }
            else if(pref!!.deviceModel.indexOf("D20") > -1 || pref!!.deviceModel.indexOf("AR003") > -1 || pref!!.deviceModel.indexOf("D10") > -1 || ( pref!!.deviceModel.indexOf("D21") > -1) || (pref!!.deviceModel.indexOf("D40") > -1)){
                binding!!.liveVideoAdas.visibility = View.VISIBLE;
                binding!!.ivAdasLand.visibility = View.VISIBLE;
            }
            else{
                binding!!.liveVideoAdas.visibility = View.GONE;
                binding!!.ivAdasLand.visibility = View.GONE;
            }
        } catch (e : Exception){

        }
    }

    // Uses the system display density, so dpToPx truncates: at density 2.75, 10 dp gives 27.5 and
    // returns 27.
    private val sDy = Resources.getSystem().displayMetrics.density

    private fun dpToPx(dp: Int): Int {
        return (dp * sDy).toInt()
    }

    private fun attachPlayer() {
        lifecycleScope.launch(Dispatchers.Default) {
            withContext(Dispatchers.Main) { prepareVideoView() }
            // The old player is released before a new one is built, so only one player is ever
            // bound to the TextureView.
            releasePlayer()
            try {
                // Uses exact equality on the model, unlike the substring checks in init; for
                // example, positionCheck 2 gives video_cam2 on "D40-Q2" but video_rear on any
                // other model.
                val text = if(pref.deviceModel == "D40-Q2" && positionCheck == 1 )
                    getString(R.string.video_cam1)
                else if(pref.deviceModel == "D40-Q2" && positionCheck == 2)
                    getString(R.string.video_cam2)
                else if(positionCheck == 1)
                    getString(R.string.video_front)
                else  if(positionCheck == 2)
                    getString(R.string.video_rear)
                else
                    getString(R.string.video_rear2)
                // Label updates touch views, so they run on the main thread.
                withContext(Dispatchers.Main) { updateCameraLabel(text) }

                val args = ArrayList<String>()
                args.add("--vout=android-display")
                args.add("--aout=opensles")
                // String concatenation of the product yields the value 2000000.
                args.add("--rtsp-frame-buffer-size=" + 2000 * 1000)
                args.add("--network-caching=$networkCach")
                // Each avcodec option and its value are passed as separate list entries.
                args.add("--avcodec-skiploopfilter")
                args.add("0")
                args.add("--avcodec-skip-frame")
                args.add("0")
                args.add("--avcodec-skip-idct")
                args.add("0")
                args.add("--stats")
                args.add("-vvv")
                args.add("--sout-keep")
                args.add("--preferred-resolution=-1")
                args.add("--demux=h264")
                args.add("--codec=h264,dummy")
                args.add("--avcodec-threads=0")
                args.add("--avcodec-hw=any")
                args.add("--sout-avcodec-strict=-2")
                args.add("--no-audio")
                args.add("--no-audio-time-stretch")
                args.add("--no-ts-cc-check")
                args.add("--deinterlace=-1")
                args.add("--deinterlace-mode=linear")
                args.add("--no-rtsp-tcp")

                if(reverseFlag) {
                    args.add("--video-filter=transform")
                    args.add("--transform-type=hflip")
                }

                // A fresh LibVLC instance is made on every attach with the options above;
                // releasePlayer frees it.
                libvlc = LibVLC(mCtx, args)

                mMediaPlayer = MediaPlayer(libvlc)
                mMediaPlayer!!.setEventListener { event ->

                    when (event.type) {

                        MediaPlayer.Event.EncounteredError -> Log.d(
                            "LibVLC",
                            "MediaPlayer.Event.EncounteredError"
                        )

                        MediaPlayer.Event.Paused -> Log.d("LibVLC", "MediaPlayer.Event.Paused")

                        MediaPlayer.Event.Stopped -> {
                            Log.d("LibVLC", " MediaPlayer.Event.Stopped")
                            // Stop handling moves off the event callback onto a background
                            // coroutine.
                            lifecycleScope.launch(Dispatchers.Default) { onPlaybackStopped() }
                        }

                        MediaPlayer.Event.Playing -> {
                            Log.d("LibVLC", "MediaPlayer.Event.Playing")
                            Handler(Looper.getMainLooper()).postDelayed(
                                timeRunnable,
                                500L
                            )
                            lifecycleScope.launch(Dispatchers.Default) { onPlaybackStarted() }
                        }

                        // The dialog is dismissed only at full buffering; a value such as 57.3 is
                        // only logged.
                        MediaPlayer.Event.Buffering -> {
                            if (event.buffering >= 100f) {
                                if (progressDialog != null && progressDialog!!.isShowing) {
                                    progressDialog!!.dismiss()
                                }
                            }
                            Log.d("LibVLC", "MediaPlayer.Event.Buffering " + event.buffering)
                        }

                        MediaPlayer.Event.PositionChanged -> {
                            if (isChangedChannel) {
                                if (progressDialog != null && progressDialog!!.isShowing) {
                                    progressDialog!!.dismiss()
                                }
                                isChangedChannel = false
                            }
                            Log.d("LibVLC", "MediaPlayer.Event.PositionChanged")
                        }

                        MediaPlayer.Event.TimeChanged -> Log.d("LibVLC", "MediaPlayer.Event.TimeChanged")

                        MediaPlayer.Event.EndReached -> Log.d("LibVLC", "MediaPlayer.Event.EndReached")

                        MediaPlayer.Event.Opening -> Log.d("LibVLC", " MediaPlayer.Event.Opening")

                        MediaPlayer.Event.MediaChanged -> Log.d(
                            "LibVLC",
                            "MediaPlayer.Event.MediaChanged"
                        )
                        else -> Log.d("LibVLC", event.type.toString())
                    }
                }

                // The view and the callback must be attached before play so that decoded frames
                // have a surface; the empty lambda ignores layout change reports.
                withContext(Dispatchers.Main) {
                    val vlcVout = mMediaPlayer!!.vlcVout
                    vlcVout.setVideoView(binding!!.liveVideoView as TextureView)
                    vlcVout.addCallback(this@LiveVideoActivity2)
                    vlcVout.attachViews { _, _, _, _, _, _, _ -> }
                }


                val media = Media(libvlc, Uri.parse("rtsp://192.168.111.1:9010/live"))
                // Per-media options start with a colon and apply only to this stream; the network
                // caching matches the global option set above.
                media.setHWDecoderEnabled(true, true)

                media.addOption(":clock-jitter=0")
                media.addOption(":clock-synchro=0")
                media.addOption(":codec=all")
                media.addOption(":file-caching=" + 400)
                media.addOption(":network-caching=$networkCach")


                mMediaPlayer!!.media = media

                // Playback starts asynchronously, and its progress arrives through the event
                // listener above.
                mMediaPlayer!!.play()


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Stops and releases the player, then unhooks this activity's callback and the views from its
    // video output, and frees LibVLC; with no player it only sets both fields to null.
    internal suspend fun releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer!!.stop()
            mMediaPlayer!!.release()
            val vlcVout = mMediaPlayer!!.vlcVout
            withContext(Dispatchers.Main) {
                vlcVout.removeCallback(this@LiveVideoActivity2)
                vlcVout.detachViews()
            }
        }
        mMediaPlayer = null
        if (libvlc != null) {
            libvlc!!.release()
        }
        libvlc = null
    }

    // Shows a dialog that cannot be cancelled by the user and reports the live video error.
    private fun errorDialog() {
        dialogCommon = DialogCommon(
            mCtx, getString(R.string.dialog_info_title)
            , getString(R.string.live_video_error)
            , getString(R.string.ok)
        )
        dialogCommon.setCancelable(false)
        // On dismiss, the activity finishes only if the dialog reports isCancel.
        dialogCommon.setOnDismissListener {
            if (dialogCommon != null) {
                if (dialogCommon.isCancel) {
                    finish()
                }
            }
        }
        dialogCommon.show()
    }
}

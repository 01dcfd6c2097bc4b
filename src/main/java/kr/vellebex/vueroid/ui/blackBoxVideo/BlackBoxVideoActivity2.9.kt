package kr.vellebex.vueroid.ui.blackBoxVideo

import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.vellebex.data.model.Video
import kr.vellebex.data.model.VideoListVO
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.Activity2BlackBoxVideoBinding
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.dialog.DialogDownload
import kr.vellebex.vueroid.ui.blackBoxVideoEdit.BlackBoxVideoEditActivity2
import kr.vellebex.vueroid.util.NewUtils
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import org.videolan.libvlc.MediaPlayer

@AndroidEntryPoint
class BlackBoxVideoActivity2 : Hilt_BlackBoxVideoActivity2(), ITouchZoom {

    lateinit var binding: Activity2BlackBoxVideoBinding

    val TAG: String = ""
    private var videoList: VideoListVO? = null
    var vListOBJ: ArrayList<Video>? = null

    var filePosition = 0
    var menuType = 0
    var track = 0

    private val seekChannel = Channel<Long>()

    private var dialogDownload: DialogDownload? = null
    private var clickval: Boolean = false
    private fun wholeTripCheck() {
        // The pause runs on a background coroutine, so the branches below do not wait for it to
        // finish.
        lifecycleScope.launch(Dispatchers.Default) {
            videoPause()
        }
        // Menu type 4 opens the edit screen instead of downloading.
        if (menuType == 4) {
            var pos = 0
            for (fName in videoList!!.list) {
                // Matched by filename because filePosition indexes vListOBJ, not videoList.list;
                // if nothing matches, pos stays 0 and the first entry's path is sent.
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
            nextI.putExtra("requestCode", 2000)
            activityResultLauncher?.launch(nextI)

            // clickval is cleared on every path that ends at once; the download path clears it
            // only when its dialog is dismissed.
            clickval = false
        } else {
            if (Utils.getInternalMemorySize()) {
                /** 블랙박스와 연결상태 확인 **/
                if (Utils.isConnectedDevice(this)) {
                    if (isDestroyed.not()) {
                        progressDialog.dismiss()
                        dialogDownload =
                            DialogDownload(mCtx, vListOBJ!![filePosition].filename, "")
                        dialogDownload!!.setCancelable(false)
                        dialogDownload?.show()
                        // Dismissing the dialog for any reason cancels the running download.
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
            // isPlaying is read off the main thread, and only the resulting UI update is posted
            // back to Main.
            lifecycleScope.launch(Dispatchers.Default) {
                val isPlaying = mMediaPlayer?.isPlaying
                withContext(Dispatchers.Main) {
                    enabledCheckMain(isPlaying, this@BlackBoxVideoActivity2)
                }
            }
        }
    }


    var mMediaPlayer: MediaPlayer? = null

    /**
     * Volatile so a release done on another thread is seen here.
     */
    @Volatile private var playerReleased = false

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        try {
            // Closing the channel ends coroutines still sending or receiving seek positions; a
            // failure is only logged so teardown continues.
            seekChannel.close()
        } catch (e: Exception) {
            Log.e(TAG, "seekChannel close error", e)
        }
        // The surface is detached first, before the player may be released below.
        detachSurfaceBlocking()

        // Release happens only when the view model marks an exit, and never twice.
        if (viewModel.isExit && playerReleased.not()) {
            scheduleRelease(force = false)
        }
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onresume")
        // Menu type 4 reloads no media and shows no preview on resume.
        if (menuType != 4) {
            changeVODMedia(false)
            showLastBitmapPreview()
            if (binding.blackBoxVideoView.surfaceTexture == null || !binding.blackBoxVideoView.isAvailable) {
                Log.d(TAG, "SurfaceTexture is not available yet!")
            }
        }
    }

    var activityResultLauncher: ActivityResultLauncher<Intent>? = null

}

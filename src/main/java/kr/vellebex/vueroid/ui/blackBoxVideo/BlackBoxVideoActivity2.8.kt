package kr.vellebex.vueroid.ui.blackBoxVideo

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.vellebex.data.model.Video
import kr.vellebex.data.utils.VideoUtils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.VideoListAdapter3
import kr.vellebex.vueroid.databinding.Activity2BlackBoxVideoBinding
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import org.videolan.libvlc.MediaPlayer

@AndroidEntryPoint
class BlackBoxVideoActivity2 : ProgressDialogActivity(), ITouchZoom {


    internal lateinit var binding: Activity2BlackBoxVideoBinding

    internal var vListOBJ: ArrayList<Video>? = null   // 비디오 리스트
    internal var filePosition = 0 // 파일 포지션

    internal var mMediaPlayer: MediaPlayer? = null
    internal var track = 0             //  0 = 전,후방 2채널, 1 = 전방, 2 = 후방

    internal var menuType = 0

    // 0 : VOD 1 : local 2 : 이벤트 3 : 긴급 4 : 주행(블랙박스) 전,후 10 5 : 주행(블랙박스) 12

    internal var mRequestCode: Int = 0
    private var videoListAdapter: VideoListAdapter3? = null
    private var mNextVideoCallAvailable = false

    /**
     * Steps through vListOBJ with wrap-around: type 0 goes back, any other value goes forward.
     * Example with 5 files: 0 going back becomes 4, and 4 going forward becomes 0.
     */
    private fun videoPosition(type: Int) {

        enabledCheck(false)

        resetPlayerTime()

        // 주행 모드 경우만 미디어플레이어 변경
        if (menuType == 4) {
            if (type == 0) {
                if (--filePosition < 0) {
                    this.filePosition = this.vListOBJ!!.size - 1
                    // Track becomes 1 unless the filename contains "_2.mp4" or "_2(". For those
                    // files the current track is kept. The same rule repeats for each branch
                    // below.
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

            (this.binding.videoListContent?.adapter as VideoListAdapter3).setSelected_Position(this.filePosition)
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

            // Outside driving mode the track is always reset to 1.
            this.track = 1

            (this.binding.videoListContent?.adapter as VideoListAdapter3).setSelected_Position(this.filePosition)
            this.binding.videoListContent?.adapter!!.notifyDataSetChanged()
            this.binding.videoListContent?.scrollToPosition(this.filePosition)

            // 다음 영상 호출이 가능하면 VOD 정지, 아니면 재생 중이 아닐 때 VOD 재시작
            if (mNextVideoCallAvailable) {
                stopRecordVod(1)
            } else {
                // Runs off the main thread. A restart happens only if a player exists and is
                // paused.
                lifecycleScope.launch(Dispatchers.Default) {
                    if (this@BlackBoxVideoActivity2.mMediaPlayer != null && this@BlackBoxVideoActivity2.mMediaPlayer!!.isPlaying.not()) {
                        startVodView()
                    }
                }
            }
        }
    }

    fun videoPositionByList(position: Int) {

        enabledCheck(false)

        resetPlayerTime()

        // Without a player the new position is ignored, but the controls have already been
        // disabled and the time reset above.
        if (this.mMediaPlayer != null) {

            // Provisional value. Both branches below reassign it after the range check.
            this.filePosition = position

            // 주행 모드 경우만 미디어플레이어 변경
            if (menuType == 4) {

                // An out-of-range position falls back to the first file, not the nearest one.
                // Example with 3 files: position 5 or -1 becomes 0.
                if (position > this.vListOBJ!!.lastIndex || position < 0) {
                    this.filePosition = 0
                } else {
                    this.filePosition = position
                }

                this.track =
                    VideoUtils.getTrackByVideoName(this.vListOBJ!![this.filePosition].filename)
                this.changeLocalMedia()

                val bookmarkVideoName = vListOBJ!![filePosition].filename
                changeBookmarkIcon(bookmarkVideoName)

                // Adapter failures are only logged, so the media switch above still stands.
                try {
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

            this.binding.videoListContent.scrollToPosition(this.filePosition)
        }
    }

    /**
     * The time is zeroed right away on the caller's thread, while the pause itself runs on a
     * background dispatcher.
     */
    private fun resetPlayerTime() {
        viewModel.setPlayerTime(0L)
        lifecycleScope.launch(Dispatchers.Default) { this@BlackBoxVideoActivity2.videoPause() }
    }

    /**
     * Only pauses a player that is playing. The icon change is moved to Main because views may
     * only be touched there.
     */
    internal suspend fun videoPause() {
        if (this.mMediaPlayer != null) {
            if (this.mMediaPlayer!!.isPlaying) {
                this.mMediaPlayer!!.pause()

                withContext(Dispatchers.Main) {
                    this@BlackBoxVideoActivity2.binding.blackBoxVideoPlay?.setBackgroundResource(R.drawable.ic_play)
                }
            }
        }
    }

    internal fun errorDialog(type: Int) {
        // Posted to the main looper so callers on any thread can use it. The isDestroyed check
        // avoids showing a dialog for a destroyed activity.
        Handler(Looper.getMainLooper()).post {
            if (isDestroyed) return@post

            this.progressDialog.dismiss()
            // Any earlier dialog is closed so only one error dialog is ever shown.
            dialogCommon?.dismiss()

            if (!isFinishing) {
                dialogCommon = DialogCommon(
                    this.mCtx,
                    getString(R.string.dialog_info_title),
                    getString(R.string.error_toast),
                    getString(R.string.ok)
                )
                // Not cancelable, so it can only be closed through its own button.
                dialogCommon?.setCancelable(false)
                dialogCommon?.setOnDismissListener {
                    // Only type 1 with isCancel set returns RESULT_OK carrying IS_DELETED false
                    // and the request code, then closes. Other types just dismiss the dialog.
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

    internal fun timeVisible(flag: Boolean) {
        if (flag) {
            this.binding.blackBoxVideoLayout?.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the layout's space, so surrounding views do not shift.
            this.binding.blackBoxVideoLayout?.visibility = View.INVISIBLE
        }
    }
}

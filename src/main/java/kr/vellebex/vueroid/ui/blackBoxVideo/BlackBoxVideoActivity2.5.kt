package kr.vellebex.vueroid.ui.blackBoxVideo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.vellebex.data.model.Video
import kr.vellebex.data.model.VideoListVO
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.Activity2BlackBoxVideoBinding
import kr.vellebex.vueroid.util.getDeviceSize
import kr.vellebex.vueroid.util.setInsetsPadding
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import kr.vellebex.vueroid.vo.FileViewr_SelectedList
import org.videolan.libvlc.MediaPlayer

@AndroidEntryPoint
class BlackBoxVideoActivity2 : Hilt_BlackBoxVideoActivity2(), ITouchZoom {

    lateinit var binding: Activity2BlackBoxVideoBinding

    private var videoList: VideoListVO? = null
    var vListOBJ: ArrayList<Video>? = null

    // 선택한 위치
    var filePosition: Int = 0
    var menuType: Int = 0
    var fpsValue = 0

    private var mLastBitmap: Bitmap? = null
    var mMediaPlayer: MediaPlayer? = null
    var mRequestCode = 0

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
        // Landscape hides the info and bottom panels and swaps the title bar for its landscape
        // variant.
        binding.blackBoxVideoInfoLayout.visibility = View.GONE
        binding.blackBoxVideoBottom.visibility = View.GONE
        binding.blackBoxTest.visibility = View.GONE
        binding.blackBoxTestLand.visibility = View.VISIBLE

        // In landscape the video output covers the full device size.
        mMediaPlayer?.vlcVout?.setWindowSize(
            getDeviceSize(applicationContext).Width,
            getDeviceSize(applicationContext).Height
        )

        updateLastBitmapPreviewLayout()

        binding.blackBoxVideoView.layoutParams.width =
            getDeviceSize(applicationContext).Width
        binding.blackBoxVideoView.layoutParams.height =
            getDeviceSize(applicationContext).Height

        binding.blackBoxVideoView.requestLayout()

        binding.blackBoxVideoViewLayout.layoutParams?.height = MATCH_PARENT
        binding.blackBoxVideoViewLayout.layoutParams?.width = MATCH_PARENT
    }

    private fun setPortLayout() {
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
        binding.blackBoxVideoInfoLayout.visibility = View.VISIBLE
        binding.blackBoxVideoBottom.visibility = View.VISIBLE
        binding.blackBoxVideoView.invalidate()
        binding.blackBoxVideoLayout?.bringToFront()
        // Zoom is only active in landscape; resetting it makes portrait always start unzoomed.
        binding.blackBoxVideoView.setZoomEnabled(false)
        binding.blackBoxVideoView.resetZoom()
        binding.blackBoxTest.visibility = View.VISIBLE
        binding.blackBoxTestLand.visibility = View.GONE
        // The list scrolls back to the selected file when portrait returns.
        binding.videoListContent.scrollToPosition(filePosition)
        binding.blackBoxVideoViewLayout?.layoutParams?.width =
            getDeviceSize(applicationContext).Width
        // The portrait box is 16:9 from the screen width with integer division; a width of 1080
        // gives 1080 * 9 / 16 = 607.
        binding.blackBoxVideoViewLayout?.layoutParams?.height =
            getDeviceSize(applicationContext).Width * 9 / 16


        binding.blackBoxVideoView?.requestLayout()
        binding.blackBoxVideoView?.layoutParams?.width =
            getDeviceSize(applicationContext).Width
        binding.blackBoxVideoView?.layoutParams?.height =
            getDeviceSize(applicationContext).Width * 9 / 16

        updateLastBitmapPreviewLayout()
        // The LibVLC output size is kept equal to the 16:9 view size set above.
        lifecycleScope.launch(Dispatchers.Default) {
            mMediaPlayer?.vlcVout?.setWindowSize(
                getDeviceSize(applicationContext).Width,
                getDeviceSize(applicationContext).Width * 9 / 16
            )
        }
    }


    private fun init() {
        binding.root.setInsetsPadding(top = true, bottom = true)
        binding.tvBlackBoxVideoDownload?.isSelected = true
        binding.tvBlackBoxVideoSns?.isSelected = true

        binding.blackBoxVideoTitle?.text = intent.getStringExtra("title")
        binding.blackBoxVideoTitleLand?.text = intent.getStringExtra("title")
        // The safe cast yields null when the extra is absent or of another type, which the check
        // below then reports.
        videoList = intent.getSerializableExtra("fileList") as? VideoListVO
        vListOBJ = FileViewr_SelectedList.getList()

        filePosition = intent.getIntExtra("selected_filePosition", -1)
        menuType = intent.getIntExtra("menuType", -1)
        fpsValue = intent.getIntExtra("parkFPS", 0)

        // Both extras default to -1, so a missing file position or menu type is caught here along
        // with a missing list.
        if (videoList == null ||
            menuType == -1 ||
            filePosition == -1
        ) {
            errorDialog(1)
        }
        enabledCheck(false)
        // Menu type 4 shows the bookmark action in place of download.
        if (menuType == 4) {
            binding.blackBoxVideoBookmark.visibility = View.VISIBLE
            binding.blackBoxVideoDownload.visibility = View.GONE
        } else {
            binding.blackBoxVideoBookmark.visibility = View.GONE
            binding.blackBoxVideoDownload.visibility = View.VISIBLE
        }
        noEmptyView()

        // AndroidX requires registration before the activity reaches STARTED, so init has to run
        // during creation.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    // Code 2000 means the video was deleted; the deletion flag and the original
                    // request code are passed back to the caller and this screen closes. Any other
                    // OK result resumes playback, and results that are not OK change nothing.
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
     * The main player and both preview views are stopped before the output views are detached.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMediaPlayer?.stop()
        binding.preFullvideoView.stop()
        binding.preVideoView.stop()
        mMediaPlayer?.vlcVout?.detachViews()
    }

    /**
     * Views are detached from both the video output and the player first. The player is released
     * only when its media reports it is already released.
     */
    override fun finish() {
        super.finish()
        val player = mMediaPlayer
        if (player != null) {
            player.vlcVout.detachViews()
            player.detachViews()

            val media = player.media
            if (media != null) {
                if (media.isReleased) {
                    player.release()
                    mMediaPlayer = player
                }
            }
        }
    }

    var activityResultLauncher: ActivityResultLauncher<Intent>? = null
}

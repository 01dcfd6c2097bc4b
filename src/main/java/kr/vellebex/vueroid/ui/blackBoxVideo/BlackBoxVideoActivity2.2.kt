package kr.vellebex.vueroid.ui.blackBoxVideo

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.Activity2BlackBoxVideoBinding
import kr.vellebex.vueroid.util.getDeviceSize
import kr.vellebex.vueroid.util.scaleBitmap
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import org.videolan.libvlc.MediaPlayer

@AndroidEntryPoint
class BlackBoxVideoActivity2 : BaseActivity(), ITouchZoom {
    /**
     * These flags are volatile because they are read and written from main, IO and worker threads.
     */
    @Volatile private var exitRequested = false
    @Volatile private var playerReleased = false
    @Volatile private var releaseScheduled = false
    @Volatile private var surfaceDetached = false
    internal val TAG: String = javaClass.simpleName
    private val DETACH_TIMEOUT_MS = 300L
    internal lateinit var binding: Activity2BlackBoxVideoBinding
    internal var mMediaPlayer: MediaPlayer? = null
    internal var menuType = 0

    private var isPortDirection = false

    /**
     * Fits a 16:9 box inside the screen. For 2400x1080 (ratio 2.22 > 1.78) the box is 1920x1080.
     * For 1080x2400 it is 1080x607, since 1080 / 1.778 = 607.5 is truncated.
     */
    private fun updateLastBitmapPreviewLayout(){
        val deviceSize = getDeviceSize(applicationContext)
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

    private fun initObserver() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // collectLatest drops the handling of an older value when a new one arrives.
                    // It collects only while the activity is resumed.
                    getViewModel().isGetThumbnailSuccess.collectLatest { isSuccess ->
                        loadingMsgBar?.hideMsgBar()
                        if (isSuccess) {
                            MainScope().launch {
                                // Matches the file by navIdx, while url below indexes the list by
                                // position.
                                var view = getViewModel().fileList?.find { it.navIdx == binding.blackBoxVideoPlayerViewModel?.currentVideoPosition?.value }?.thumnailView
                                // Falls back to index 0 when there is no current position.
                                val url =  getViewModel().fileList[binding.blackBoxVideoPlayerViewModel?.currentVideoPosition?.value ?: 0]?.thumnailView
                                Log.d("devlog", "loadThumbnailBitmap: before")
                                // The literal "empty" marks a file without a thumbnail. In that
                                // case the bundled drawable is shown instead.
                                if(url == "empty"){
                                    view = "resources:///" + R.drawable.android_robot
                                    Glide.with(this@BlackBoxVideoActivity2)
                                        .load(Uri.parse(view))
                                        .apply(
                                            RequestOptions()
                                                .transform(CenterCrop())
                                        )
                                        .into(binding.previewImageView)
                                }else{
                                    // Both memory and disk cache are skipped, so the thumbnail is
                                    // fetched again on every load.
                                    Glide.with(this@BlackBoxVideoActivity2)
                                        .asBitmap()
                                        .apply(
                                            RequestOptions()
                                                .error(R.drawable.loading_logo)
                                                .skipMemoryCache(true)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .transform(CenterCrop()))
                                        .load(view)
                                        .into(object :
                                            CustomTarget<Bitmap>(
                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                            ) {
                                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                                super.onLoadFailed(errorDrawable)

                                            }
                                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                                val deviceSize = getDeviceSize(applicationContext)
                                                val deviceWidth = deviceSize.width
                                                val deviceHeight = deviceSize.height
                                                val deviceRatio = deviceWidth.toFloat() / deviceHeight
                                                val targetRatio = 16f / 9f
                                                val realWidth: Int
                                                val realHeight: Int
                                                if(deviceRatio > targetRatio){
                                                    realHeight = deviceHeight
                                                    realWidth = realHeight.times((16f / 9f)).toInt()
                                                    Log.d("devlog", "updateLastBitmapPreviewLayout:  00")
                                                }else{
                                                    realWidth = deviceWidth
                                                    realHeight = realWidth.div((16f / 9f)).toInt()
                                                    Log.d("devlog", "updateLastBitmapPreviewLayout:  01")
                                                }
                                                // Scales to the same 16:9 box computed in
                                                // updateLastBitmapPreviewLayout.
                                                val scaledBitmap = resource.scaleBitmap(realWidth, realHeight, true)
                                                binding.blackBoxVideoLastBitmapPreview.setImageBitmap(scaledBitmap)
                                                binding.blackBoxVideoLastBitmapPreview.isVisible = true
                                            }
                                            override fun onLoadCleared(placeholder: Drawable?) {
                                            }
                                        })
                                }
                            }
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // binding is lateinit, and touching it before assignment throws.
                if (this@BlackBoxVideoActivity2::binding.isInitialized) {
                    launch {
                        binding.blackBoxVideoViewModelSrc?.removeVideoBtnVisibleLiveData?.observe(this@BlackBoxVideoActivity2) { visibility ->
                            binding.removeVideo.visibility = visibility
                        }
                    }
                }
            }
        }
    }

    /**
     * Releases the old texture and clears its listener, then turns zoom and the touch callback
     * back on.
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
        // When not in portrait, back leaves full size instead of exiting.
        if(!isPortDirection){ // 최대화
            fullsize { setClickval(false) }
        }else{
            lifecycleScope.launch { requestExit() }
        }
    }

    private suspend fun requestExit() {
        // exitRequested guards the exit, so repeated back presses start detach and stop only once.
        if (exitRequested) return
        exitRequested = true

        detachSurface()
        stopPlayer()
    }

    /**
     * Runs only once the view model reports exit. playerReleased is set before any work, so a
     * second call returns at once even while the first is still running.
     */
    internal suspend fun release(finishAfterRelease: Boolean = true) {
        Log.d("devlog", "release: ")
        if (!getViewModel().isExit()) return
        if (playerReleased) return
        playerReleased = true

        // The player teardown is capped at 3 s. On timeout the method still goes on to stopVOD and
        // finish.
        withTimeoutOrNull(3000) {
            withContext(Dispatchers.IO) {
                mMediaPlayer?.run {
                    vlcVout?.let {
                        if (it.areViewsAttached()) {
                            it.detachViews()
                        }
                    }
                    // surfaceDetached is shared with detachSurface and detachSurfaceBlocking, so
                    // this full detach runs only if neither of them ran first.
                    if (!surfaceDetached && vlcVout != null) {
                        surfaceDetached = true
                        setEventListener(null)
                        detachViews()
                        vlcVout!!.detachViews()
                    }

                    // An already released player is only dropped. The early return also skips
                    // System.gc.
                    if (isReleased) {
                        mMediaPlayer = null
                        return@withContext
                    }

                    if (isPlaying) {
                        stop()
                    }
                    mMediaPlayer = null
                }
                System.gc()
            }
        }
        // For menuType 4, stopVOD is not called.
        if (menuType != 4) {
            getViewModel().stopVOD()
        }
        Log.d("devlog", "release: end")
        if (finishAfterRelease) {
            delay(60)
            finish()
        }
    }

    /**
     * The flag is set before the detach, so a detach that hits DETACH_TIMEOUT_MS still counts as
     * done and is not retried here or in release.
     */
    internal suspend fun detachSurface() {
        if (surfaceDetached) return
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
            // Restores the interrupt status that join cleared, so the caller can still see it.
            // Whether or not it joined, the worker may still be running after this returns.
            Thread.currentThread().interrupt()
        }
    }

    /**
     * Three guards: nothing happens before exit, after release, or when a release is already
     * queued. Nothing in this class clears releaseScheduled, so at most one delayed release is
     * queued per activity.
     */
    private fun scheduleRelease(delayMs: Long = 200, finishAfterRelease: Boolean = true) {
        if (!getViewModel().isExit()) return
        if (playerReleased) return
        if (releaseScheduled) return
        releaseScheduled = true
        lifecycleScope.launch {
            delay(delayMs)
            release(finishAfterRelease)
        }
    }

}

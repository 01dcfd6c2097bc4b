package kr.vellebex.vueroid.ui.blackBoxVideo

import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kr.vellebex.data.db.DbAdapter
import kr.vellebex.data.model.BookmarkVO
import kr.vellebex.data.model.Video
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.VideoUtils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.Activity2BlackBoxVideoBinding
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IMedia

@AndroidEntryPoint
class BlackBoxVideoActivity2 : BaseCamDVRActivity(), ITouchZoom {

    private val format: DateFormat = SimpleDateFormat()
    var filePosition = 0
    var vListOBJ: ArrayList<Video>? = ArrayList<Video>()


    var useraction = false
    private lateinit var binding: Activity2BlackBoxVideoBinding

    var mMediaPlayer: MediaPlayer? = null

    private var libvlc: LibVLC? = null
    var mDb: DbAdapter? = null
    private var isDeleteAction = false
    private var media: IMedia? = null
    private var track = 0

    var last_m_time = 0
    var last_m_time_Cnt = 0
    var isnextmove = false

    @Volatile
    private var playerReleased = false

    @Volatile
    private var isMediaTransitioning = false

    // MediaPlayer 생명주기 작업(release/new) 직렬화
    private val playerMutex = Mutex()

    fun setBookMark(fileName: String) {
        viewModel.changeBookmark = true
        // This toggles the bookmark: one is added when none exists, otherwise it is removed.
        if (!mDb!!.getBookmarkFileStatus(fileName)) {
            val vo = BookmarkVO()
            // If the list lookup fails, the bookmark is still inserted with whatever fields were
            // set.
            try {
                vo.name = vListOBJ!![filePosition].filename
                vo.path = vListOBJ!![filePosition].thumbdata
                vo.status = "1"
            } catch (e: Exception) {
                e.printStackTrace()
            }

            mDb!!.insertBookmarkData(vo)
            binding.ivBlackBoxVideoBookmark.setImageDrawable(
                mCtx!!.resources.getDrawable(
                    R.drawable.ic_bookmark_on,
                    null
                )
            )
        } else {
            mDb!!.deleteBookMark(fileName)
            binding.ivBlackBoxVideoBookmark.setImageDrawable(
                mCtx!!.resources.getDrawable(
                    R.drawable.ic_bookmark,
                    null
                )
            )
        }
        isDeleteAction = true
    }

    fun changeBookmarkIcon(fileName: String) {
        if (mDb!!.getBookmarkFileStatus(vListOBJ!![filePosition].filename)) {
            binding.ivBlackBoxVideoBookmark.setImageDrawable(
                mCtx!!.resources.getDrawable(
                    R.drawable.ic_bookmark_on,
                    null
                )
            )
        } else {
            binding.ivBlackBoxVideoBookmark.setImageDrawable(
                mCtx!!.resources.getDrawable(
                    R.drawable.ic_bookmark,
                    null
                )
            )
        }
    }

    private fun updateVideoInfoView() {
        /**
         * media title
         */
        with(binding) {
            blackBoxVideoFileName?.text = vListOBJ!![filePosition].filename
            var ChCnt = VideoUtils.getChannelNum(blackBoxVideoFileName?.text.toString())
            //채널 갯수에 따른 채널 선택 영역 표시
            if (ChCnt == 2 || ChCnt == 3) {
                blackBoxVideoChannels?.visibility = View.VISIBLE
            } else {
                blackBoxVideoChannels?.visibility = View.GONE
            }
        }

        try {
            val simpleDateFormat =
                SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
            binding.blackBoxVideoDate?.text =
                format.format(simpleDateFormat.parse(vListOBJ!![filePosition].date.replace("_", "")))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    private fun changeLocalMedia() {
        // Playback setup runs on Default, and all view updates are switched to Main below.
        lifecycleScope.launch(Dispatchers.Default) {
            val preferences: E777SharedPreferences = pref
            preferences.addStringToList("seen_video_list", vListOBJ!![filePosition].filename)

            track = 1

            // The file is already marked as seen even when there is no player or LibVLC to play
            // it.
            val player = mMediaPlayer ?: return@launch
            val vlc = libvlc ?: return@launch

            val media =
                Media(
                    vlc,
                    Utils.sdCardPath(mCtx, pref) + vListOBJ!![filePosition].filename
                )

            media.setHWDecoderEnabled(true, true)
            media.addOption(":file-caching=400")
            media.addOption(":network-caching=$networkCach")
            player.media = media
            player.play()
            media.release()

            // 🔥 Main 스레드에서 작업
            withContext(Dispatchers.Main) {
                val title =
                    vListOBJ!![filePosition].filename

                // Checks only the last three characters, case-sensitively, so "MP4" does not
                // count. Speed and seek buttons are hidden unless the user has acted.
                if (title.substring(title.length - 3) == "mp4") {
                    if (!(useraction)) {
                        binding.blackBoxVideoBtnForward.visibility = View.GONE
                        binding.blackBoxVideoBtnFast.visibility = View.GONE
                        binding.blackBoxVideoBtnBackward.visibility = View.GONE
                        binding.blackBoxVideoBtnSlow.visibility = View.GONE
                    }
                }

                if (isEnterAutoPlay) {
                    binding.blackBoxVideoBtnPlay.isEnabled = false
                    // 로컬 음성 재생
                    playVoiceFile1(title)
                    // Cleared after the first use, so auto-play and the voice file run once per
                    // entry.
                    isEnterAutoPlay = false
                }

                updateVideoInfoView()
                changeBookmarkIcon(vListOBJ!![filePosition].filename)
                checkSoundState()
            }
        }
    }


    private fun changeVODMedia(isPlaying: Boolean = true) {
        lifecycleScope.launch {
            isMediaTransitioning = true
            // The mutex serializes release/new work, so two overlapping calls cannot interleave
            // stop, media swap and play on the same player.
            playerMutex.withLock {
                val player = mMediaPlayer ?: return@withLock
                // Skips the whole swap once the screen is exiting or the player is released. The
                // lock is still released normally.
                if (libvlc == null || viewModel.isExit() || playerReleased) return@withLock

                // 이전 미디어 정리는 IO 스레드에서 수행
                withContext(Dispatchers.IO) {
                    try {
                        player.stop()
                        // The old media is detached from the player before it is released, so the
                        // player never keeps a reference to a released Media.
                        val oldMedia = player.media
                        player.media = null
                        oldMedia?.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // 이전 미디어의 네이티브 파이프라인이 해제될 때까지 잠시 대기
                kotlinx.coroutines.delay(200)

                val vlc = libvlc
                // The activity may have exited, or the player been released or replaced, during
                // the IO work and the delay. Checking again here keeps new media off a stale or
                // released player.
                if (vlc == null || viewModel.isExit() || playerReleased || player != mMediaPlayer) return@withLock

                val m = Media(vlc, Uri.parse("rtsp://192.168.111.1:9010/vod"))
                m.setHWDecoderEnabled(true, true)
                // RTSP over TCP is requested only for device models whose name contains "4K".
                if (pref.deviceModel.contains("4K")) {
                    m.addOption(":rtsp-tcp")
                }
                m.addOption(":no-mediacodec-dr")

                // setMedia도 IO 스레드에서 수행 (native 호출)
                withContext(Dispatchers.IO) {
                    try {
                        player.setMedia(m)
                        if (isPlaying) {
                            player.play()
                        }
                    } finally {
                        // In finally, so the local Media is released even when setMedia or play
                        // throws.
                        m.release()
                    }
                }

                withContext(Dispatchers.Main) {
                    track = 1
                    if (isPlaying) {
                        changeVODMediaOnMain(this@BlackBoxVideoActivity2)
                    }
                }
            }
        }
    }


}

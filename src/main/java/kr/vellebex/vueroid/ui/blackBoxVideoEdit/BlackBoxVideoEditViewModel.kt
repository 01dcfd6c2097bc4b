/*
 * Prepares a recorded clip for trimming. On creation it clears a temp thumbnail folder, probes the
 * clip length with FFprobe and sets the edit range to the whole clip, then keeps range, play time
 * and selected track in one StateFlow. A track change seen through currentTrack reaches
 * onTrackChanged. On slow devices that runs FFmpeg frame extraction for the track's thumbnail
 * strip; on fast devices it emits a FastThumbnailRequest plus one cover frame. Per-track bitmap
 * lists act as a cache, and extractingTracks blocks a second concurrent run for the same track.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFprobeKit

import java.io.File

import kotlin.coroutines.resume

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

import kr.vellebex.data.model.Video
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.util.ThumbnailGenerator

class BlackBoxVideoEditViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * FFprobe gives the duration in seconds as text, which is converted to milliseconds, so
     * "12.345" becomes 12345. A missing path, missing field, unparsable value or thrown error all
     * give 0, and later waits on a positive duration then suspend until setDuration supplies one.
     */
    private fun fetchVideoDurationMs(): Long {
        val path = combinePath ?: return 0L
        return try {
            FFprobeKit.getMediaInformation(path)
                .mediaInformation?.duration?.toDoubleOrNull()?.let { (it * 1000).toLong() } ?: 0L
        } catch (e: Throwable) {
            Log.e("BlackBoxVideoEdit", "fetchVideoDurationMs 실패 path=$path", e)
            0L
        }
    }

    /**
     * FFmpeg writes JPEG frames into this folder and loadThumbnailBitmap reads them back; it is
     * assigned once in init.
     */
    private val thumbnailTempPath: String

    val combinePath: String? = savedStateHandle["combinePath"]


    /* thumbnail */
    var frontThumbnails = arrayListOf<Bitmap>()
    var rThumbnails = arrayListOf<Bitmap>()
    var rsThumbnails = arrayListOf<Bitmap>()
    /**
     * Holds the cache keys 0, 1 or 2 whose extraction coroutine is still running. When add returns
     * false, a second extraction of that track does not start.
     */
    private val extractingTracks = mutableSetOf<Int>()

    /**
     * There is no replay, so a list emitted while nothing collects is dropped. Null signals that
     * at least one frame failed.
     */
    private val _thumbnailBitmaps = MutableSharedFlow<List<Bitmap>?>()
    val thumbmailBitmaps = _thumbnailBitmaps.asSharedFlow()

    /* UI state */
    private val _editUiState = MutableStateFlow(
        EditUiState(
            video = savedStateHandle.get<Video>("vListOBJ"),
        )
    )
    var editUiState = _editUiState.asStateFlow()

    var isRepeat = false

    /**
     * This is a cold flow, so onTrackChanged runs only while something collects it. It fires once
     * for the initial track, then only when currentPlayTrack changes, not on play-time updates.
     */
    val currentTrack = editUiState
        .map { it.currentPlayTrack }
        .distinctUntilChanged()
        .onEach {
            onTrackChanged(it, _editUiState.value.currentPlayTime)
        }

    fun setEditStartTime(startTime: Int) {
        _editUiState.update { it.copy(start = startTime) }
    }

    fun setEditEndTime(endTime: Int) {
        _editUiState.update { it.copy(end = endTime) }
    }

    fun setEditTime(startTime: Int, endTime: Int) {
        _editUiState.update { it.copy(start = startTime, end = endTime) }
    }

    fun setDuration(duration: Long) {
        _editUiState.update { it.copy(duration = duration) }
    }

    fun setCurrentPlayTime(time: Long) {
        _editUiState.update { it.copy(currentPlayTime = time) }
    }

    fun setChannelChanged(value: Boolean) {
        _editUiState.update { it.copy(isChannelChanged = value) }
    }

    init {
        val utils = Utils
        val mE777SharedPreferences =
            E777SharedPreferences.getInstance(application.applicationContext)

        thumbnailTempPath = utils.sdCardTempPath(
            application.applicationContext,
            mE777SharedPreferences
        ) + "temp_thumbnail"

        // 폴더생성
        val tempFile = File(
            "${
                utils.sdCardTempPath(
                    application.applicationContext,
                    mE777SharedPreferences
                )
            }/temp_thumbnail"
        )
        if (!tempFile.exists()) tempFile.mkdirs()

        // 폴더 초기화 (썸네일 재사용 X)
        if (tempFile.isDirectory)
            // Only direct entries are deleted, so frames from an earlier screen never mix into the
            // name-sorted list that loadThumbnailBitmap builds.
            for (f in tempFile.list())  //상위폴더 파일 전체를 삭제
                File(tempFile, f).delete()

        val videoDurationMs = fetchVideoDurationMs()
        setDuration(videoDurationMs)
        // The trim range defaults to the full clip, so a 30.5 s clip gives start 0 and end 30500.
        setEditTime(0, videoDurationMs.toInt())
    }

    fun changeVideoTrack(track: Int) {
        viewModelScope.launch {
            _editUiState.update {
                it.copy(
                    currentPlayTrack = track,
                    isChannelChanged = true
                )
            }
        }
    }

    /**
     * Nothing happens without a combinePath. Slow mode fills the track's strip itself. Fast mode
     * hands the request to whoever collects fastThumbnailRequest, then emits a cover frame for
     * currentTimeMs.
     */
    fun onTrackChanged(track: Int, currentTimeMs: Long) {
        val path = combinePath ?: return

        viewModelScope.launch {
            if (!isFastMode) {   // 느린 폰 → 프레임 추출 방식
                extractFrameAtTime(track, path, thumbnailTempPath)
                return@launch
            }

            // This suspends until the duration is positive, so if probing returned 0 and nothing
            // calls setDuration, the coroutine never continues.
            val duration = editUiState
                .first { it.duration > 0L }
                .duration

            // 빠른 폰 → 썸네일 생성 요청
            _fastThumbnailRequest.emit(
                FastThumbnailRequest(
                    track = track,
                    path = path,
                    duration = duration
                )
            )

            getThumbnailAtTime(currentTimeMs)
        }
    }

    private val _fastThumbnailRequest = MutableSharedFlow<FastThumbnailRequest>()
    val fastThumbnailRequest = _fastThumbnailRequest.asSharedFlow()

    /**
     * This is an exact, case-sensitive match on the manufacturer string, and the var can be
     * overwritten to force either mode.
     */
    var isFastMode = listOf("samsung", "Google").contains(Build.MANUFACTURER)

    fun extractFrameAtTime(track: Int, videoPath: String, thumbnailPath: String) {

        val bitmaps = when (track) {
            0 -> frontThumbnails
            1 -> rThumbnails
            else -> rsThumbnails
        }
        val cacheKey = when (track) { 0, 1 -> track; else -> 2 }

        // A filled list is re-emitted as it is. An empty list with an extraction already in flight
        // does nothing, because the running job emits when it ends.
        if (bitmaps.isNotEmpty()) {
            viewModelScope.launch {
                _thumbnailBitmaps.emit(bitmaps)
            }
        } else if (extractingTracks.add(cacheKey)) {
            viewModelScope.launch {

                // wait until duration is ready
                val duration = editUiState
                    .first { it.duration > 0L }
                    .duration

                // The frame count grows with length. 1500 ms gives step 2 and gap 750, so times 0,
                // 750 and 1500. 30000 ms gives 3+4 = 7 and gap 4285, so eight times up to 29995.
                // 100000 ms gives 14, clamped to 8, with gap 12500 and nine times.
                val step = when {
                    duration < 2000L -> 2          // 2초 미만
                    duration < 5000L -> 3          // 5초 미만
                    else -> (kotlin.math.floor((duration / 10000).toDouble()) + 4).toInt()
                        .coerceIn(5, 8)
                }


                // TIME_POSITIONS (ms)
                val gap = duration / step

                // The gap is zero only when the duration is shorter than step, such as 1 ms, and a
                // zero step would make the range throw.
                if (gap <= 0L) return@launch
                val times = (0..duration step gap).toList()

                val jobs = times.map { time ->
                    async {
                        // The seek uses whole seconds, so in short clips several times give the
                        // same frame; 0 and 750 ms both seek to 0.
                        val timeInSeconds = time / 1000
                        // The millisecond time is zero-padded to six digits, so the name sort in
                        // loadThumbnailBitmap follows time order for times below 1000000 ms.
                        val index = String.format("%06d", time)

                        var cmd = ""
                        cmd = when (track) {
                            // Each branch maps the track's video stream by index, where the
                            // trailing ? makes the mapping optional. It then scales to 640x360,
                            // drops audio and uses JPEG quality 31, the coarsest setting.
                            0 -> {
                                " -ss $timeInSeconds " +
                                        "-i $videoPath " +
                                        "-map 0:v:0? " +
                                        "-frames:v 1 " +
                                        "-vf scale=640:360 " +
                                        "-an -q:v 31 " +
                                        "$thumbnailPath/front_thumbnail${index}.jpg"
                            }

                            1 -> {
                                " -ss $timeInSeconds " +
                                        "-i $videoPath " +
                                        "-map 0:v:1? " +
                                        "-frames:v 1 " +
                                        "-vf scale=640:360 " +
                                        "-an -q:v 31 " +
                                        "$thumbnailPath/n2_r_thumbnail${index}.jpg"
                            }

                            else -> {
                                " -ss $timeInSeconds " +
                                        "-i $videoPath " +
                                        "-map 0:v:2? " +
                                        "-frames:v 1 " +
                                        "-vf scale=640:360 " +
                                        "-an -q:v 31 " +
                                        "$thumbnailPath/n2_rs_thumbnail${index}.jpg"
                            }
                        }
                        Log.d("devuser", "loadRThumbnail: $cmd")

                        // suspendCancellableCoroutine 기반 대기
                        suspendCancellableCoroutine<Boolean> { continuation ->
                            FFmpegKit.executeAsync(cmd) { session ->
                                Log.d("devuser", "loadRThumbnail: $session")
                                // The FFmpeg callback resumes the coroutine. All asyncs start
                                // together, so the sessions run in parallel, and each job yields
                                // true only on a success return code.
                                continuation.resume(session.returnCode.isValueSuccess)
                            }
                        }
                    }
                }

                // 모든 작업이 완료될 때까지 대기
                val results = jobs.awaitAll()

                // 모든 결과가 성공인지 확인
                if (results.all { it }) {
                    // 모든 프레임 추출 성공
                    bitmaps.addAll(loadThumbnailBitmap(track, thumbnailPath))
                    // The same cache list is filled and emitted, so later calls take the
                    // isNotEmpty branch. After a failure the cache stays empty and the next call
                    // retries. invokeOnCompletion frees the key after success, failure or
                    // cancellation.
                    _thumbnailBitmaps.emit(bitmaps)
                } else {
                    // 하나 이상 실패
                    _thumbnailBitmaps.emit(null)
                }
            }.invokeOnCompletion { extractingTracks.remove(cacheKey) }
        }
    }

    /**
     * Every file whose name contains the track prefix is decoded in name order, and a null
     * listFiles result gives an empty list. The prefixes never overlap, since n2_r_thumbnail is
     * not a substring of n2_rs_thumbnail.
     */
    private fun loadThumbnailBitmap(track: Int, thumbnailPath: String): kotlin.collections.List<Bitmap> {
        val trackName = when (track) {
            0 -> "front_thumbnail"
            1 -> "n2_r_thumbnail"
            else -> "n2_rs_thumbnail"
        }

        File(thumbnailPath).run {
            return listFiles()
                ?.filter { it.name.contains(trackName) }
                ?.sortedBy { it.name }
                ?.map { BitmapFactory.decodeFile(it.path) }
                ?: emptyList()
        }
    }

    /* seekbar thumbnail */
    val thumbnailGenerator = ThumbnailGenerator()

    private val _thumbnailCover = MutableSharedFlow<Bitmap?>()
    val thumbnailCover = _thumbnailCover.asSharedFlow()

    /**
     * The track is read at call time, not when the coroutine runs, and whatever bitmap or null the
     * generator returns for that time is emitted.
     */
    fun getThumbnailAtTime(time: Long) {
        val track = editUiState.value.currentPlayTrack
        val path = combinePath ?: return
        viewModelScope.launch {
            _thumbnailCover.emit(
                thumbnailGenerator.getBitmapAtTime(path, track, time)
            )
        }
    }

}

/*
 * Builds a list of evenly spaced thumbnail timestamps for one video track and publishes it through
 * a StateFlow. Separately, it decodes a single frame near a requested time straight onto a
 * Surface. displayFrameAtTime creates its own MediaExtractor and MediaCodec decoder on each call,
 * seeks, feeds samples until the first decoded output buffer is rendered, then stops and releases
 * both. A Mutex makes calls to displayFrameAtTime run one at a time. getMediaFormat and
 * getSupportedSize rebuild a track format with its width and height clamped to what the decoder
 * supports.
 */
package kr.vellebex.vueroid.util.thumbnailView

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.Log
import android.view.Surface
import kotlin.math.floor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kr.vellebex.vueroid.ui.blackBoxVideoEdit.ThumbnailState

class ThumbnailViewModel {
    val TAG = "BlackBoxVideoEditViewModel"

    private val _thumbnailState = MutableStateFlow<List<ThumbnailState>>(emptyList())
    val thumbnailState: StateFlow<List<ThumbnailState>> = _thumbnailState.asStateFlow()
    var startTime1 = 0L
    /**
     * Passed to dequeueInputBuffer and dequeueOutputBuffer, which take microseconds, so each
     * dequeue waits up to 10 ms.
     */
    private val decodeTimeoutUs = 10_000L
    /**
     * Compared with differences of System.currentTimeMillis in the decode loop, so it limits that
     * loop to about 1000 ms.
     */
    private val thumbnailTimeoutUs = 1000

    /**
     * Shared by every call of displayFrameAtTime, so a second caller suspends until the first has
     * released its decoder and extractor.
     */
    private val codecMutex = Mutex()

    fun startThumbnailExtraction(track : Int, videoPath : String, videoDuration : Long){
        // Picks the gap between thumbnails from the duration. For example, 3000 gives 3000 / 3 =
        // 1000, so the timestamps are 0, 1000, 2000 and 3000. For 60000, raw is 4 + 6 = 10, which
        // is coerced to 8, giving a step of 7500 and 9 timestamps. A duration of 0 or 1 gives a
        // step of 0, which Kotlin's step rejects with IllegalArgumentException.
        val step = when {
            videoDuration < 2_000L -> videoDuration / 2
            videoDuration < 5_000L -> videoDuration / 3
            else -> {
                val raw = 4 + floor((videoDuration / 10_000).toDouble()).toInt()
                videoDuration / raw.coerceIn(5, 8)
            }

        }

        val thumbnails = mutableListOf<ThumbnailState>()
        // The range includes videoDuration itself, so the last timestamp can equal the duration
        // when the step divides it evenly.
        for (t in 0..videoDuration step step) {
            thumbnails.add(
                ThumbnailState(
                    thumbnailTimeStamp = t,
                    track = track,
                    videoPath = videoPath
                )
            )
        }

        // Replaces the whole published list rather than appending to it.
        _thumbnailState.update {
            thumbnails
        }
    }

    suspend fun displayFrameAtTime(
        surface: Surface,
        videoPath: String,
        track: Int,
        time: Long
    ): Boolean {
        // Only one decoder at a time
        codecMutex.withLock {
            var result = false
            val extractor = MediaExtractor()
            val format: MediaFormat
            val decoder: MediaCodec
            // On a setup failure only the extractor exists, so only it is released. The exception
            // is then rethrown, so the caller sees it instead of a false result.
            try {
                extractor.setDataSource(videoPath)

                // 2. 비디오 트랙 선택
                extractor.selectTrack(track)
                format = extractor.getTrackFormat(track)
                val mimeType = format.getString(MediaFormat.KEY_MIME) ?: throw IllegalStateException("MIME 타입을 찾을 수 없습니다")

                decoder = MediaCodec.createDecoderByType(mimeType)
            } catch (e: Throwable) {
                try { extractor.release() } catch (re: Exception) { Log.e("TAG", "extractor.release() 실패: ${re.message}") }
                throw e
            }
            // Exceptions from here on are printed and leave result false. The finally block always
            // releases the decoder and the extractor.
            try{
                Log.d(TAG, "format : $format")
                if (!surface.isValid) {
                    Log.e("SurfaceCheck", "Surface is null or not valid")
                } else {
                    Log.d("SurfaceCheck", "Surface is ready to use")
                }
                if (surface.isValid) {
                    decoder.configure(format, surface, null, 0)
                } else {
                    // A plain Throwable is not an Exception, so the catch below skips it. The
                    // finally block still runs, and the Throwable propagates to the caller.
                    throw Throwable("Surface is not valid")
                }

                // Converts milliseconds to the microseconds that MediaExtractor uses; for example,
                // 2500 becomes 2_500_000.
                val seekTime = time * 1000
                // Decoding starts at the sync sample closest to seekTime, so the frame shown is
                // the first output from that point and not necessarily the exact requested time.
                extractor.seekTo(seekTime, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                Log.d(TAG, "실제 디코딩 시작 위치 = ${extractor.sampleTime}")

                decoder.start()

                val startTime = System.currentTimeMillis()
                // Stops after the first rendered frame or when the time limit runs out, whichever
                // comes first.
                while (!result && System.currentTimeMillis() - startTime < thumbnailTimeoutUs) {

                    var eosSent = false
                    val inputBufferIndex = decoder.dequeueInputBuffer(decodeTimeoutUs)
                    if (inputBufferIndex >= 0) {
                        Log.d(TAG, "dequeueInputBuffer = $inputBufferIndex, seekTo = $seekTime")
                        val inputBuffer = decoder.getInputBuffer(inputBufferIndex)!!
                        val sampleSize = extractor.readSampleData(inputBuffer, 0)
                        // readSampleData returns a negative value once the track has no more
                        // samples. In that case an end-of-stream buffer is queued instead.
                        if (sampleSize > 0) {
                            Log.d(TAG, "displayFrameAtTime: sampleSize = $sampleSize, time = ${extractor.sampleTime}")
                            decoder.queueInputBuffer(
                                inputBufferIndex,
                                0,
                                sampleSize,
                                extractor.sampleTime,
                                0
                            )
                            extractor.advance()
                        } else {
                            decoder.queueInputBuffer(
                                inputBufferIndex,
                                0,
                                0,
                                0,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM
                            )
                        }

                        val bufferInfo = MediaCodec.BufferInfo()
                        // Tried once after each input. Negative results, such as a timeout or a
                        // format change, are ignored, and the loop feeds more input.
                        val outputIndex = decoder.dequeueOutputBuffer(bufferInfo, decodeTimeoutUs)
                        if (outputIndex >= 0) {
                            Log.d(
                                TAG,
                                "displayFrameAtTime: outputIndex = $outputIndex, bufferInfo = $bufferInfo"
                            )
                            result = true
                            // Passing true renders this buffer to the configured Surface before it
                            // is returned to the codec.
                            decoder.releaseOutputBuffer(outputIndex, true)
                            // Signals end of stream after the frame is shown; this happens only if
                            // an input buffer frees up within the timeout.
                            val finalIndex = decoder.dequeueInputBuffer(decodeTimeoutUs)
                            if (finalIndex >= 0) {
                                decoder.queueInputBuffer(
                                    finalIndex,
                                    0,
                                    0,
                                    0,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                                )
                                Log.d(TAG, "displayFrameAtTime: EOS 전달 완료")
                                eosSent = true
                            }
                        }
                    }
                    if (!eosSent) {
                        continue
                    }

                }
            } catch (e: Exception){
                e.printStackTrace()
            } finally {
                // Each step has its own try, so a failure in stop does not skip releasing the
                // decoder or the extractor.
                try { decoder.stop() } catch (e: Exception) { Log.e("TAG", "decoder.stop() 실패: ${e.message}") }
                try { decoder.release() } catch (e: Exception) { Log.e("TAG", "decoder.release() 실패: ${e.message}") }
                try { extractor.release() } catch (e: Exception) { Log.e("TAG", "extractor.release() 실패: ${e.message}") }
            }
            Log.d(TAG, "displayFrameAtTime result: $result")
            return result
        }
    }

    private fun getMediaFormat(
        extractor: MediaExtractor,
        decoder: MediaCodec,
        videoPath: String,
        track: Int,
        mime: String
    ): MediaFormat {
        // Reads track 0 whatever track is passed, then overwrites its width and height with the
        // supported size.
        val format = extractor.getTrackFormat(0)
        val size = getSupportedSize(format, decoder, mime)
        val resultWidth = size[0]
        val resultHeight = size[1]
        format.setInteger(MediaFormat.KEY_WIDTH, resultWidth)
        format.setInteger(MediaFormat.KEY_HEIGHT, resultHeight)
        return format
    }

    private fun getSupportedSize(
        format: MediaFormat,
        decoder: MediaCodec,
        mime : String
    ): Array<Int> {
        val codecInfo = decoder.codecInfo
        val caps = codecInfo.getCapabilitiesForType(mime)
        val encCaps = caps.videoCapabilities
        var resultWidth = format.getInteger(MediaFormat.KEY_WIDTH)
        var resultHeight = format.getInteger(MediaFormat.KEY_HEIGHT)

        // Clamps only when either dimension falls outside the codec's range. For example, with
        // supported widths of 176 to 1920, a width of 3840 becomes 1920.
        if (!encCaps.supportedWidths.contains(resultWidth) || !encCaps.supportedHeights.contains(resultHeight)) {
            Log.d(TAG, "Encoder can't deal with $resultHeight x $resultWidth")

            // Clamp resolution to what the codec supports.
            val clampWidth = encCaps.supportedWidths.clamp(resultWidth)
            val clampHeight = encCaps.supportedHeights.clamp(resultHeight)

            Log.d(TAG, "Clamped to supported resolution: $clampWidth x $clampHeight")
            resultWidth = clampWidth
            resultHeight = clampHeight
        }

        // Index 0 holds the width and index 1 the height, which matches what getMediaFormat reads.
        return arrayOf(resultWidth,  resultHeight)
    }
}

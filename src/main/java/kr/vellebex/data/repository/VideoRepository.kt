/*
 * Lists, deletes, streams and downloads videos, both from the phone's own video folder and from a
 * connected device reached through deviceConnectRepository.service. Local listing scans the video
 * folder, pairs each file with a thumbnail (making one with FFmpeg when none exists) and reads
 * bookmark state from the database. Remote calls throw a bare Throwable when no service is
 * present; getFileList, deleteAll and startVOD wrap that and other errors in a Result, while
 * deleteVideo and downloadVideo let them escape. Downloads stream each body to a temporary file
 * while emitting percent progress, then hand the file to CustomDownload for the gallery copy.
 * Filename parsing expects at least four underscore-separated fields.
 */
package kr.vellebex.data.repository

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.arthenica.ffmpegkit.FFmpegKit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kr.vellebex.data.db.DbAdapter
import kr.vellebex.data.model.DownloadProgress
import kr.vellebex.data.model.DownloadStatus
import kr.vellebex.data.model.Video
import kr.vellebex.data.model.VideoListVO
import kr.vellebex.data.utils.CustomDownload
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.Utils.isVideo
import kr.vellebex.data.utils.mediaFolderUpdate
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.resume

class VideoRepository(
    private val context: Context,
    private val deviceConnectRepository: DeviceConnectRepository,
    private val settingRepository: SettingRepository
) {
    suspend fun getLocalVideos(): List<Video> {
        Log.d("devtrace", "getLocalVideos: 시작")
        val dbAdapter = DbAdapter(context)
        val videoPath = Utils.getVideoPath(context)
        val thumbnailPath = Utils.getThumbnailPath(context)
        val list = arrayListOf<Video>()
        // The database is opened before the scan and closed in the finally block, so it is
        // released even when a malformed filename throws partway through.
        dbAdapter.open()
        try {
        val bookmarkStatus = dbAdapter.getBookmarkStatus()
        // Only names passing isVideo are kept; files are visited in sorted path order, but the
        // result is sorted by date again at the end.
        File(videoPath).listFiles()?.sorted()?.onEachIndexed { index, film ->
            if (film.name.isVideo().not()) return@onEachIndexed
            // For "a_b_c_d.mp4" this gives date "a_b", date_yyyymmdd "a" and camera "d.mp4" (the
            // extension stays). A name with fewer than four fields throws
            // IndexOutOfBoundsException out of the whole listing.
            val fileNames = film.name.split(Regex("_")).toTypedArray<String>()
            // A file counts as bookmarked only if some bookmark row has the same name and status
            // "1".
            val isBookmarked = bookmarkStatus.any { it.name == film.name && it.status == "1" }
            // Matching strips "_thumbnail.jpg" from the thumbnail name and ".mp4" from the video
            // name, so "x.mp4" pairs with "x_thumbnail.jpg". The thumbnail folder is listed again
            // for each video.
            val foundThumbnail: File? = File(thumbnailPath).listFiles()
                ?.find { it.name.replace("_thumbnail.jpg", "") == film.name.replace(".mp4", "") }
            // When no thumbnail exists, one is generated; a failed FFmpeg run yields null, so
            // thumbFile can be null.
            val thumbnailFile = foundThumbnail?.path ?: run {
                makeThumbnail(film.name)
            }
            list.add(
                Video(
                    filename = film.name,
                    thumbdata = videoPath + film.name,
                    thumbFile = thumbnailFile,
                    date = fileNames[0] + "_" + fileNames[1],
                    camera = fileNames[3],
                    date_yyyymmdd = fileNames[0],
                    is_new = getFileDate(film),
                    is_bookmark = isBookmarked
                )
            )
        }
        } finally {
            dbAdapter.close()
        }
        // The date field is a plain string, so the order is lexicographic.
        return list.sortedBy { it.date }
    }

    /**
     * Deletes one at a time; a missing service or failing call throws straight to the caller, and
     * files already deleted stay deleted.
     */
    suspend fun deleteVideo(path: String, videos: List<Video>) {
        videos.forEach { video ->
            val service = deviceConnectRepository.service ?: throw Throwable()
            service.deleteFile(
                mapOf("path" to path, "name" to video.filename)
            )
        }
    }

    /**
     * Same loop as deleteVideo but inside runCatching, so the first failure stops the loop and
     * becomes a failed Result.
     */
    suspend fun deleteAll(videos: VideoListVO): Result<Unit> =
        runCatching {
            videos.list.forEach { video ->
                val service = deviceConnectRepository.service ?: throw Throwable()
                service.deleteFile(
                    mapOf(
                        "path" to videos.path,
                        "name" to video.filename
                    )
                )
            }
        }

    suspend fun getFileList(type: Int): Result<VideoListVO> =
        runCatching {
            val service = deviceConnectRepository.service ?: throw Throwable()
            val videoList = service.getFileList(
                mapOf(
                    "type" to type.toString(),
                    "thumb" to "0"
                )
            )
            // Each device entry gets an .mp4 name and date fields parsed like local files; the
            // list is then sorted by date.
            videoList.copy(
                list = videoList.list.map { video ->
                    val index = video.filename.lastIndexOf('.')
                    // "a_b_c_d.avi" becomes "a_b_c_d.mp4"; a name without any dot gets an empty
                    // string.
                    val mp4Filename = if (index >= 0) video.filename.substring(0, index) + ".mp4" else ""
                    val fileNames = video.filename.split(Regex("_")).toTypedArray<String>()
                    video.copy(
                        filenameMp4 = mp4Filename,
                        date = fileNames[0] + "_" + fileNames[1],
                        camera = fileNames[3],
                        date_yyyymmdd = fileNames[0]
                    )
                }.sortedBy { it.date }
            )
        }

    /**
     * Asks the device to stream the file, with transcoding taken from the current quality setting;
     * the other parameters are fixed.
     */
    suspend fun startVOD(path: String, filename: String): Result<Unit> =
        runCatching {
            val service = deviceConnectRepository.service ?: throw Throwable()
            service.startRecordVod(
                mapOf(
                    "path" to path,
                    "name" to filename,
                    "mount" to "vod",
                    "port" to "9010",
                    "ipaddress" to "224.1.1.1",
                    "video" to "1",
                    "audio" to "1",
                    "transcoding" to settingRepository.getQuality().qualityValue
                )
            )
        }

    /**
     * Grabs one frame at time zero into "<name>_thumbnail.jpg" in the thumbnail folder; "-y"
     * overwrites an existing file. Returns the path on success, otherwise null.
     */
    private suspend fun makeThumbnail(filename: String): String? {
        val thumbnailName = filename.replace(".mp4", "_thumbnail.jpg")
        val thumbnailPath = Utils.getThumbnailPath(context)
        val command = arrayOf(
            "-y",
            "-i",
            Utils.getVideoPath(context) + filename,
            "-ss",
            "00:00:00",
            "-frames:v",
            "1",
            "$thumbnailPath$thumbnailName"
        )

        return if (loadFFMpegBinary(command).isSuccess) thumbnailPath + thumbnailName else null
    }

    /**
     * Bridges FFmpegKit's asynchronous callback into a suspend call: the coroutine stays suspended
     * until the session callback resumes it with success or failure.
     */
    private suspend fun loadFFMpegBinary(command: Array<String>): Result<Unit> =
        suspendCancellableCoroutine { continuation ->

            try {
                // The arguments are joined into one space-separated command string before
                // execution.
                FFmpegKit.executeAsync(TextUtils.join(" ", command)) { session ->
                    if (session.returnCode.isValueSuccess) {
                        continuation.resume(Result.success(Unit))
                    } else {
                        continuation.resume(
                            Result.failure(
                                Throwable("FFmpeg execution failed with return code: $session")
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * Videos are downloaded one after another; each emission carries the filename, the 1-based
     * position and the total count.
     */
    fun downloadVideo(path: String, videos: List<Video>, downloadType: Int): Flow<DownloadProgress> =
        channelFlow {
            videos.forEach { video ->
                Log.d("devtrace", "downloadVideo: ${isActive}")
                // With no service, the throw ends the flow with that exception for the collector.
                val service = deviceConnectRepository.service ?: throw Throwable()
                val response = service.fileDownload(
                    mapOf("path" to path, "name" to video.filename)
                )
                saveFile(response, video.filename, downloadType).collect {
                    // For the third of five videos, index is 3 and the total is 5.
                    val index = videos.indexOf(video) + 1
                    // COMPLETED is reported only when the last video reaches 100; earlier videos
                    // reaching 100 stay DOWNLOADING. A null from saveFile becomes FAILED with
                    // progress 0.
                    if (videos.last() == video && it == 100) {
                        send(
                            DownloadProgress(
                                video.filename,
                                index,
                                videos.size,
                                it,
                                DownloadStatus.COMPLETED
                            )
                        )
                    } else {
                        send(
                            DownloadProgress(
                                video.filename,
                                index,
                                videos.size,
                                it ?: 0,
                                if (it == null) DownloadStatus.FAILED else DownloadStatus.DOWNLOADING
                            )
                        )
                    }
                }
            }
        }

    /**
     * Returns true only for files modified less than an hour ago whose name is not in the
     * "seen_video_list" preference.
     */
    private fun getFileDate(file: File): Boolean {
        var isRecent = false
        var isSeen = false
        try {
            val currentTime = Calendar.getInstance().timeInMillis
            val lastModTime = Calendar.getInstance().apply {
                time = Date(file.lastModified())
            }
            // Integer division truncates: 59 minutes gives 0 (recent), 61 minutes gives 1 (not
            // recent).
            val diffInHours = ((currentTime - lastModTime.timeInMillis) / (1000 * 60 * 60)).toInt()
            isRecent = diffInHours < 1 && file.exists()

            val savedFiles = E777SharedPreferences
                .getInstance(context)
                .getStringList("seen_video_list")
            // If the stored list is null, the exception is caught after isRecent was already set,
            // so the result then depends on the time check alone.
            isSeen = savedFiles!!.any { it == file.name }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isRecent && !isSeen
    }

    /**
     * Emits 0 at start, then percentages, and null on any failure; runs on the IO dispatcher.
     */
    private fun saveFile(
        body: ResponseBody,
        filename: String,
        downloadType: Int
    ): Flow<Int?> = channelFlow<Int?> {
        launch(Dispatchers.IO) {
            send(0)    // start

            val fileName = filename.replace(".avi", "")
            val fileNames = fileName.split(Regex("_")).toTypedArray<String>()
            // ".avi" is removed before splitting, so "a_b_c_d.avi" gives the temporary name
            // "a_b_PHONE_d.avi".
            val thumbName = fileNames[0] + "_" + fileNames[1] + "_PHONE_" + fileNames[3] + ".avi"
            val sharedPreferences = E777SharedPreferences.getInstance(context)
            val path =
                Utils.sdCardTempPath(context, sharedPreferences)
            try {
                val file = File(path)
                if (!file.exists()) {
                    file.mkdirs()
                }
                val tempFile = File("$path$thumbName")

                var inputStream: InputStream? = null
                var outputStream: OutputStream? = null
                try {
                    inputStream = body.byteStream()
                    outputStream = FileOutputStream(tempFile)
                    // Reads in 1 MiB chunks; progress is sent once per chunk.
                    val buffer = ByteArray(1024 * 1024)
                    var bytesRead = 0
                    var totalRead = 0
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        // 아직 다 끝난 게 아닌데 코루틴이 취소됨
                        if (!isActive) {
                            // This IOException is caught by the inner catch, which removes
                            // the temp file.
                            throw IOException("Download cancelled")
                        }
                        outputStream.write(buffer, 0, bytesRead)
                        totalRead += bytesRead

                        // 진행 정보 업데이트
                        if (body.contentLength() > 0) {
                            // Example: 512 KiB read out of 2 MiB gives 25. The float is truncated
                            // toward zero.
                            val totalProgress = ((totalRead.toFloat() * 100) / body.contentLength()).toLong().toInt()
                            send(totalProgress)
                        }
                    }
                    // With no known length, 100 is sent once the whole body is read.
                    if (body.contentLength() <= 0) send(100)
                    outputStream.flush()
                    // The temporary file is deleted only after the gallery copy succeeds; on
                    // failure it is kept and null is sent.
                    if (downFileToSDCard(path, thumbName, downloadType).isSuccess) {
                        Utils.deleteFile(path + thumbName)
                    } else {
                        send(null) // saveFile()에서 발생하는 에러와 downFileToSDCard()에서 발생하는 에러 구분 필요
                    }
                } catch (e: IOException) {
                    // 복사 중 입출력 오류는 임시 파일을 지우고 알림
                    tempFile.delete()
                    send(null)
                } finally {
                    // Both streams are closed whether the copy finished, was cancelled or failed.
                    inputStream?.close()
                    outputStream?.close()
                }
            } catch (e: IOException) {
                // Catches IO failures outside the stream copy, such as while creating the folder.
                send(null)
            }
        }
    }

    /**
     * Copies the finished temporary file into the gallery folders through CustomDownload and
     * suspends until its callback reports the outcome.
     */
    private suspend fun downFileToSDCard(
        originPath: String,
        fileName: String,
        channelNum: Int
    ): Result<Unit> = suspendCancellableCoroutine { continuation ->
        val movePath = Utils.sdCardPath(context, E777SharedPreferences.getInstance(context))
        // The movies path is optional; its folder is created only when a path is returned.
        val moviesPath = Utils.getSdCardMoviesPath(context, E777SharedPreferences.getInstance(context))
        var file = File(movePath)
        if (!file.exists()) {
            file.mkdirs()
        }
        if (moviesPath != null) {
            file = File(moviesPath)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        CustomDownload().fileDownToGallery(
            context,
            originPath,
            fileName,
            movePath,
            moviesPath,
            channelNum,
            channelNum
        ) { success, path, scanFileName ->
            if (success) {
                // 갤러리 폴더 업데이트
                context.mediaFolderUpdate(scanFileName)

                // The media scan runs before resuming, so the gallery update is requested before
                // the download is reported as done.
                continuation.resume(Result.success(Unit))
            } else {
                continuation.resume(Result.failure(IOException("Download failed")))
            }
        }
    }

}

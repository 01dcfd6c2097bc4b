/*
 * Downloads a voice pack from a URL given in the input data, saves it under the voice pack
 * directory, extracts it when the filename contains ".zip", and stores the resulting path in
 * preferences. doWork switches to an available network, streams download states through saveFile,
 * publishes Downloading progress, and waits for the first state that is not Downloading. Whether
 * that succeeds or fails, it then reconnects the network and calls keepAlive before turning the
 * state into a WorkManager result.
 */
package kr.vellebex.data.work

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipFile

import kotlin.collections.iterator
import kotlin.sequences.asSequence

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import kr.vellebex.data.model.FileDownloadState
import kr.vellebex.data.network.FirmwareApiService
import kr.vellebex.data.repository.DeviceConnectRepository
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.NetworkManager
import kr.vellebex.data.utils.saveFile
import kr.vellebex.data.utils.Utils

class VoicePackDownloadWork @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted workerParameters: WorkerParameters,
    internal val pref: E777SharedPreferences,
    private val deviceConnectRepository: DeviceConnectRepository,
    private val firmwareService: FirmwareApiService
) : CoroutineWorker(context, workerParameters) {

    /**
     * Keys for input data (URL, filename, notification text), progress data and the output path,
     * shared with whoever enqueues and observes this work.
     */
    object FileDownloadKey {
        const val KEY_URL = "key_url"
        const val KEY_VERSION = "key_version"
        const val KEY_FILENAME = "key_filename"
        const val KEY_PROGRESS = "key_progress"
        const val KEY_RESULT_FILE_PATH = "key_result_file_path"
        const val KEY_NOTIFICATION_TITLE = "key_notification_title"
        const val KEY_NOTIFICATION_TEXT = "key_notification_text"
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val title = inputData.getString(FileDownloadKey.KEY_NOTIFICATION_TITLE) ?: ""
        val text = inputData.getString(FileDownloadKey.KEY_NOTIFICATION_TEXT) ?: ""
        // The notification id is fixed at 1, so every run of this worker reuses the same
        // foreground notification.
        return ForegroundInfo(
            1,
            WorkForegroundNotification.getNotification(context, title, text)
        )
    }

    /**
     * runCatching turns any throw into a failed Result, and the following let block runs on both
     * the success and failure paths.
     */
    override suspend fun doWork()= runCatching {
        NetworkManager.switchToAvailableNetwork(context)
        // A missing URL or filename throws here, which ends as Result.failure().
        val url = inputData.getString(FileDownloadKey.KEY_URL) ?: throw Throwable()
        val filename = inputData.getString(FileDownloadKey.KEY_FILENAME) ?: throw Throwable()
        // For example, filename "pack.zip" gives "<voice pack dir>/pack.zip".
        val destinationPath = File(Utils.sdCardVoicePackPath(context) + "/" + filename).path

        Log.d("devtag", "doWork: destinationPath $destinationPath")
        firmwareService.downloadFirmwareFile(url)
            .saveFile(destinationPath)
            .onEach { fileDownloadState ->
                if (fileDownloadState is FileDownloadState.Downloading) {
                    // Only Downloading states publish progress; they are then filtered out, so
                    // first() waits for a finished or other terminal state.
                    setProgress(
                        Data.Builder()
                            .putInt(
                                FileDownloadKey.KEY_PROGRESS,
                                fileDownloadState.progress
                            )
                            .build()
                    )
                }
            }
            .filter { it !is FileDownloadState.Downloading }
            .map { fileDownloadState ->
                when (fileDownloadState) {
                    //압축 파일 해제 경로로 변경해주기
                    is FileDownloadState.Finished -> {
                        // This is a substring check, so a name like "a.zip.bak" is also extracted.
                        val resultPath = if (filename.contains(".zip"))
                            // unzip deletes the archive and returns the last extracted file's
                            // path, or null if the archive holds no files; that value is what gets
                            // saved and reported.
                            unzip(destinationPath)
                        else
                            destinationPath
                        pref.setVoicePath(resultPath)

                        FileDownloadState.Finished(resultPath)
                    }
                    else -> fileDownloadState
                }
            }
            .catch {
                // Upstream errors are printed but nothing is emitted, so the flow completes empty
                // and first() throws NoSuchElementException, which runCatching turns into failure.
                it.printStackTrace()
            }
            .first()
    }.let {
        // This runs after success and failure alike, so the network and device connection are
        // restored even when the download fails.
        NetworkManager.reconnectNetwork(context)
        deviceConnectRepository.keepAlive()
        it.fold(
            onSuccess = {
                if (it is FileDownloadState.Finished) {
                    Result.success(
                        Data
                            .Builder()
                            .putString(
                                FileDownloadKey.KEY_RESULT_FILE_PATH,
                                it.downloadedFilePath
                            )
                            .build()
                    )
                } else {
                    // Any terminal state other than Finished is reported as failure with no output
                    // data.
                    Result.failure()
                }
            },
            onFailure = {
                it.printStackTrace()
                Result.failure()
            }
        )
    }


    /**
     * Extracts every entry into the voice pack directory, skipping entries that resolve outside
     * it, then always deletes the archive.
     */
    private fun unzip(destinationPath: String): String?{
        val zip = ZipFile(destinationPath)
        var resultPath: String? = null

        try {
            zip.entries().asSequence().forEach { entry ->
                val entryDestination = File(Utils.sdCardVoicePackPath(context), entry.name)
                // Skip entries whose path would escape the voice pack directory
                val baseDirectory = File(Utils.sdCardVoicePackPath(context)).canonicalPath + File.separator
                // The trailing separator keeps a sibling such as "<dir>X/file" from passing the
                // prefix test; an entry named "../x" resolves above the base and is skipped.
                if (!entryDestination.canonicalPath.startsWith(baseDirectory)) {
                    return@forEach
                }
                if (entry.isDirectory) {
                    entryDestination.mkdirs()
                } else {
                    entryDestination.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { input ->
                        BufferedOutputStream(FileOutputStream(entryDestination)).use { output ->
                            input.copyTo(output)
                        }
                    }
                    // Only regular files update this, so the last file written wins; it stays null
                    // if the archive has no file entries. A failed extraction is rethrown.
                    resultPath = entryDestination.path
                }
            }

        }catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            // Runs even when extraction throws, so the zip is closed and the archive removed; a
            // failed delete is only printed, not thrown.
            zip.close()

            val file = File(destinationPath)
            if (file.exists()) {
                val deleted = file.delete()
                if (deleted) {
                    println("File $destinationPath deleted successfully")
                } else {
                    println("Failed to delete the file $destinationPath")
                }
            } else {
                println("File $destinationPath does not exist")
            }
        }
        return resultPath
    }
}

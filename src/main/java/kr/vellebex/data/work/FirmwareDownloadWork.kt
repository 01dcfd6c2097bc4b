/*
 * Downloads a firmware file as a foreground WorkManager job, reports progress, and on completion
 * stores the file's path and version in preferences. doWork reads the URL, destination, filename
 * and version from the input data and switches the network. It then streams the response body to
 * disk as a flow of FileDownloadState values. Downloading states are published as progress and
 * dropped, and the first other state decides the result. A finished .zip is extracted by unzip,
 * which uses isInside to keep entries within the firmware directory, and afterwards the network is
 * restored and the device connection kept alive.
 */
package kr.vellebex.data.work

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipFile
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
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.saveFile

class FirmwareDownloadWork @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val pref: E777SharedPreferences,
    private val deviceConnectRepository: DeviceConnectRepository,
    private val firmwareService: FirmwareApiService
) : CoroutineWorker(context, workerParameters) {

    /**
     * A missing title or text key falls back to a default, and the notification always uses id 1.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val title = inputData.getString("key_notification_title") ?: ""
        val text = inputData.getString("key_notification_text") ?: ""
        return ForegroundInfo(1, WorkForegroundNotification.getNotification(context, title, text))
    }

    override suspend fun doWork(): Result = runCatching {

        // This must come before the request and is undone in the also block once the flow ends or
        // fails.
        NetworkManager.switchToAvailableNetwork(context)

        // Each missing key returns straight out of doWork, so the reconnect and keepAlive in the
        // also block do not run in these cases.
        val url = inputData.getString(FileParams.KEY_FIRMWARE_URL)
            ?: return Result.failure()

        val destinationPath = inputData.getString(FileParams.KEY_FIRMWARE_DESTINATION_PATH)
            ?: return Result.failure()

        val filename = inputData.getString(FileParams.KEY_FIRMWARE_FILENAME)
            ?: return Result.failure()

        val version = inputData.getString(FileParams.KEY_FIRMWARE_VERSION)
            ?: return Result.failure()

        Log.d("jdoe", "doWork: destinationPath $destinationPath")

        val fileDownloadFlow = firmwareService.downloadFirmwareFile(url).let { responseBody ->
            responseBody.saveFile(destinationPath)
        }

        // onEach publishes progress for each Downloading state, and filter then drops those states
        // so that first() waits for the first terminal state.
        fileDownloadFlow.onEach { fileDownLoadState ->
            if (fileDownLoadState is FileDownloadState.Downloading) {
                val progress = Data.Builder()
                    .putInt(FileParams.KEY_PROGRESS, fileDownLoadState.progress)
                    .build()
                setProgress(progress)
            }
        }.filter {
            it !is FileDownloadState.Downloading
        }.map {
            if (it is FileDownloadState.Finished) {
                // The filename decides extraction: "fw.zip" is unzipped and the last extracted
                // file's path is stored, while any other name stores destinationPath itself.
                val path =
                    if (filename.contains(".zip")) unzip(destinationPath) else destinationPath
                pref.setFirmwarePath(path)
                pref.setFirmwareDownVersion(version)
                FileDownloadState.Finished(path)
            } else {
                it
            }
        }.catch {
            it.printStackTrace()
        }.first()
    }.also {
        // This runs after both success and thrown failures, before the result is folded.
        NetworkManager.reconnectNetwork(context)
        deviceConnectRepository.keepAlive()
    }.fold(
        onSuccess = {
            if (it is FileDownloadState.Finished) Result.success()
            else Result.failure()
        },
        onFailure = {
            it.printStackTrace()
            Result.failure()
        }
    )

    /**
     * Extracts into Utils.sdCardFWPath, not beside the archive, and returns the path of the last
     * regular file written. Errors are logged and rethrown, so a partial extract returns no path.
     * The archive is deleted in every case.
     */
    private fun unzip(destinationPath: String): String? {
        val zipFile = ZipFile(destinationPath)
        var firmwarePath: String? = null
        try {
            // The canonical form lets isInside compare this directly with canonical entry paths,
            // with no "." segments or symlinks in the way.
            val baseDir = File(Utils.sdCardFWPath(context), ".").canonicalFile
            zipFile.entries().asSequence().forEach { zipEntry ->
                val extractedFile = File(Utils.sdCardFWPath(context), zipEntry.name)
                // Entries that resolve outside the firmware directory, such as "../x", are skipped
                // without an error.
                if (!isInside(baseDir, extractedFile)) {
                    return@forEach
                }
                if (zipEntry.isDirectory) {
                    extractedFile.mkdirs()
                } else {
                    extractedFile.parentFile?.mkdirs()
                    zipFile.getInputStream(zipEntry).use { input ->
                        BufferedOutputStream(FileOutputStream(extractedFile)).use { output ->
                            input.copyTo(output)
                        }
                    }
                    firmwarePath = extractedFile.path
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            zipFile.close()
            val fileToDelete = File(destinationPath)

            if (fileToDelete.exists()) {
                val isFileDeleted = fileToDelete.delete()
                if (isFileDeleted) {
                    println("File $destinationPath deleted successfully")
                } else {
                    println("Failed to delete the file $destinationPath")
                }
            } else {
                println("File $destinationPath does not exist")
            }
        }

        return firmwarePath
    }

    /**
     * This is true for baseDir itself or any path under it. With base "/sd/fw", "/sd/fw/a.bin"
     * passes, but "/sd/fw2/a.bin" fails because a separator is added before the prefix test.
     */
    private fun isInside(baseDir: File, file: File): Boolean {
        val basePath = baseDir.path
        val filePath = file.canonicalPath
        return filePath == basePath || filePath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
    }

    /**
     * These are the input and progress keys shared with the code that enqueues this work and
     * watches its progress.
     */
    object FileParams {
        const val KEY_PROGRESS = "key_progress"
        const val KEY_FIRMWARE_URL = "key_firmware_url"
        const val KEY_FIRMWARE_DESTINATION_PATH = "key_firmware_destination_path"
        const val KEY_FIRMWARE_FILENAME = "key_firmware_filename"
        const val KEY_FIRMWARE_VERSION = "key_firmware_version"
    }
}

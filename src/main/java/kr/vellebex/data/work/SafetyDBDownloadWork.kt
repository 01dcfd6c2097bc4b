/*
 * Runs a background download of a safety-camera database as a foreground WorkManager job and
 * stores the resulting file path in preferences. doWork first switches to an available network,
 * then downloadFile streams the file to the SD-card safety DB folder while publishing progress. If
 * the name contains ".zip", unzip extracts the archive there and deletes it. The network is
 * restored and a keep-alive is sent to the device whether the download succeeded or failed. The
 * saved path is returned to WorkManager as output data.
 */
package kr.vellebex.data.work

import android.content.Context
import android.util.Log

import androidx.hilt.work.HiltWorker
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
import kr.vellebex.data.utils.saveFile
import kr.vellebex.data.utils.Utils

@HiltWorker
class SafetyDBDownloadWork @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val pref: E777SharedPreferences,
    private val deviceConnectRepository: DeviceConnectRepository,
    private val firmwareService: FirmwareApiService
): CoroutineWorker(context, workerParameters) {

    /**
     * Keys for the worker's input and output Data, so the code that enqueues the work and reads
     * its results must use these same strings.
     */
    object FileDownloadKey {
        const val KEY_URL = "key_url"
        const val KEY_VERSION = "key_version"
        const val KEY_PROGRESS = "key_progress"
        const val KEY_RESULT_FILE_PATH = "key_result_file_path"
        const val KEY_NOTIFICATION_TITLE = "key_notification_title"
        const val KEY_NOTIFICATION_TEXT = "key_notification_text"
        const val KEY_FILENAME = "key_filename"
        const val KEY_COUNTRY_NAME = "key_country_name"
    }

    /**
     * Notification id 1 is used for every run of this worker; a missing title or text becomes an
     * empty string.
     */
    override suspend fun getForegroundInfo() = ForegroundInfo(
        1,
        WorkForegroundNotification.getNotification(
            context,
            inputData.getString(FileDownloadKey.KEY_NOTIFICATION_TITLE) ?: "",
            inputData.getString(FileDownloadKey.KEY_NOTIFICATION_TEXT) ?: ""
        )
    )

    /**
     * Any exception, including a missing URL, filename or country input, is caught by runCatching,
     * so the cleanup in run always executes before fold maps the outcome.
     */
    override suspend fun doWork(): Result = runCatching {

        /* 1) 다운로드 네트워크 변경 */ NetworkManager.switchToAvailableNetwork(context)
        /* 2) 다운로드 */
        downloadFile(
            url = inputData.getString(FileDownloadKey.KEY_URL) ?: throw Throwable(),
            filename = inputData.getString(FileDownloadKey.KEY_FILENAME) ?: throw Throwable(),
            targetPath = File(Utils.sdCardSAFETYDBPath(context) + "/" + inputData.getString(FileDownloadKey.KEY_FILENAME)).path,
            countryName = inputData.getString(FileDownloadKey.KEY_COUNTRY_NAME) ?: throw Throwable(),
        )
    }.run {
        /* 3) 다운로드 네트워크 변경 전으로 되돌리기 */ NetworkManager.reconnectNetwork(context)
        /* 4) 인터넷이 끊기면 디바이스 timeout 되므로 즉시 패킷전송 */ deviceConnectRepository.keepAlive()
        // Only a Finished state yields success with its path; any other state or a null result
        // becomes failure.
        fold(
            onSuccess = {
                if (it is FileDownloadState.Finished){
                    Result.success(Data.Builder()
                        .putString(FileDownloadKey.KEY_RESULT_FILE_PATH, it.downloadedFilePath)
                        .build()
                    )
                } else {
                    Result.failure()
                }
            },
            onFailure = {
                it.printStackTrace()
                Result.failure()
            }
        )
    }

    private suspend fun downloadFile(url: String, filename: String, targetPath: String, countryName: String): FileDownloadState?{
        Log.d("devlog", "doWork: destinationPath " + targetPath)

        // Downloading states only report progress and are then filtered out, so first() receives
        // the first terminal state. catch ends the flow without emitting anything, which makes
        // first() throw NoSuchElementException, and doWork turns that into failure.
        return firmwareService.downloadFirmwareFile(url)
            .saveFile(targetPath)
            .onEach {
                if (it is FileDownloadState.Downloading) {
                    // Publishes the Downloading state's progress value so observers of the work
                    // can show it.
                    setProgress(Data.Builder().putInt(FileDownloadKey.KEY_PROGRESS, it.progress).build())
                }
            }
            .filter {
                it !is FileDownloadState.Downloading
            }
            .map {
                if (it is FileDownloadState.Finished) {
                    // The name is matched anywhere, so "kr_db.zip" is extracted while "kr_db.db"
                    // is kept at targetPath.
                    val finalSaveFilePath = if (filename.contains(".zip")) {
                        unzip(targetPath)
                    } else {
                        targetPath
                    }
                    /* 5) 다운로드 완료 후 저장 */
                    pref.setSafetyCameraDbPath(finalSaveFilePath)
                    pref.setLastDownloadSafetyCountryName(countryName)
                    FileDownloadState.Finished(finalSaveFilePath)
                } else {
                    it
                }
            }
            .catch {
                it.printStackTrace()
            }.first()
    }

    private fun unzip(destinationPath: String): String? {
        var destinationFileName: String? = null
        // 다운로드된 ZIP 파일을 읽어들임
        val zipFile = ZipFile(destinationPath)
        try {
            // ZIP 파일 내의 각 항목을 순회하면서 압축 해제
            val baseDirPath = File(Utils.sdCardSAFETYDBPath(context)).canonicalPath
            for (entry in zipFile.entries()) {
                // 각 항목을 읽고 파일로 저장
                val entryDestination = File(Utils.sdCardSAFETYDBPath(context), entry.name)
                // Entries whose resolved path falls outside the base folder are skipped instead of
                // being written.
                if (!isInsideDirectory(baseDirPath, entryDestination)) {
                    continue
                }
                if (entry.isDirectory) {
                    entryDestination.mkdirs()
                } else {
                    entryDestination.parentFile?.mkdirs() // 디렉토리 생성
                    zipFile.getInputStream(entry).use { input ->
                        // 압축을 해제할 파일을 만듦
                        BufferedOutputStream(FileOutputStream(entryDestination)).use {
                            input.copyTo(it)
                        }
                    }
                    // Only file entries update this value, so the last file extracted wins, and an
                    // archive that holds only directories returns null.
                    destinationFileName = entryDestination.path
                }
            }
        } catch (e: Exception) {
            // A failure mid-extraction is logged and rethrown, so no partial path is returned.
            e.printStackTrace()
            throw e
        } finally {
            // ZIP 파일 닫기
            zipFile.close()

            // 파일 경로
            val fileToDelete = File(destinationPath)

            // 파일 존재 여부 확인 및 삭제
            if (fileToDelete.exists()) {
                // The downloaded archive is removed after extraction, whether or not extraction
                // succeeded.
                val isDeleted = fileToDelete.delete()
                if (isDeleted) {
                    println("File $destinationPath deleted successfully")
                } else {
                    println("Failed to delete the file $destinationPath")
                }
            } else {
                println("File $destinationPath does not exist")
            }
        }

        return destinationFileName
    }

    private fun isInsideDirectory(baseDirPath: String, file: File): Boolean {
        val filePath = file.canonicalPath
        // Appending the separator stops a sibling folder from matching the prefix: with base
        // "/sd/db", the path "/sd/db2/x" fails the check while "/sd/db/x" passes.
        return filePath == baseDirPath || filePath.startsWith(baseDirPath.trimEnd(File.separatorChar) + File.separator)
    }
}

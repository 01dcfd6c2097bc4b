/*
 * Checks a server for firmware for the connected device, downloads it in the background through
 * WorkManager and uploads the stored file to the device. The availability check and the test-list
 * fetch switch to an available network first and reconnect afterwards. Progress reaches callers as
 * a Flow of FirmwareDownloadStatus. A stored firmware path and version in preferences link the
 * steps: hasFirmware reads them, and a successful updateFirmware clears the path and removes the
 * stored files.
 */
package kr.vellebex.data.repository

import android.content.Context
import android.util.Log

import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

import kr.vellebex.data.model.FileInfo
import kr.vellebex.data.model.FirmwareDownloadStatus
import kr.vellebex.data.network.FirmwareApiService
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.NetworkManager
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.work.FirmwareDownloadWork

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FirmwareRepository @Inject constructor(
    private val context: Context,
    private val pref: E777SharedPreferences,
    private val firmwareService: FirmwareApiService,
    private val deviceConnectRepository: DeviceConnectRepository,
    private val deviceInfoRepository: DeviceInfoRepository,
) {

    /**
     * Any exception becomes a failed Result, and with no connected device the result is
     * LatestFirmwareStatus. The essential check comes first, so a mandatory version is reported as
     * ForcedUpdate even when a file is already downloaded. After that, a downloaded file
     * suppresses DownloadAvailable.
     */
    suspend fun checkFirmwareDownloadAvailability(): Result<FirmwareDownloadStatus> = runCatching {
        NetworkManager.switchToAvailableNetwork(context)

        deviceInfoRepository.device?.let {
            // A null file info from the server becomes a failed Result.
            val fileInfo = firmwareService.getFileInfo(it.firmwareName) ?: throw Throwable()
            val fwVersion = fileInfo.ver
            val currentVersion = deviceInfoRepository.device?.version
            Log.d("fwlog", "checkFirmwareDownloadAvailability: $currentVersion")

            when {
                // 펌웨어가 필수 펌웨어인가?
                Utils.versionCheck(fwVersion, currentVersion) && fileInfo.essential == "Y" -> {
                    FirmwareDownloadStatus.ForcedUpdate(
                        fileInfo = fileInfo,
                        currentFirmwareVersion = currentVersion ?: ""
                    )
                }

                // 이미 다운로드 하였는가?
                hasFirmware() -> FirmwareDownloadStatus.LatestFirmwareStatus

                // 펌웨어 다운로드 가능한 버전인가?
                Utils.versionCheck(fwVersion, currentVersion) -> FirmwareDownloadStatus.DownloadAvailable(
                    fileInfo = fileInfo,
                    currentFirmwareVersion = currentVersion ?: ""
                )

                // 최신버전 보유중
                else -> FirmwareDownloadStatus.LatestFirmwareStatus
            }
        } ?: FirmwareDownloadStatus.LatestFirmwareStatus
    }.also {
        // Runs after runCatching has finished, so the network is restored on both success and
        // failure.
        NetworkManager.reconnectNetwork(context)
    }

    /**
     * Returns true only if the upload call returned without throwing. With no device service
     * connected the result is false.
     */
    suspend fun updateFirmware() = runCatching {
        withContext(Dispatchers.IO) {
            Log.d("fwlog", "updateFirmware: ${pref.firmwarePath}")
            deviceConnectRepository.service?.let {
                val file = File(pref.firmwarePath)
                val requestFile = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
                val multiPart =
                    MultipartBody.Part.createFormData("file", file.name, requestFile)
                it.updateFirmware(multiPart)

                // Clearing the path and deleting files happens only after a successful upload, so
                // a failed upload keeps the file for another try.
                pref.firmwarePath = null
                Utils.removeAllFW(context)
            } ?: throw Throwable()
        }
    }.onFailure {
        it.printStackTrace()
    }.isSuccess

    /**
     * Validation failure returns a single-item Failed flow and enqueues no work.
     */
    suspend fun downloadFirmware(fileInfo: FileInfo) = run {
        deviceConnectRepository.keepAlive()

        val firmwareFolder = Utils.sdCardFWPath(context)
        val downloadDestinationPath = firmwareFolder + "/" + fileInfo.file
        // fileInfo.file comes from the server. For example, folder /a/fw with file "../x" resolves
        // to /a/x, which is outside the folder and yields Failed. A name that resolves to the
        // folder itself is also rejected.
        if (!isInsideFolder(firmwareFolder, downloadDestinationPath)) {
            return@run flowOf<FirmwareDownloadStatus>(FirmwareDownloadStatus.Failed)
        }
        val inputData = Data.Builder()
            .putString("key_firmware_url", fileInfo.url)
            .putString("key_firmware_destination_path", downloadDestinationPath)
            .putString("key_firmware_filename", fileInfo.file)
            .putString("key_firmware_version", fileInfo.ver)
            .build()

        // If expedited quota is exhausted, the request runs as normal work. The tag is what
        // cancelDownloadFirmware uses to find it.
        val workRequest = OneTimeWorkRequestBuilder<FirmwareDownloadWork>()
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(inputData)
            .addTag("firmwareDownloadWork")
            .build()

        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(workRequest)

        // filterNotNull skips null emissions from the flow. Enqueued, blocked and running states
        // all map to Downloading, with progress 0 when none has been reported.
        val workInfo = workManager.getWorkInfoByIdFlow(workRequest.id).filterNotNull()
        workInfo.map {
            Log.d("fwlog", "downloadFirmware: ${it.id} ${it.state.name} ${it.progress.getInt("key_progress", 0)}")
            when (it.state) {
                WorkInfo.State.SUCCEEDED -> FirmwareDownloadStatus.Finished(downloadDestinationPath)
                WorkInfo.State.FAILED -> FirmwareDownloadStatus.Failed
                WorkInfo.State.CANCELLED -> FirmwareDownloadStatus.Cancel
                else -> FirmwareDownloadStatus.Downloading(it.progress.getInt("key_progress", 0))
            }
        }
    }

    /**
     * Cancels every work request with the tag, not just the most recent one.
     */
    fun cancelDownloadFirmware() {
        WorkManager.getInstance(context).cancelAllWorkByTag("firmwareDownloadWork")
    }

    private fun isInsideFolder(folder: String, path: String): Boolean {
        val base = File(folder).canonicalFile
        val target = File(path).canonicalFile
        return target != base && target.toPath().startsWith(base.toPath())
    }

    /**
     * The device's firmware name with a TEST_ prefix selects the test list. A missing device fails
     * with "device not connected".
     */
    suspend fun getTestFirmwareList() = runCatching {
        NetworkManager.switchToAvailableNetwork(context)
        deviceInfoRepository.device?.let {
            val deviceName = "TEST_${it.firmwareName}"
            firmwareService.firmwareInfoList(deviceName)
        } ?: throw Throwable(message = "device not connected")
    }.also {
        NetworkManager.reconnectNetwork(context)
    }

    /**
     * Needs a connected device, a stored path, a passing version check against the stored
     * downloaded version, and an existing file. If any of these is missing, the result is false.
     */
    fun hasFirmware(): Boolean {
        val currentVersion: String = deviceInfoRepository.device?.version ?: return false
        if (pref.firmwarePath == null) return false

        return Utils.versionCheck(pref.firmwareDownVersion, currentVersion)
                && File(pref.firmwarePath).exists()
    }
}

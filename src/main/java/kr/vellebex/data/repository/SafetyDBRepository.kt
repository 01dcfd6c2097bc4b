/*
 * Manages the safety-camera database for a connected dashcam: it decides whether a database should
 * be offered, downloads it in the background with WorkManager, and sends the file to the device.
 * checkSafetyDBDownloadAvailability stores the requested country in pref.downSafetyCode, and
 * updateSafetyDB later sends that code to the device. updateSafetyDB uploads the file found at
 * pref.safetyCameraDbPath, the same path hasSafetyDB checks. Both device-writing methods stop
 * recording first and restart it afterwards.
 */
package kr.vellebex.data.repository

import android.content.Context
import android.util.Log

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

import kr.vellebex.data.model.FileInfo
import kr.vellebex.data.model.InitSetting
import kr.vellebex.data.model.SafetyDBDownloadStatus
import kr.vellebex.data.network.FirmwareApiService
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.NetworkManager
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.work.SafetyDBDownloadWork

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SafetyDBRepository @Inject constructor(
    private val context: Context,
    private val pref: E777SharedPreferences,
    private val firmwareService: FirmwareApiService,
    private val deviceConnectRepository: DeviceConnectRepository,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val recordRepository: RecordRepository
) {
    /**
     * Wraps every failure, such as a missing device or a service error, in a failed Result. The
     * network is reconnected in the trailing also block whether the check succeeds, fails or
     * returns early.
     */
    suspend fun checkSafetyDBDownloadAvailability(
        countryCode: String?,
        countryCodeName: String?,
    ): Result<SafetyDBDownloadStatus> {
        return kotlin.runCatching {
            withContext(Dispatchers.IO) {
                // This early return happens before any network switch, yet reconnectNetwork still
                // runs afterwards.
                if (countryCode == null || countryCodeName == null) {
                    return@withContext SafetyDBDownloadStatus.LatestSafetyDBStatus
                }

                // This code is remembered now so updateSafetyDB can send it to the device.
                pref.downSafetyCode = countryCode
                NetworkManager.switchToAvailableNetwork(context)

                val deviceVO = deviceInfoRepository.device
                    ?: throw Throwable()

                val info = firmwareService.getFileInfo("Vueroid_D21-SAFETYDB-$countryCodeName")
                // Dots are stripped for comparison, so "1.2.3" becomes "123".
                val newVersion = info?.ver?.replace(".", "")

                val currentCode: String?
                val currentVersion: String?

                if (deviceVO.isD21()) {
                    // D21 devices report their own country code, while other models use the code
                    // saved by the last successful update. A code of "256" has no current version.
                    currentCode = deviceVO.countrycode
                    currentVersion = if (currentCode != "256") deviceVO.ongpsver else null
                } else {
                    currentCode = pref.currentSafety
                    currentVersion = if (currentCode != "256") deviceVO.ongpsver else null
                }

                Log.d("jdoe", "currentVersion $currentVersion newVersion: $newVersion")

                // The branches are checked in order. For example, a model not limited to ONLY_1
                // whose current code is "82" gets DownloadAvailable for request "1" even when the
                // versions match. A same-country request falls through to the version comparison.
                when {
                    info?.file == null -> {
                        SafetyDBDownloadStatus.LatestSafetyDBStatus
                    }
                    countryCode == "256" -> {
                        SafetyDBDownloadStatus.LatestSafetyDBStatus
                    }
                    InitSetting.getInitSettingCapability(deviceVO.model)?.safety != InitSetting.SafetySupport.ONLY_1 && countryCode != currentCode -> {
                        SafetyDBDownloadStatus.DownloadAvailable(info, currentCode ?: "", currentVersion ?: "")
                    }
                    else -> {
                        // A download is offered only when Utils.versionCheck accepts the new
                        // version against the current one.
                        if (Utils.versionCheck(newVersion?.replace(".", ""), currentVersion?.replace(".", ""))) {
                            SafetyDBDownloadStatus.DownloadAvailable(info, currentCode ?: "", deviceVO.ongpsver ?: "")
                        } else {
                            SafetyDBDownloadStatus.LatestSafetyDBStatus
                        }
                    }
                }
            }
        }.also {
            NetworkManager.reconnectNetwork(context)
        }
    }

    /**
     * Returns true only if no exception was thrown, including from a null stored path or a missing
     * service. When isNeedRecordStart is true, recording restarts whatever the outcome.
     */
    suspend fun updateSafetyDB(
        isNeedRecordStart: Boolean = true
    ): Boolean  {
        return kotlin.runCatching {
            withContext(Dispatchers.IO) {
                recordRepository.recordStop()
                // If there is no service, the safe call skips this step, but the forced call below
                // then throws and the update reports false.
                deviceConnectRepository.service?.setInformation("1", null, pref.downSafetyCode, null, null)

                val file = File(pref.safetyCameraDbPath!!)
                val requestFile: RequestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
                val filePart = MultipartBody.Part.createFormData("file", file.name, requestFile)

                // Devices that must reboot after the update receive the file through
                // updateFirmware; all others use updateBinaryFile.
                if (deviceInfoRepository.device?.shouldRebootAfterSafetyUpdate() == true) {
                    deviceConnectRepository.service!!.updateFirmware(filePart)
                } else {
                    deviceConnectRepository.service!!.updateBinaryFile(filePart)
                }

                // This cleanup runs only after the upload succeeds, so after a failed upload the
                // downloaded file and its stored path remain.
                pref.safetyCameraDbPath = null
                Utils.removeAllSafetyDB(context)
                pref.currentSafety = pref.downSafetyCode
            }
        }.also {
            if (isNeedRecordStart) {
                recordRepository.recordStart()
            }
        }.exceptionOrNull()?.printStackTrace().let {  return it == null }
    }

    /**
     * Changes the country code on the device without uploading any file. It refuses with false
     * when the current code is "256".
     */
    suspend fun updateSafetyDBIfOther(countryCode: Int): Boolean {
        return kotlin.runCatching {
            // The code reported by the device takes precedence over the saved preference.
            val currentSafety = deviceInfoRepository.device?.countrycode ?: pref.currentSafety

            if (currentSafety == "256") {
                throw Throwable()
            }

            withContext(Dispatchers.IO) {
                recordRepository.recordStop()

                deviceConnectRepository.service!!.setInformation("1", null, countryCode.toString(), null, null)

                Utils.removeAllSafetyDB(context)
                pref.safetyCameraDbPath = null
                pref.currentSafety = countryCode.toString()
            }
        }.also {
            recordRepository.recordStart()
        }.exceptionOrNull()?.printStackTrace().let {  return it == null }
    }

    /**
     * Keeps the device connection alive and enqueues a tagged one-time work request. If the
     * expedited quota is exhausted, the request runs as normal work. The returned flow emits one
     * status for each WorkInfo update.
     */
    suspend fun downloadSafetyDB(
        firmware: FileInfo,
        countryCode: String
    ): Flow<SafetyDBDownloadStatus> {
        deviceConnectRepository.keepAlive()
        // The worker receives these values only through these string keys. They, and the
        // key_progress and key_result_file_path keys below, must stay in step with
        // SafetyDBDownloadWork.
        val data = Data.Builder()
            .putString("key_url", firmware.url)
            .putString("key_filename", firmware.file)
            .putString("key_version", firmware.ver)
            .putString("key_notification_title", "Vueroid SafetyDB Download")
            .putString("key_notification_text","Downloading DashCam SafetyDB")
            .putString("key_country_name", countryCode)
            .build()

        val request = OneTimeWorkRequest.Builder(SafetyDBDownloadWork::class.java)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(data)
            .addTag("safetyDBDownloadWork")
            .build()

        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)

        // filterNotNull drops the null emitted while WorkManager has no record for this id yet.
        return workManager.getWorkInfoByIdFlow(request.id).filterNotNull().map {
            Log.d("jdoe", "downloadFirmware: ${it.id} ${it.state.name} ${it.progress.getInt("key_progress", 0)}")

            when (it.state) {
                WorkInfo.State.SUCCEEDED -> {
                    Log.d("jdoe", "jdoe: ${it.outputData.getString("key_result_file_path")}")
                    // A successful run that produced no output path is reported as Failed.
                    it.outputData.getString("key_result_file_path")?.let { outputPath ->
                        SafetyDBDownloadStatus.Finished(outputPath)
                    } ?: SafetyDBDownloadStatus.Failed
                }
                WorkInfo.State.FAILED -> {
                    SafetyDBDownloadStatus.Failed
                }

                WorkInfo.State.CANCELLED -> {
                    SafetyDBDownloadStatus.Cancel
                }

                else -> {
                    // ENQUEUED, RUNNING and BLOCKED all land here, with progress defaulting to 0.
                    val progress = it.progress.getInt("key_progress", 0)
                    SafetyDBDownloadStatus.Downloading(progress)
                }
            }
        }
    }

    /**
     * Cancels every request with this tag, including earlier ones; their flows then emit Cancel.
     */
    fun cancelDownloadSafetyDB() {
        WorkManager.getInstance(context).cancelAllWorkByTag("safetyDBDownloadWork")
    }

    /**
     * Returns false when no path is stored, for example after updateSafetyDB has cleared it, and
     * also when the stored file no longer exists.
     */
    fun hasSafetyDB(): Boolean {
        pref.safetyCameraDbPath ?: return false
        return File(pref.safetyCameraDbPath).exists()
    }
}

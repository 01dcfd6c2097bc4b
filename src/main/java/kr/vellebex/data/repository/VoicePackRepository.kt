/*
 * Manages the dash cam voice pack lifecycle. A caller first checks whether a pack can be
 * downloaded, which records the chosen language in preferences. Then it starts a download as
 * WorkManager work and observes it as a status flow. Finally it pushes the downloaded file to the
 * connected device, and the preferences carry the language code and file path between these steps.
 * Failures in the check and update steps are caught and returned as a Result or a false value.
 */
package kr.vellebex.data.repository

import android.content.Context
import android.util.Log

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

import kr.vellebex.data.model.FileInfo
import kr.vellebex.data.model.VoicePackDownloadStatus
import kr.vellebex.data.network.FirmwareApiService
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.NetworkManager
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.work.VoicePackDownloadWork

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class VoicePackRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val pref: E777SharedPreferences,
    private val firmwareService: FirmwareApiService,
    private val deviceConnectRepository: DeviceConnectRepository,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val recordRepository: RecordRepository
) {
    suspend fun checkVoicePackDownloadAvailability(
        languageCode: String,
        languageNameCode: String
    ): Result<VoicePackDownloadStatus> {
        // Any throw inside, including the bare Throwables below, becomes a failed Result instead
        // of reaching the caller.
        return runCatching {
            withContext(Dispatchers.IO) {
                // The language is stored before any check can fail, so updateVoicePack later uses
                // it even if this check throws.
                pref.downLanguageCode = languageCode
                NetworkManager.switchToAvailableNetwork(context)

                val currentDeviceVocie = deviceInfoRepository.device ?: throw Throwable()
                // When the device reports no user language, the last code saved by a successful
                // update stands in as the current voice.
                val voiceName = if (currentDeviceVocie.userlanguage.isNullOrEmpty()) {
                    pref.currentVoiceCode
                } else {
                    currentDeviceVocie.userlanguage
                }

                val newVersionVoice = firmwareService.getFileInfo("Vueroid_D21-VOICE-$languageNameCode")
                val newVoiceVersion = newVersionVoice?.ver?.replace(".", "")
                // Dots are stripped before comparing, so "1.2.3" becomes "123".
                val currentVoiceVersion = currentDeviceVocie.userLanguageVerDisplay.replace(".", "")

                Log.d("vplog", "currentVersion $currentVoiceVersion newVersion: $newVoiceVersion")
                if (newVersionVoice == null) {
                    throw Throwable()
                } else if (languageCode != voiceName) {
                    VoicePackDownloadStatus.DownloadAvailable(
                        newVersionVoice,
                        voiceName,
                        currentDeviceVocie.userLanguageVerDisplay
                    )
                } else if (Utils.versionCheck(newVoiceVersion, currentVoiceVersion)) {
                    VoicePackDownloadStatus.DownloadAvailable(
                        newVersionVoice,
                        voiceName,
                        currentDeviceVocie.userLanguageVerDisplay
                    )
                } else {
                    VoicePackDownloadStatus.LatestVoicePackStatus
                }
            }
        }.also {
            // Runs after both success and failure, undoing the network switch made above.
            NetworkManager.reconnectNetwork(context)
        }
    }

    suspend fun updateVoicePack(): Boolean {
        return runCatching {
            withContext(Dispatchers.IO) {
                val service = deviceConnectRepository.service ?: throw Throwable()

                // 녹화 중단 되도록
                recordRepository.recordStop()

                // The labelled return only leaves this run block, so the file upload below still
                // follows the language setting. Models matching neither branch skip straight to
                // the upload.
                run check@{
                    val currentDevice = deviceInfoRepository.device

                    if (currentDevice?.isD21() == true || deviceInfoRepository.device?.model == "U4K") {
                        val downLanguageCode = pref.downLanguageCode
                        service.setInformation("1", downLanguageCode)
                        return@check
                    } else if (deviceInfoRepository.device?.isD20() == true ||
                        deviceInfoRepository.device?.isD40() == true ||
                        deviceInfoRepository.device?.isAtlas() == true ||
                        deviceInfoRepository.device?.isUVUE() == true
                    ) {
                        val downLanguageCode = pref.downLanguageCode
                        // A non-numeric code falls back to 1: "3" sends "3", but "ko" sends "1".
                        val voiceCode = downLanguageCode.toIntOrNull() ?: 1
                        service.setConfiguration(mapOf("language" to "$voiceCode"))
                        return@check
                    }
                }


                // If no download path is stored, File(null) throws a NullPointerException, and the
                // method returns false.
                val file = File(pref.voicePath)
                val requestBody =
                    RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
                val binaryBody =
                    MultipartBody.Part.createFormData("file", file.name, requestBody)
                Log.d("vplog", "updateVoicePack: ${file.name}")
                service.updateBinaryFile(binaryBody)

                // These steps only run after the upload returns without throwing. Clearing the
                // path makes hasVoicePack report false afterwards.
                Utils.removeAllVoicePack(context)
                pref.currentVoiceCode = pref.downLanguageCode
                pref.voicePath = null
            }
        }.also { it.exceptionOrNull()?.printStackTrace() }.isSuccess
    }

    //    DashCam Voice Pack 다운로드
    suspend fun downloadVoicePack(firmware: FileInfo): Flow<VoicePackDownloadStatus> {
        deviceConnectRepository.keepAlive()

        val data = Data.Builder()
            .putString("key_url", firmware.url)
            .putString("key_filename", firmware.file)
            .putString("key_version", firmware.ver)
            .putString("key_notification_title", "Vueroid VoicePack Download")
            .putString("key_notification_text", "Downloading DashCam VoicePack")
            .build()
        // The tag is what cancelDownloadVoicePack uses to find this work.
        val workRequest = OneTimeWorkRequest.Builder(VoicePackDownloadWork::class.java)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(data)
            .addTag("VoicePackDownloadWork")
            .build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(workRequest)
        // filterNotNull drops the null values the id flow emits while WorkManager has no record
        // for the id.
        return VoicePackDownloadFlow(workManager.getWorkInfoByIdFlow(workRequest.id).filterNotNull())
    }

    //    DashCam Voice Pack 다운로드 취소
    fun cancelDownloadVoicePack() {
        val workManager = WorkManager.getInstance(context)
        // Cancels every work carrying the tag, not only the most recent request.
        workManager.cancelAllWorkByTag("VoicePackDownloadWork")
    }

    fun hasVoicePack(): Boolean {
        // A stored path whose file was deleted also yields false.
        return if (pref.voicePath == null) false
        else File(pref.voicePath).exists()
    }
}

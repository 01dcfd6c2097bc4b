/*
 * Backs a black box video screen. It reports whether the video comes from a remote device tab,
 * whether transcoding is offered, when the device disconnects, and the player position. It also
 * downloads a recording and converts it to mp4. The download runs blackBoxFileDownload, then
 * loadVideoInfo, then blackBoxFileDownloadTask, which writes the body to disk, then convertMp4.
 * Progress and results go out through shared flows with no replay, so events emitted while nothing
 * collects are lost. The job field holds the write coroutine so cancelDownload can stop it.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kr.vellebex.data.model.VideoQuality
import kr.vellebex.data.repository.DeviceInfoRepository
import kr.vellebex.data.repository.SettingRepository
import kr.vellebex.data.utils.CustomDownload
import kr.vellebex.data.utils.OldApiManager
import kr.vellebex.vueroid.ui.fileviewer.FileViewerTab
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@HiltViewModel
class BlackBoxVideoViewModel @Inject constructor(
    private val deviceInfoRepository: DeviceInfoRepository,
    private val settingRepository: SettingRepository,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Reads the "menuType" int from saved state on every access. A missing key or an unknown tab
     * value gives false.
     */
    val isRemoteTab: Boolean
        get() = savedStateHandle.get<Int>("menuType")?.let {
            FileViewerTab.from(it)?.isRemote == true
        } ?: false

    // 트랜스 코딩 설정
    val isSupportTranscoding: Boolean
        get() = deviceInfoRepository.device?.isSupportTranscoding == true && isRemoteTab

    // 현재 영상 화질
    val currentQuality: VideoQuality
        get() = settingRepository.getQuality()

    private val _errDialog = MutableSharedFlow<Int>()
    val errDialog: SharedFlow<Int> = _errDialog.asSharedFlow()

    // 다운로드 진행률
    private val _downloadProgressPercent = MutableSharedFlow<Int>()
    val downloadProgressPercent: SharedFlow<Int> = _downloadProgressPercent.asSharedFlow()

    // 다운로드 완료여부
    private val _onDownloadResult = MutableSharedFlow<Boolean>()
    val onDownloadResult: SharedFlow<Boolean> = _onDownloadResult.asSharedFlow()

    var isChangeBookmark: Boolean = false

    private val _currentPlayerTime = MutableStateFlow(0L)
    val currentPlayerTime: StateFlow<Long> = _currentPlayerTime.asStateFlow()

    // 블랙박스 연결이 끊김
    private val _disconnectEvent = MutableSharedFlow<Unit>()
    val disconnectEvent: SharedFlow<Unit> = _disconnectEvent.asSharedFlow()

    var isExit = false

    var job: Job? = null

    /**
     * Collection starts only on remote tabs. Every new device value triggers checkDisconnect, so a
     * device becoming null emits a disconnect event.
     */
    init {
        viewModelScope.launch {
            if (!isRemoteTab) return@launch
            deviceInfoRepository.deviceFlow
                .collect {
                    checkDisconnect()
                }
        }
    }

    suspend fun checkDisconnect() {
        if (isRemoteTab && deviceInfoRepository.deviceFlow.value == null) {
            _disconnectEvent.emit(Unit)
        }
    }

    // 블랙박스 파일 다운로드
    fun blackBoxFileDownload(path: String, name: String, nameMp4: String, folderPath: String, audioTrack: Int, channelNum: Int) {
        // Runs on IO. If no response body is returned, the screen receives error code 1 instead of
        // a result.
        viewModelScope.launch(Dispatchers.IO) {
            loadVideoInfo(path, name)
                ?.let {
                    blackBoxFileDownloadTask(folderPath, name, nameMp4, audioTrack, channelNum, it)
                }
                ?: run {
                    _errDialog.emit(1)
                }
        }
    }

    /**
     * Turns the Retrofit callback into a suspend call. It resumes with null when the service is
     * null, the call fails, or the response has no body, which Retrofit also gives for non-2xx
     * responses.
     */
    private suspend fun loadVideoInfo(path: String, name: String): ResponseBody? = suspendCancellableCoroutine {
        OldApiManager.service?.fileDownload(
            mapOf(
                "path" to path,
                "name" to name,
            )
        )?.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                it.resume(response.body())
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                it.resume(null)
            }
        }) ?: it.resume(null)
    }

    // 응답 본문을 파일로 저장한 뒤 mp4로 변환
    private fun blackBoxFileDownloadTask(
        folderPath: String, name: String, nameMp4: String,
        audioTrack: Int, channelNum: Int,
        responseBody: ResponseBody,
    ) {
        // Each download replaces job, so cancelDownload reaches only the latest one.
        job = viewModelScope.launch(Dispatchers.Default) {
            val folder = File(folderPath)
            if (!folder.exists()) {
                folder.mkdirs()
            }

            val inputStream = responseBody.byteStream()
            // The path is built by plain concatenation, so folderPath must end with a separator.
            // For example, "/a/" plus "x.avi" gives "/a/x.avi".
            val fos = runCatching { FileOutputStream(File(folderPath + name)) }.getOrElse {
                inputStream.close()
                _onDownloadResult.emit(false)
                return@launch
            }

            runCatching {
                // The buffer is 8 × 128 × 1024 = 1,048,576 bytes.
                val data = ByteArray(8 * 128 * 1024)
                var sumTot = 0
                var count = inputStream.read(data)
                while (count != -1) {
                    // On cancellation this throws CancellationException inside runCatching, so
                    // onFailure receives it.
                    ensureActive()
                    fos.write(data, 0, count)
                    sumTot += count
                    // Progress is sent only when the length is known. For example, 1,048,576 of
                    // 2,000,000 bytes gives 52.43, which is truncated to 52.
                    if (responseBody.contentLength() > 0) _downloadProgressPercent.emit(((sumTot.toFloat() * 100 / responseBody.contentLength()).toLong()).toInt())
                    count = inputStream.read(data)
                }
            }.onSuccess {
                // The track comes from the mp4 name. For example, "rec_2(1).mp4" gives 2,
                // "rec_3.mp4" gives 3, and any other name gives 1.
                val trackType = if (nameMp4.contains("_2.mp4") || nameMp4.contains("_2(")) {
                    2
                } else if (nameMp4.contains("_3.mp4") || nameMp4.contains("_3(")) {
                    3
                } else {
                    1
                }
                convertMp4(folderPath + name, folderPath + nameMp4, trackType, channelNum, audioTrack)
            }.onFailure {
                it.printStackTrace()
                // A cancelled download emits no false result and leaves the partial file in place.
                if (it !is CancellationException) {
                    File(folderPath + name).delete()
                    viewModelScope.launch {
                        _onDownloadResult.emit(false)
                    }
                }
            }

            inputStream.close()
            fos.close()
            fos.flush()
        }
    }

    /**
     * The converter's callback is not a suspend context, so the success flag is emitted from a
     * coroutine launched on viewModelScope.
     */
    private fun convertMp4(originFilePath: String, targetPath: String, trackType: Int, channelNum: Int, audioTrack: Int) {
        CustomDownload().convertAviToMp4(
            originFilePath,
            null,
            null,
            targetPath,
            null,
            trackType,
            channelNum,
            audioTrack,
        ) { success, _, _ ->
            viewModelScope.launch {
                _onDownloadResult.emit(success)
            }
        }
    }

    /**
     * This does not stop the request made by loadVideoInfo, because that runs before job is
     * assigned.
     */
    fun cancelDownload() {
        job?.cancel()
    }

    fun setPlayerTime(time: Long) {
        _currentPlayerTime.value = time
    }

    /**
     * Keeps the position from moving backward. For example, with a current value of 5000, time
     * 3000 leaves it at 5000, while 7000 replaces it.
     */
    fun setPlayerTimeOnlyIncrease(time: Long) {
        _currentPlayerTime.update {
            if (it < time) time else it
        }
    }

    fun getModelName(): String? = deviceInfoRepository.device?.model

    fun setQuality(quality: VideoQuality) {
        settingRepository.setQuality(quality)
    }

    /**
     * Sends the stop request and ignores both the response and any failure.
     */
    fun stopVOD() {
        OldApiManager.service?.stopRecordVod(null)?.enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {

            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {

            }
        })
    }
}

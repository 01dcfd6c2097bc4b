/*
 * Backs the file viewer screen, which lists videos and images from a connected device or from the
 * app's local storage. Every load and change goes into one `_uiState` flow, which holds the
 * current tab, the content state (a loaded video list, a loaded image list, or closed) and a
 * select-mode flag. Loads run in `viewModelScope` and are wrapped in `progress` true/false events.
 * One-shot UI events (toasts, dialogs, delete success, VOD start) go out through shared flows. The
 * selection lists are filled only while select mode is on, and every `refresh` clears them, so
 * delete, download and VOD actions act on the items picked since the last load.
 */
package kr.vellebex.vueroid.ui.fileviewer

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kr.vellebex.data.db.DbAdapter
import kr.vellebex.data.model.DownloadProgress
import kr.vellebex.data.model.InformationVO
import kr.vellebex.data.model.StartVodResult
import kr.vellebex.data.model.Video
import kr.vellebex.data.model.VideoListVO
import kr.vellebex.data.repository.DeviceInfoRepository
import kr.vellebex.data.repository.RecordRepository
import kr.vellebex.data.repository.SettingRepository
import kr.vellebex.data.repository.VideoRepository
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.Utils.isImage
import kr.vellebex.vueroid.vo.Image
import kr.vellebex.vueroid.vo.ImageListVO

@HiltViewModel
class FileViewerViewModel @Inject constructor(
    application: Application,
    private val recordRepository: RecordRepository,
    internal val videoRepository: VideoRepository,
    private val settingRepository: SettingRepository,
    private val deviceInfoRepository: DeviceInfoRepository,
) : AndroidViewModel(application) {

    /**
     * Filled in asynchronously by `loadFPS`. It reads 0 until the setting arrives, and stays 0 if
     * the setting could not be read.
     */
    var fps = 0
    /**
     * Read once at construction and never updated. It chooses the initial tab and decides whether
     * the disconnect watcher in `init` is started.
     */
    val device: InformationVO? = deviceInfoRepository.device

    /**
     * Emits true while `deviceFlow` holds a device and false while it holds null.
     */
    val deviceStatus = deviceInfoRepository.deviceFlow.map { it != null }

    /**
     * The starting tab is `Drive` when a device was known at construction and `LocalVideo`
     * otherwise.
     */
    internal val _uiState =
        MutableStateFlow(FileViewerState(
            if(device == null) FileViewerTab.LocalVideo else FileViewerTab.Drive
        ))
    /**
     * Because of `stateIn` with `WhileSubscribed`, this flow follows `_uiState` only while some
     * collector is active. With no collector it keeps the last value it saw, and every getter
     * below reads this flow's value.
     */
    val uiState: StateFlow<FileViewerState> = _uiState.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        FileViewerState(
            if(device == null) FileViewerTab.LocalVideo else FileViewerTab.Drive
        )
    )

    /**
     * These are shared flows with no replay and no buffer. An event emitted while nobody collects
     * is dropped. With collectors present, `emit` suspends until each collector has taken the
     * event.
     */
    private val _progress = MutableSharedFlow<Boolean>()
    val progress = _progress.asSharedFlow()

    private val _errorToast = MutableSharedFlow<Unit>()
    val errorToast = _errorToast.asSharedFlow()

    private val _selectEmptyToast = MutableSharedFlow<Unit>()
    val selectEmptyToast = _selectEmptyToast.asSharedFlow()

    private val _onDeleteSuccess = MutableSharedFlow<Unit>()
    val onDeleteSuccess = _onDeleteSuccess.asSharedFlow()

    private val _onListEmptyDialog = MutableSharedFlow<Unit>()
    val onListEmptyDialog = _onListEmptyDialog.asSharedFlow()

    private val _startVOD = MutableSharedFlow<StartVodResult>()
    val startVOD = _startVOD.asSharedFlow()

    /**
     * Holds the videos picked in select mode. `selectVideo` keeps it at 10 items at most, and
     * `offSelectMode` empties it.
     */
    var selectedVideo = MutableStateFlow<List<Video>>(emptyList())
    /**
     * Holds the images picked in select mode. Unlike the video selection, it has no size cap.
     */
    var selectedImage = MutableStateFlow<List<Image>>(emptyList())

    /**
     * Declared `internal` so code elsewhere in the module can emit download progress into it.
     */
    internal val _downloadProgress = MutableSharedFlow<DownloadProgress>()
    var downloadProgress: SharedFlow<DownloadProgress> = _downloadProgress.asSharedFlow()

    /**
     * The first value is the lowest channel count among the selected videos, and the second is the
     * selection itself. Both are computed by `validateDownload`.
     */
    private val _showChannelSelectDialog = MutableSharedFlow<Pair<Int,List<Video>>>()
    var showChannelSelectDialog: SharedFlow<Pair<Int, List<Video>>> = _showChannelSelectDialog.asSharedFlow()

    private val _showDownloadDialog = MutableSharedFlow<List<Video>>()
    var showDownloadDialog: SharedFlow<List<Video>> = _showDownloadDialog.asSharedFlow()

    private val _showSelectMaximumDialog = MutableSharedFlow<Unit>()
    var showSelectMaximumDialog: SharedFlow<Unit> = _showSelectMaximumDialog.asSharedFlow()

    /**
     * Refers to the most recent download started by `downloadVideo`. `cancelDownload` cancels this
     * job only.
     */
    private var downloadJob: Job? = null


    private fun loadFPS() {
        viewModelScope.launch {
            // A failed `Result` falls back to 0 here.
            fps = settingRepository.getFps().getOrNull() ?: 0
        }
    }

    init {
        loadFPS()

        // Without a device at construction there is nothing to lose, so the watcher is not
        // started.
        if (device != null) {
            viewModelScope.launch {
                // Each time the device flow drops to null, the screen switches to `Closed`. The
                // switch is framed by progress on and progress off.
                deviceInfoRepository.deviceFlow
                    .filter { it == null }
                    .collect {
                        _progress.emit(true)

                        _uiState.update { uiState ->
                            uiState.copy(
                                state = FileViewerUiState.Closed
                            )
                        }

                        _progress.emit(false)
                    }

            }
        }
    }

    /**
     * When `recordStart` returns true, the screen switches to `Closed`; when it returns false, an
     * error toast is shown instead. The `finally` block turns progress off even if the call
     * throws.
     */
    fun close() {
        viewModelScope.launch {
            _progress.emit(true)

            try {
                if (recordRepository.recordStart()) {
                    _uiState.update { uiState ->
                        uiState.copy(state = FileViewerUiState.Closed)
                    }
                } else {
                    _errorToast.emit(Unit)
                }
            } finally {
                _progress.emit(false)
            }
        }
    }

    /**
     * By default this reloads the current tab. Passing `fromChange = true` makes the Bookmark tab
     * re-filter the list already loaded instead of reading storage again.
     */
    fun refresh(
        tab: FileViewerTab = uiState.value.currentTab,
        fromChange: Boolean = false,
    ) {
        viewModelScope.launch {
            when (tab) {
                FileViewerTab.LocalVideo -> refreshLocalVideo()
                FileViewerTab.Bookmark -> refreshBookmarkVideo(!fromChange)
                FileViewerTab.Image -> refreshImage()
                else -> refreshVideo(tab)
            }
            // Runs after each load, so any selection and select mode are cleared whenever the list
            // is replaced.
            offSelectMode()
        }
    }

    private suspend fun refreshVideo(currentTab: FileViewerTab) {
        _progress.emit(true)
        // A tab whose `value` is null returns here, leaving the state unchanged.
        val videoVo = videoRepository.getFileList(currentTab.value ?: return)
        // A failed fetch shows as an empty list rather than keeping the previous data.
        val data = videoVo.getOrNull() ?: VideoListVO()

        _uiState.update { uiState ->
            uiState.copy(
                currentTab = currentTab,
                state = FileViewerUiState.LoadedVideo(data)
            )
        }

        _progress.emit(false)
    }

    private suspend fun refreshLocalVideo() {
        _progress.emit(true)
        // The local recording directory becomes the `path` of the loaded video list.
        val recPath = Utils.getVideoPath(getApplication())
        val locals = videoRepository.getLocalVideos()
        val videoVo = VideoListVO(recPath, locals)

        _uiState.update { uiState ->
            uiState.copy(
                currentTab = FileViewerTab.LocalVideo,
                state = FileViewerUiState.LoadedVideo(videoVo)
            )
        }

        _progress.emit(false)
    }

    private suspend fun refreshBookmarkVideo(isReload: Boolean) {
        var videos = listOf<Video>()
        val currentState = _uiState.value.state
        // When reloading, the app's local videos are read again. Otherwise the list currently on
        // screen is re-filtered, and if no video list is loaded the method returns without
        // changing anything.
        if (isReload) {
            _progress.emit(true)
            videos = videoRepository.getLocalVideos()
        } else {
            if (currentState is FileViewerUiState.LoadedVideo) {
                videos = currentState.video.list
            } else {
                return
            }
        }

        val recPath = Utils.getVideoPath(getApplication())
        // Only entries flagged `is_bookmark` are kept. For example, three loaded videos with one
        // bookmarked give a one-item list.
        val filterVideo = videos.filter { it.is_bookmark }
        val vo = VideoListVO(recPath, ArrayList(filterVideo))

        _uiState.update { uiState ->
            uiState.copy(
                currentTab = FileViewerTab.Bookmark,
                state = FileViewerUiState.LoadedVideo(vo)
            )
        }

        // Progress is switched off one second after the list is published. The false event is
        // emitted in both branches, even though only the reload branch emitted true.
        delay(1_000)

        _progress.emit(false)
    }

    private suspend fun refreshImage() {
        _progress.emit(true)

        // load image files
        val recPath = Utils.getVideoPath(getApplication())
        // Images are read from the same directory as the local videos.
        val imageVo = ImageListVO(recPath, ArrayList(getLocalImage()))

        _uiState.update { uiState ->
            uiState.copy(
                currentTab = FileViewerTab.Image,
                state = FileViewerUiState.LoadedImage(imageVo)
            )
        }

        _progress.emit(false)
    }

    /**
     * Return local saved image files
     */
    private fun getLocalImage(): List<Image> {
        val path = Utils.getVideoPath(getApplication())
        val localFile = File(path)
        // `listFiles` returns null when the directory is missing or unreadable, which yields an
        // empty list. Only names that pass `isImage` are kept.
        val imageFiles = localFile.listFiles()?.filter { it.name.isImage() } ?: return emptyList()

        return imageFiles.map {
            // The name is split on underscores. For a file `A_B_C.jpg`, `date` becomes `A_B` and
            // `date_yyyymmdd` becomes `A`. A name with no underscore makes index 1 throw.
            // `thumbdata` joins the directory string and the name without adding a separator. The
            // result is sorted by modification time, oldest first.
            val name = it.name.split("_")[0] + "_" + it.name.split("_")[1]
            Image(
                filename = it.name,
                thumbdata = Utils.getVideoPath(getApplication()) + it.name,
                date = name,
                date_yyyymmdd = it.name.split("_")[0],
                created = it.lastModified()
            )
        }.sortedBy { it.created }
    }

    fun changeTab(tab: FileViewerTab) {
        viewModelScope.launch {
            // Video-content tabs are ignored while no device is connected. Picking the tab already
            // shown does nothing.
            if (!Utils.isConnectedDevice(getApplication()) && tab.contentType == ContentType.Video) {
                return@launch
            }

            val nowTab = uiState.value.currentTab
            if (nowTab == tab) return@launch

            refresh(tab)
        }
    }

    fun deleteSelectedVideo() {
        viewModelScope.launch {
            // The tab picks the deletion route. The Bookmark tab removes both the bookmark records
            // and the files, and the LocalVideo tab deletes files directly.
            when (currentTab) {
                FileViewerTab.Image -> {
                    deleteSelectedImage()
                }

                FileViewerTab.Bookmark -> {
                    deleteSelectedBookmarkVideo()
                }

                else -> {
                    if (isLocalTab) {
                        deleteSelectedVideosForLocal()
                    } else {
                        deleteSelectedVideosForRemote()
                    }
                }
            }
        }
    }

    /**
     * The bookmark record for each selected filename is removed from the database first. The same
     * selection is then handed to the local file deletion, so the video files are removed too.
     */
    private suspend fun deleteSelectedBookmarkVideo() {
        // DB adapter
        val adapter = DbAdapter(getApplication())
        val videoItems = selectedVideo.value
        adapter.open()
        for (item in videoItems) {
            adapter.deleteBookMark(item.filename)
        }
        adapter.close()
        deleteSelectedVideosForLocal()
    }

    private suspend fun deleteSelectedVideosForLocal() {
        val list = selectedVideo.value

        val localItems = list.map { it.filename }

        for (filename in localItems) {
            // For a video `X.mp4`, the thumbnail is taken to be `X_thumbnail.jpg` in the thumbnail
            // directory. `replace` substitutes every `.mp4` in the name.
            val name = filename.replace(".mp4", "_thumbnail.jpg")

            Utils.deleteFile(Utils.getVideoPath(getApplication()) + filename)
            Utils.deleteFile(Utils.getThumbnailPath(getApplication()) + name)

            Log.d(
                "jdoe",
                "deleteSelectedVideosForLocal: delete ${Utils.getVideoPath(getApplication())}$filename \n ${Utils.getThumbnailPath(getApplication())}$name"
            )
        }

        // The success event is emitted after the loop, whatever each `deleteFile` call did.
        _onDeleteSuccess.emit(Unit)
    }

    private suspend fun deleteSelectedVideosForRemote() {
        // The remote directory comes from the loaded video listing. Without a listing, nothing is
        // deleted and no event is sent.
        val path = path ?: return

        videoRepository.deleteVideo(path, selectedVideo.value)

        _onDeleteSuccess.emit(Unit)
    }

    private suspend fun deleteSelectedImage() {
        val fileNames = selectedImage.value.map { it.filename }

        // delete images in local path
        for (filename in fileNames) {
            Utils.deleteFile(Utils.getVideoPath(getApplication()) + filename)
        }

        _onDeleteSuccess.emit(Unit)
    }

    fun deleteAll() {
        viewModelScope.launch {
            // Each helper launches its own coroutine, so this coroutine returns as soon as that
            // launch is made.
            if (isLocalTab) {
                deleteAllVideoForLocal()
            } else {
                deleteAllVideo()
            }
        }
    }

    private fun deleteAllVideo() {
        viewModelScope.launch {
            // This runs only on a video-content tab that has a loaded video list. The success
            // event follows only a successful `Result`.
            if (uiState.value.currentTab.contentType != ContentType.Video) return@launch

            val currentState = uiState.value.state
            if(currentState !is FileViewerUiState.LoadedVideo) return@launch

            val result = videoRepository.deleteAll(currentState.video)
            if (result.isSuccess) {
                _onDeleteSuccess.emit(Unit)
            }
        }
    }

    private fun deleteAllVideoForLocal() {
        viewModelScope.launch {
            // Every file in the list on screen is deleted from the local video directory. On the
            // Bookmark tab that means only the bookmarked files, and images are removed from that
            // same directory.
            val fileNames = when(val currentState = uiState.value.state) {
                is FileViewerUiState.LoadedVideo -> currentState.video.list.map { it.filename }

                is FileViewerUiState.LoadedImage -> currentState.image.list.map { it.filename }

                else -> return@launch
            }

            for (filename in fileNames) {
                Utils.deleteFile(Utils.getVideoPath(getApplication()) + filename)
            }

            _onDeleteSuccess.emit(Unit)
        }
    }

    /**
     * An empty loaded list shows a dialog instead of entering select mode. Any other state, such
     * as `Closed`, enters select mode without a check.
     */
    private suspend fun onSelectMode() {
        when (val currentState = uiState.value.state) {
            is FileViewerUiState.LoadedVideo -> {
                if (currentState.video.list.isEmpty()) {
                    _onListEmptyDialog.emit(Unit)
                    return
                }
            }

            is FileViewerUiState.LoadedImage -> {
                if (currentState.image.list.isEmpty()) {
                    _onListEmptyDialog.emit(Unit)
                    return
                }
            }

            else -> {}
        }

        _uiState.update { uiState ->
            uiState.copy(isSelectMode = true)
        }
    }

    private fun offSelectMode() {
        // Both selections are cleared before the flag is turned off, so no stale picks remain for
        // the next select mode.
        selectedVideo.value = emptyList()
        selectedImage.value = emptyList()

        _uiState.update { uiState ->
            uiState.copy(isSelectMode = false)
        }
    }

    fun toggleSelectMode() {
        viewModelScope.launch {
            if (!uiState.value.isSelectMode) {
                onSelectMode()
            } else {
                offSelectMode()
            }
        }
    }

    val isSelectMode get() = uiState.value.isSelectMode

    /**
     * LocalVideo, Bookmark and Image count as local tabs. Every other tab is remote.
     */
    val isLocalTab get() =
        when (currentTab) {
            FileViewerTab.LocalVideo,
            FileViewerTab.Bookmark,
            FileViewerTab.Image -> true

            else -> false
        }

    val isRemoteTab get() = !isLocalTab

    val currentTab get() = uiState.value.currentTab

    /**
     * This is null unless a video list is loaded, which makes remote delete and remote VOD bail
     * out.
     */
    val path get() =
        (uiState.value.state as? FileViewerUiState.LoadedVideo)?.video?.path

    val videoLists: List<Video> get() =
        (uiState.value.state as? FileViewerUiState.LoadedVideo)?.video?.list ?: emptyList()

    val imageLists: List<Image> get() =
        (uiState.value.state as? FileViewerUiState.LoadedImage)?.image?.list ?: emptyList()

    /**
     * Picking a selected video removes it, even when 10 are selected. With 10 selected, a new pick
     * shows the maximum dialog and leaves the selection unchanged.
     */
    fun selectVideo(video: Video) {
        val selectedVideo = selectedVideo.value

        if (selectedVideo.contains(video)) {
            this.selectedVideo.value = selectedVideo - video
        } else if (selectedVideo.size == 10) {
            viewModelScope.launch {
                _showSelectMaximumDialog.emit(Unit)
            }
        } else {
            this.selectedVideo.value = selectedVideo + video
        }
    }

    /**
     * This toggles the image with an atomic `update`.
     */
    fun selectImage(image: Image) {
        selectedImage.update { selectedImage ->
            if (selectedImage.contains(image)) {
                selectedImage - image
            } else {
                selectedImage + image
            }
        }
    }

    fun startVOD(video: Video) {
        viewModelScope.launch {
            // Remote playback needs the listing path, and without it an error toast is shown.
            // Local tabs always emit the start event.
            if (!isLocalTab && path == null) {
                _errorToast.emit(Unit)
                return@launch
            }

            _startVOD.emit(StartVodResult(video))
        }
    }

    fun validateDownload() {
        viewModelScope.launch {
            val selectedVideo = selectedVideo.value
            if(selectedVideo.isEmpty()) {
                _selectEmptyToast.emit(Unit)
                return@launch
            }

            // Check if we have to show channel select dialog
            val isMulti = selectedVideo.firstOrNull { video ->
                video.filename.contains("_2.avi") || video.filename.contains("_3.avi")
            }

            // lowest channel count among the selected videos
            val downloadType = selectedVideo.minOf { video ->
                when {
                    // `_2.avi` is tested first, so a name containing both patterns counts as 2.
                    video.filename.contains("_2.avi") -> 2
                    video.filename.contains("_3.avi") -> 3
                    else -> 1
                }
            }

            // The channel dialog appears only when every selection is multi-channel. For example,
            // `a_2.avi` with `b_3.avi` gives a minimum of 2 and the channel dialog with 2.
            // `a_2.avi` with `c.avi` gives a minimum of 1 and the plain download dialog.
            if (isMulti != null && downloadType > 1) {
                _showChannelSelectDialog.emit(Pair(downloadType, selectedVideo))
            } else {
                _showDownloadDialog.emit(selectedVideo)
            }
        }
    }

    fun downloadVideo(
        videos: List<Video>,
        downloadType: Int,
    ) {
        // Starting another download overwrites this reference without cancelling the earlier job.
        downloadJob = viewModelScope.launch {
            runVideoDownload(
                downloadType = downloadType,
                videos = videos,
            )
        }
    }

    fun cancelDownload() {
        viewModelScope.launch {
            // `cancelAndJoin` waits for the job to finish cancelling before the reference is
            // cleared.
            downloadJob?.cancelAndJoin()
            downloadJob = null
        }
    }
}

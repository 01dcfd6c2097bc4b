/*
 * Handles the result of the channel selection dialog. A success closes the dialog, parses the
 * chosen channel number, opens the progress dialog and starts the download of the held videos. An
 * error only closes the dialog.
 */
package kr.vellebex.vueroid.ui.fileviewer

import kr.vellebex.data.model.Video
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.dialog.DownloadCheck_DialogFragment

/**
 * 채널 선택 콜백 래퍼.
 *
 * 선택된 채널 번호로 FileViewerViewModel.downloadVideo(videos, channel)을 호출한다.
 */
internal class ChannelSelectCallback(
    private val channelSelectDialog: DownloadCheck_DialogFragment,
    private val fragment: FileViewerFragment,
    private val videos: List<Video>
) : CallBackFncListener {
    override fun onSuccess(param: Any?) {
        channelSelectDialog.dismiss()
        // param must be a numeric String. Any other value throws, and by then the dialog is
        // already dismissed.
        val channel = (param as String).toInt()
        // 진행률 다이얼로그 표시 후 ViewModel.downloadVideo 호출
        fragment.showDownloadProgressDialog()
        fragment.viewModel.downloadVideo(videos, channel)
    }

    override fun onError(param: Any?) {
        channelSelectDialog.dismiss()
    }

    /**
     * The two-argument overload does nothing here.
     */
    override fun onSuccess(param: Any?, goHome: Boolean) { }
}

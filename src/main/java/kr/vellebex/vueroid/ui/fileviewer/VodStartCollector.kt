/*
 * Starts the video player activity for the video in each start result. The current tab's title and
 * value, the fragment's video list and the frame rate go in as extras. Same-day videos are placed
 * in the shared FileViewr_SelectedList holder along with the list path, and the launch goes
 * through the fragment's startForRefresh launcher.
 */
package kr.vellebex.vueroid.ui.fileviewer

import android.content.Intent

import java.io.Serializable

import kotlinx.coroutines.flow.FlowCollector

import kr.vellebex.data.model.StartVodResult
import kr.vellebex.data.model.Video
import kr.vellebex.vueroid.ui.blackBoxVideo.BlackBoxVideoActivity2
import kr.vellebex.vueroid.vo.FileViewr_SelectedList

internal class VodStartCollector(private val fragment: FileViewerFragment) :
    FlowCollector<StartVodResult> {
    override suspend fun emit(value: StartVodResult) {
        val video = value.video

        val title = fragment.viewModel.currentTab.getTitle(
            fragment.requireContext()
        )

        val intent =
            Intent(fragment.requireContext(), BlackBoxVideoActivity2::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                putExtra("title", title)
                putExtra("menuType", fragment.viewModel.currentTab.value as Serializable?)
                putExtra("fileList", fragment.videoList)
                putExtra("parkFPS", fragment.viewModel.fps)

                // Keeps only the videos sharing the chosen video's date_yyyymmdd, so the player
                // receives that day's files.
                val selectedList = fragment.viewModel.videoLists.filter { file ->
                    file.date_yyyymmdd == video!!.date_yyyymmdd
                }

                // The position counts within that day's list, not the full list, and indexOf gives
                // -1 when no entry equals the video.
                putExtra("selected_filePosition", selectedList.indexOf(video))
                FileViewr_SelectedList.list = selectedList as ArrayList<Video>
                FileViewr_SelectedList.path = fragment.videoList?.path
                putExtra("requestCode", fragment.DRIVEDATACHANGE)
            }

        fragment.startForRefresh.launch(intent)
    }
}

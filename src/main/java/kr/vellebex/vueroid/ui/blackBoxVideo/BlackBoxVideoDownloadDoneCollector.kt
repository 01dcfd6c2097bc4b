/*
 * Handles the end of a clip download: the download dialog closes, then false clears the temporary
 * directory, while true opens the edit screen with the selected clip's title, list entry, temp
 * file path and menu settings. The result comes back through the activity's result launcher.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import android.content.Intent
import java.io.Serializable
import kotlinx.coroutines.flow.FlowCollector
import kr.vellebex.data.Constants
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.ui.blackBoxVideoEdit.BlackBoxVideoEditActivity2

internal class BlackBoxVideoDownloadDoneCollector(
    private val activity: BlackBoxVideoActivity2,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Dismissing comes first, so the dialog closes on both outcomes.
        activity.dialogDownload?.dismiss()

        if (!value) {
            Utils.deleteTempDir(Utils.sdCardTempPath(activity.mCtx, activity.pref))
        } else {
            val intent = Intent(activity.mCtx, BlackBoxVideoEditActivity2::class.java)
            intent.putExtra("title", activity.binding.blackBoxVideoTitle?.text.toString())
            intent.putExtra("filePosition", activity.filePosition)
            intent.putExtra("vListOBJ", activity.vListOBJ?.get(activity.filePosition) as Serializable?)
            intent.putExtra(
                "combinePath",
                Utils.sdCardTempPath(activity.mCtx, activity.pref)+ activity.vListOBJ!![activity.filePosition].filenameMp4
            )
            // A download (DOWNLOAD_DONE) sends false; any other value sends true.
            intent.putExtra("doneType", activity.doneType != Constants.DOWNLOAD_DONE)
            intent.putExtra("activityType", "blackbox")
            intent.putExtra("menuType", activity.menuType)
            intent.putExtra("requestCode", 2000)
            activity.activityResultLauncher?.launch(intent)
        }
    }
}

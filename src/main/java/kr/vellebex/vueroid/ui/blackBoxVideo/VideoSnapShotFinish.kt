package kr.vellebex.vueroid.ui.blackBoxVideo

import android.widget.Toast
import kr.vellebex.vueroid.R

/**
 * Tells the user the snapshot was saved under the given file name.
 */
internal fun videoSnapShotFinish(activity: BlackBoxVideoActivity2, path: String) {
    Toast.makeText(
        activity,
        "$path  ${activity.getString(R.string.viewer_snapshot_save)}",
        Toast.LENGTH_SHORT
    ).show()
}

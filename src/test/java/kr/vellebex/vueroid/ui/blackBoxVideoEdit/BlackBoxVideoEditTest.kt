/*
 * Checks that the clip editor cuts a chosen range of a phone recording into a new file. The test
 * writes a 5-second test video into the phone's recording folder with ffmpeg and opens
 * BlackBoxVideoEditActivity2 with the extras of a phone recording. It waits for the view model to
 * report the video's length, then moves the range bar's thumbs to 1 s and 3 s, presses done and
 * confirms. Finally it waits for the numbered copy to be written and uses probe to check that it
 * lasts about 2 s.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import android.content.Intent
import android.os.Environment
import android.view.View
import java.io.File
import kr.vellebex.data.model.Video
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.Utils
import kr.vellebex.testing.ffmpeg
import kr.vellebex.testing.probe
import kr.vellebex.testing.okOnLastDialog
import kr.vellebex.testing.settle
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.util.RangeSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs

/** The clip editor cuts the chosen range of a recording to a new file on the phone. */
@RunWith(RobolectricTestRunner::class)
class BlackBoxVideoEditTest {
    @Test
    fun savesTheChosenRange() {
        // Makes Robolectric report a million total, free and available blocks for the data
        // directory, so a free-space check on the phone sees room for the cut.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000)
        val app = RuntimeEnvironment.getApplication()
        val phoneDir = File(Utils.sdCardPath(app, E777SharedPreferences.getInstance(app))).apply { mkdirs() }
        val name = "20260101_120000_PHONE_F.mp4"
        // With "-g 1" every frame is a keyframe, so cuts at 1 s and 3 s can fall on exact frames.
        // At rate=10 and -t 5 the source has 50 frames of 0.1 s each.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-t", "5", "-g", "1", File(phoneDir, name).path)
        // the extras the player (BlackBoxVideoActivity2) passes for a phone recording
        val video = Video(filename = name, date = "20260101_120000", date_yyyymmdd = "20260101")
        val intent = Intent(app, BlackBoxVideoEditActivity2::class.java)
            .putExtra("title", "Phone")
            .putExtra("vListOBJ", video)
            .putExtra("filePosition", 0)
            .putExtra("combinePath", phoneDir.path + "/" + name)
            .putExtra("doneType", true)
            .putExtra("menuType", 4)
            .putExtra("requestCode", 2000)
        val activity = Robolectric.buildActivity(BlackBoxVideoEditActivity2::class.java, intent).setup().get()
        // The thumbs are moved only after the editor has loaded the clip and knows a positive
        // duration.
        settle { (activity.editViewModel.editUiState.value as EditUiState).duration > 0 }

        // the range bar's thumbs: start at 1 s, end at 3 s
        val bar = activity.findViewById<RangeSeekBar>(R.id.black_box_video_edit_range_seekbar)
        // Thumb index 0 is the start and index 1 the end, with values in milliseconds, so the kept
        // range is 3000 - 1000 = 2000 ms.
        activity.rangeSeekBarListener.onSeek(bar, 0, 1000f)
        activity.rangeSeekBarListener.onSeek(bar, 1, 3000f)
        activity.findViewById<View>(R.id.black_box_video_edit_done_cover).performClick()
        // Pressing done opens a confirmation, and the cut only goes ahead after its OK.
        okOnLastDialog()

        // The original name already exists in the folder, so the result is expected under the same
        // name with "(1)" before the extension.
        val saved = File(phoneDir, "20260101_120000_PHONE_F(1).mp4")
        // The test waits for the file to have bytes, not just to exist, so that probe reads a
        // written file.
        settle(100) { saved.length() > 0 }
        assertTrue(saved.exists())
        // 2000 ms gives 2.0 s, and the 0.25 s tolerance covers a couple of 0.1 s frames at the cut
        // points.
        assertEquals(2.0, probe(saved.path, "format=duration").toDouble(), 0.25)
    }
}

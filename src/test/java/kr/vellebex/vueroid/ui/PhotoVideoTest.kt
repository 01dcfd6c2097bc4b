/*
 * Starts PhotoVideoActivity2 as the file viewer's image click would, then walks or deletes its
 * images. start writes three one-frame JPEGs with ffmpeg into the app's phone folder, puts the
 * adapter's list, header row included, in the static FileViewr_SelectedList.i_list, and passes the
 * bare images as extras. Each test calls start first, because the activity reads that shared
 * static and start overwrites it.
 */
package kr.vellebex.vueroid.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import java.io.File
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.Utils
import kr.vellebex.testing.ffmpeg
import kr.vellebex.testing.okOnLastDialog
import kr.vellebex.testing.settle
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.ImageListAdapter2
import kr.vellebex.vueroid.vo.FileViewr_SelectedList
import kr.vellebex.vueroid.vo.Image
import kr.vellebex.vueroid.vo.ImageListVO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The photo viewer pages through the day's images and deletes one. */
@RunWith(RobolectricTestRunner::class)
class PhotoVideoTest {
    /**
     * All three names share the day 20260101, so they fall in one day's list; their prefixes give
     * the dates.
     */
    private val names = listOf("20260101_120000_PHONE_F.jpg", "20260101_120100_PHONE_F.jpg", "20260101_120200_PHONE_F.jpg")

    /** Started as FileViewerFragment's image click does: the day's list (with its header row) in FileViewr_SelectedList. */
    private fun start(position: Int): Pair<Activity, File> {
        val app = RuntimeEnvironment.getApplication()
        val dir = File(Utils.sdCardPath(app, E777SharedPreferences.getInstance(app))).apply { mkdirs() }
        val images = names.map { name ->
            ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x48", "-frames:v", "1", File(dir, name).path)
            // For the first name, date is "20260101_120000" and date_yyyymmdd is "20260101".
            Image(filename = name, date = name.substring(0, 15), date_yyyymmdd = name.substring(0, 8))
        }
        val adapter = ImageListAdapter2(app).apply { onInitAdapter(images) }
        // The list is copied from adapter.images and not from images, so the header row is in it
        // and positions count that row.
        FileViewr_SelectedList.i_list = ArrayList(adapter.images)
        val intent = Intent(app, PhotoVideoActivity2::class.java)
            .putExtra("title", app.getString(R.string.viewer_select_photo))
            .putExtra("fileList", ImageListVO(list = ArrayList(images)))
            .putExtra("filePosition", position)
            .putExtra("selected_filePosition", position)
            .putExtra("requestCode", 1001)
        return Robolectric.buildActivity(PhotoVideoActivity2::class.java, intent).setup().get() to dir
    }

    private fun Activity.shownName() = findViewById<TextView>(R.id.local_photo_file_name).text.toString()

    @Test
    fun nextAndPreviousWalkTheImages() {
        // Position 1 is the first row after the header, so names[0] is shown first.
        val (activity, _) = start(1)
        val next = activity.findViewById<View>(R.id.black_box_video_forward)
        val previous = activity.findViewById<View>(R.id.black_box_video_backward)
        assertEquals(names[0], activity.shownName())
        next.performClick()
        assertEquals(names[1], activity.shownName())
        // Two clicks from names[1] reach names[2], then go past the last image.
        next.performClick(); next.performClick()
        // past the last image it starts again at the first (the header row is skipped)
        assertEquals(names[0], activity.shownName())
        previous.performClick()
        assertEquals(names[2], activity.shownName())
    }

    @Test
    fun deleteRemovesTheFile() {
        // Position 2 is names[1], so only that file should go while names[0] stays.
        val (activity, dir) = start(2)
        activity.findViewById<View>(R.id.local_photo_delete).performClick()
        okOnLastDialog()
        settle(5)
        assertFalse(File(dir, names[1]).exists())
        assertTrue(File(dir, names[0]).exists())
        // A second DialogCommon follows the deletion; its OK ends the activity with the result
        // checked below.
        okOnLastDialog()
        settle(5)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("IS_DELETED", false))
    }
}

/*
 * Saves the current frame of a TextureView as a 1920x1080 JPEG into the directory given by
 * Utils.sdCardPath, then copies that file into the MediaStore images collection. snapshot drives
 * the flow: it crops and scales the frame with get16By9SnapshotBitmap, flips it with
 * applyMirrorIfNeeded when the view is mirrored, builds a timestamped name from the camera
 * position, and asks fileExists for a free name. The file on disk must be fully written before the
 * MediaStore copy, because the copy reads that file back. Only FileNotFoundException is caught
 * around the whole save, while a failed compress removes its partial file.
 */
package kr.vellebex.vueroid.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Environment
import android.provider.MediaStore
import android.view.TextureView
import android.widget.Toast
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.VideoUtils
import kr.vellebex.vueroid.R

object SnapshotExtensions {

    /**
     * TextureView에서 스냅샷을 저장하는 함수
     */
    fun TextureView.snapshot(context: Context, position: Int, model: String?) {
        try {
            val prefs = E777SharedPreferences.getInstance(context)
            val sdCardPathFile = File(Utils.sdCardPath(context, prefs!!))
            if (!sdCardPathFile.exists()) sdCardPathFile.mkdirs()

            // The space in the pattern becomes an underscore on the next line, giving a prefix of
            // the form yyyyMMdd_HHmmss.
            val nowDate = SimpleDateFormat("yyyyMMdd HHmmss", Locale.getDefault(Locale.Category.DISPLAY)).format(Date())
            val timeStamp = nowDate.replace(" ", "_")

            val sdCardPathFile1 = File(Utils.sdCardPath(context, prefs))
            val bmp = get16By9SnapshotBitmap()

            // A negative scaleX means the view is drawn flipped horizontally, so the saved image
            // is flipped to match what is on screen.
            val isReversed = scaleX < 0
            val processed = bmp?.applyMirrorIfNeeded(isReversed)

            // Positions 1 and 2 use a camera label from resources or the letters F and R,
            // depending on VideoUtils.shouldUseCam; any other position gets the suffix _RS.
            val fileName = when (position) {
                1 -> {
                    val label = if (VideoUtils.shouldUseCam(context)) context.getString(R.string.video_cam1) else "F"
                    "${timeStamp}_$label.jpg"
                }
                2 -> {
                    val label = if (VideoUtils.shouldUseCam(context)) context.getString(R.string.video_cam2) else "R"
                    "${timeStamp}_$label.jpg"
                }
                else -> "${timeStamp}_RS.jpg"
            }
            val fileNm = fileExists(sdCardPathFile1, fileName)
            val fos: FileOutputStream
            try {
                // Without a bitmap nothing is written.
                if (processed == null) return
                fos = FileOutputStream("$sdCardPathFile1/$fileNm")
                // The stream is closed in every case; a failed write removes the partial file.
                try {
                    fos.use {
                        processed.compress(Bitmap.CompressFormat.JPEG, 100, it)
                        it.flush()
                    }
                } catch (e: Exception) {
                    File("$sdCardPathFile1/$fileNm").delete()
                    e.printStackTrace()
                    return
                }

                val f = File("$sdCardPathFile1/$fileNm")
                val values: ContentValues = ContentValues()
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, f.name)
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
                values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
                // The MediaStore copy goes under Pictures, or under Pictures/<model>/ when a model
                // is given.
                values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, if (model == null) Environment.DIRECTORY_PICTURES else "${Environment.DIRECTORY_PICTURES}/$model/")
                val cr: ContentResolver = context.contentResolver
                // If insert returns no URI, no stream is opened and no copy is made, but the toast
                // below is still shown.
                val uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                val stream = uri?.let { cr.openOutputStream(it) }
                if (stream != null) {
                    stream.use { FileInputStream(f).use { input -> input.copyTo(it) } }
                }
                Toast.makeText(context, "$fileNm  ${context.getString(R.string.viewer_snapshot_save)}", Toast.LENGTH_SHORT).show()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }
    
    /**
     * 좌우반전이 필요하면 좌우반전한 Bitmap을 반환
     */
    fun Bitmap.applyMirrorIfNeeded(isReversed: Boolean): Bitmap {
        if (!isReversed) {
            return this
        }
        val matrix = Matrix()
        matrix.preScale(-1f, 1f)
        // preScale(-1, 1) mirrors along the x axis, and createBitmap applies it to a new bitmap of
        // the same width and height.
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, false)
    }

    /**
     * TextureView에서 16:9 비율로 스냅샷 이미지를 가져오는 함수
     */
    fun TextureView.get16By9SnapshotBitmap(): Bitmap? {
        val bitmap = this.bitmap ?: return null

        val targetWidth = 1920f
        val targetHeight = 1080f
        val targetRatio = targetWidth / targetHeight

        val originalWidth = bitmap.width.toFloat()
        val originalHeight = bitmap.height.toFloat()
        val originalRatio = originalWidth / originalHeight

        // A 2400x1080 frame has a ratio of about 2.22, which is wider than 16:9, so a 1920-wide
        // strip is cut starting at x=240. A 1080x1080 frame takes the else branch instead, and a
        // 1080x607 band is cut starting at y=236.
        val resizedBitmap = if (originalRatio > targetRatio) {
            val cropHeight = originalHeight
            val cropWidth = (cropHeight * targetRatio).toInt()
            Bitmap.createBitmap(bitmap, (bitmap.width - cropWidth) / 2, 0, cropWidth, cropHeight.toInt())
        } else {
            val cropWidth = originalWidth
            val cropHeight = (cropWidth / targetRatio).toInt()
            Bitmap.createBitmap(bitmap, 0, (bitmap.height - cropHeight) / 2, cropWidth.toInt(), cropHeight)
        }

        // Whatever the view size, the result is scaled to exactly 1920x1080, so small views are
        // upscaled.
        return Bitmap.createScaledBitmap(resizedBitmap, 1920, 1080, true)
    }

    private fun fileExists(sdCardPathFile: File, path: String): String {
        var fileNm = ""
        var fileCount = 1
        var file = File("${sdCardPathFile}/$path")
        // Numbered names from (1) to (99) are tried in order, and the loop stops at the first one
        // not on disk.
        while (fileCount < 100 && file.exists()) {
            // The name without its ".jpg" extension is kept and "(n).jpg" is added.
            fileNm = "${path.removeSuffix(".jpg")}(${fileCount}).jpg"
            file = File("${sdCardPathFile}/$fileNm")
            fileCount += 1
        }
        // When the original name is free the loop never runs, fileNm stays blank, and the
        // unchanged name is returned.
        return fileNm.ifBlank { path }
    }
}

/*
 * Rebuilds the thumbnail strip from each emitted bitmap list. Old views are cleared first, so
 * successive lists replace each other instead of stacking. Each bitmap gets an equally weighted
 * image view filled through Glide. A null list leaves the strip empty.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.FlowCollector

class ThumbnailListCollector(
    private val activity: BlackBoxVideoEditActivity2,
) : FlowCollector<List<Bitmap>?> {

    override suspend fun emit(value: List<Bitmap>?) {
        activity.binding.blackBoxVideoEditThumbnailList.removeAllViews()
        activity.progressDialog.dismiss()
        value?.forEach {
            val imageView = ImageView(activity)
            imageView.adjustViewBounds = true
            // Weight 1 on every view splits the strip's spare width evenly among the thumbnails.
            imageView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1F
            )
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP // imageView의 크기에 맞게 비트맵 이미지를 변경한다.
            Glide.with(activity).load(it)
                .into(imageView)

            // Views are added in list order.
            activity.binding.blackBoxVideoEditThumbnailList.addView(imageView)
        }
        val dialog = activity.progressDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }
}

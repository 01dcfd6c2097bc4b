/*
 * Shows a strip of frames taken at equal time steps from a media track, inflating its binding in
 * every constructor. refresh picks a frame count from the duration and asks ThumbnailGenerator for
 * bitmaps at those times. It then switches to the main thread and replaces all children of the
 * binding root with equal-weight image views.
 */
package kr.vellebex.vueroid.util.thumbnailView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.vellebex.vueroid.databinding.ViewThumbnailBinding
import kr.vellebex.vueroid.util.ThumbnailGenerator
import kr.vellebex.vueroid.util.ThumbnailQuality
import kotlin.math.floor

class ThumbnailView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    lateinit var binding: ViewThumbnailBinding

    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        binding = ViewThumbnailBinding.inflate(inflater, this, true)
    }

    val thumbnailGenerator = ThumbnailGenerator()

    /**
     * Must run in a coroutine: the generator call stays on the caller's dispatcher, and only the
     * view changes move to Main.
     */
    suspend fun refresh(path: String, track: Int, duration: Long) {
        val num = getThumbnailNum(duration)
        // Integer division: duration 30000 gives 7 frames and span 4285, so times are 0, 4285, …,
        // 25710, and the last frame falls before the end.
        val span = duration / num
        val times = (0 until num).map { position -> span * position }
        val thumbnails =
            thumbnailGenerator.getBitmapsAtTimes(path, track, times, ThumbnailQuality.LOW)
        withContext(Dispatchers.Main) {
            // Clearing first keeps repeated refreshes from stacking frames.
            binding.root.removeAllViews()
            thumbnails.forEach {
                val imageView = ImageView(context).apply {
                    // With zero size and weight 1, each frame gets an equal share of the root's
                    // space.
                    layoutParams =
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
                    adjustViewBounds = true
                    scaleType = ImageView.ScaleType.FIT_CENTER

                    setImageBitmap(it)
                }
                binding.root.addView(imageView)
            }
        }
    }

    private fun getThumbnailNum(duration: Long): Int {
        // Under 2000 gives 2 and under 5000 gives 3. Otherwise the count is whole ten-thousands
        // plus 4, kept in 5..8: 5000 gives 5, 30000 gives 7, and 40000 or more gives 8.
        return if (duration < 2000) 2
        else if (duration < 5000) 3
        else floor((duration / 10000).toDouble()).plus(4).toInt().coerceIn(5, 8)
    }
}

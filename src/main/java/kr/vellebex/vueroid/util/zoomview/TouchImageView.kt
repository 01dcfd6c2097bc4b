/*
 * Zoom state is held in zoomMatrix and scale. The first pinch step copies the matrix that the
 * current scale type produced, remembers that scale type, and switches to MATRIX. Each later step
 * scales about the focus point, keeping the scale within 1 to maxZoom. One-finger moves pan while
 * zoomed. applyZoom repositions the picture after every change and then sets it as the image
 * matrix. The view handles these touches only while zoom is enabled; otherwise the ImageView's own
 * handling applies.
 */
package kr.vellebex.vueroid.util.zoomview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView with pinch zoom (up to maxZoom) and drag while zoomed. Zooming starts from the picture
 * as the current scale type shows it; resetZoom goes back to that scale type. Each change of the
 * factor is told to ITouchZoom.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Upper bound for scale; the lower bound is 1, the picture as the scale type shows it.
     */
    var maxZoom = 3f

    private var zoomEnabled = false
    private var touchZoom: ITouchZoom? = null
    private val zoomMatrix = Matrix()
    private var scale = 1f
    /**
     * Non-null only between the first pinch and resetZoom.
     */
    private var baseScaleType: ScaleType? = null
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // With no drawable there is nothing to scale, so the gesture step is declined.
            if (drawable == null) return false
            if (scaleType != ScaleType.MATRIX) {
                baseScaleType = scaleType
                // Starts from what the previous scale type showed, so the first pinch doesn't make
                // the picture jump.
                zoomMatrix.set(imageMatrix)
                scale = 1f
                scaleType = ScaleType.MATRIX
            }
            // For example, at scale 2 a pinch factor of 2 is clamped to 3, so the matrix is scaled
            // by 3/2 = 1.5.
            val newScale = (scale * detector.scaleFactor).coerceIn(1f, maxZoom)
            val factor = newScale / scale
            scale = newScale
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyZoom()
            return true
        }
    })

    fun setZoomEnabled(enabled: Boolean) {
        zoomEnabled = enabled
    }

    fun setOnTouchZoom(listener: ITouchZoom?) {
        touchZoom = listener
    }

    fun resetZoom() {
        // Restoring the scale type recomputes the image matrix; zoomMatrix is copied again on the
        // next pinch.
        scale = 1f
        baseScaleType?.let {
            baseScaleType = null
            scaleType = it
        }
        touchZoom?.onScaleFactor(scale)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With zoom off, touches behave as in a plain ImageView.
        if (!zoomEnabled) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Pans only with one finger outside a pinch, while zoomed in, and with the matrix
                // in use.
                if (!scaleDetector.isInProgress && event.pointerCount == 1 && scale > 1f &&
                    scaleType == ScaleType.MATRIX
                ) {
                    zoomMatrix.postTranslate(event.x - lastX, event.y - lastY)
                    applyZoom()
                }
                // Updated on every move, so a pan that starts later doesn't jump by the distance
                // moved before.
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // With two fingers down, this picks the one that stays, so the drag continues from
                // its position.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
        }
        return true
    }

    // Keeps the picture from leaving a gap at an edge it could cover, centres it where it is
    // smaller than the view, then shows it and reports the factor.
    private fun applyZoom() {
        val d = drawable ?: return
        val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        zoomMatrix.mapRect(rect)
        val dx = when {
            // Narrower than the view: centred. For example, view 1000, picture 800 with left 50
            // gives dx = 100 − 50 = 50.
            rect.width() <= width -> (width - rect.width()) / 2 - rect.left
            // Otherwise a gap at the left edge is closed, and then one at the right.
            rect.left > 0 -> -rect.left
            rect.right < width -> width - rect.right
            else -> 0f
        }
        val dy = when {
            rect.height() <= height -> (height - rect.height()) / 2 - rect.top
            rect.top > 0 -> -rect.top
            rect.bottom < height -> height - rect.bottom
            else -> 0f
        }
        zoomMatrix.postTranslate(dx, dy)
        // Set on every change, even when dx and dy are 0.
        imageMatrix = zoomMatrix
        touchZoom?.onScaleFactor(scale)
    }
}

package kr.vellebex.vueroid.util.zoomview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import kr.vellebex.data.Constants

/**
 * TextureView with pinch zoom and drag while zoomed. The zoom is applied through setTransform,
 * so scaleX (used for mirroring) stays free. Each change of the factor is told to ITouchZoom.
 */
class ZoomableTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {

    private var zoomEnabled = false
    private var touchZoom: ITouchZoom? = null
    private val zoomMatrix = Matrix()
    private var scale = 1f
    private val maxZoom = 3f
    private var lastX = 0f
    private var lastY = 0f

    /** The camera's live RTSP stream, which the live screens play into this view. */
    val rtspLiveUrl: Uri
        get() = Uri.parse(Constants.LIVEURL)

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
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
        scale = 1f
        zoomMatrix.reset()
        setTransform(zoomMatrix)
        invalidate()
        touchZoom?.onScaleFactor(scale)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!zoomEnabled) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (!scaleDetector.isInProgress && event.pointerCount == 1 && scale > 1f) {
                    zoomMatrix.postTranslate(event.x - lastX, event.y - lastY)
                    applyZoom()
                }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // The finger left on the screen carries the drag on from where it is.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
        }
        return true
    }

    // Keeps the zoomed picture covering the whole view, then shows it and reports the factor.
    private fun applyZoom() {
        val values = FloatArray(9)
        zoomMatrix.getValues(values)
        val minX = width - width * scale
        val minY = height - height * scale
        values[Matrix.MTRANS_X] = values[Matrix.MTRANS_X].coerceIn(minX, 0f)
        values[Matrix.MTRANS_Y] = values[Matrix.MTRANS_Y].coerceIn(minY, 0f)
        zoomMatrix.setValues(values)
        setTransform(zoomMatrix)
        invalidate()
        touchZoom?.onScaleFactor(scale)
    }
}

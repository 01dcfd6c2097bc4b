/*
 * Handles part of a live-video screen that also serves as a VLC video-output callback and a
 * touch-zoom target. The shown code drags the ADAS centre view by turning touch coordinates into
 * layout margins, unless the screen lock is set.
 */
package kr.vellebex.vueroid.ui

import android.util.Log
import android.view.Display
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref
import kr.vellebex.vueroid.databinding.Activity2LiveVideoBinding
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import org.videolan.libvlc.interfaces.IVLCVout

class LiveVideoActivity2 :
    BaseActivity(),
    IVLCVout.Callback,
    ITouchZoom
{
    var binding: Activity2LiveVideoBinding? = null

    // When true, the drag handler returns false at once and neither moves the view nor consumes
    // the event.
    private var screenLock = false


    // Drags the ADAS centre view around the screen while keeping it inside the display bounds.
    // moveX/moveY hold the offset between the touch point and the view, set on ACTION_DOWN.
    private fun handleAdasTouch(
            moveX: Ref.FloatRef,
            moveY: Ref.FloatRef,
            display: Display,
            view: View,
            event: MotionEvent
        ):Boolean
    {
        if (screenLock) return false

        // One LayoutParams object is changed and assigned back on each move, which makes the view
        // lay out again.
        var _params: ConstraintLayout.LayoutParams = binding!!.adasLiveVideoView2.ivCenterviewAdas2.layoutParams as ConstraintLayout.LayoutParams
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Example: with view.x = 100 and rawX = 250, moveX becomes -150, so the view keeps
                // its offset from the finger.
                moveX.element = view.x - event.rawX
                moveY.element = view.y - event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                // This is the view's right edge at the new spot: rawX 400 gives left 250, and a
                // width of 200 gives 450.
                val _maxMoveX = (event.rawX + moveX.element).toInt() + view.width
                val _maxMoveY = (event.rawY + moveY.element).toInt() + view.height

                Log.e(
                        "======",
                        "=================  maxMovex " + _maxMoveX.toString() + "    //   moveX :  " + moveX.element.toString() + "     //      display.width : " + display.width.toString() + "      //   binding!!.ivCenterview2.width  " + binding!!.adasLiveVideoView2.ivCenterviewAdas2.width.toString()
                )

                // Each axis is checked on its own, so a move past one edge is dropped for that
                // axis only, while the other axis still follows the finger.
                if (_maxMoveX < display.width && _maxMoveX > binding!!.adasLiveVideoView2.ivCenterviewAdas2.width) {
                    _params.marginStart = (event.rawX + moveX.element).toInt()
                    view.layoutParams = _params
                }
                if (_maxMoveY < display.height && _maxMoveY > binding!!.adasLiveVideoView2.ivCenterviewAdas2.height) {
                    _params.topMargin = (event.rawY + moveY.element).toInt()
                    view.layoutParams = _params
                }
                binding!!.adasLiveVideoView2.vEmptyLeftAdas2.invalidate()
                binding!!.adasLiveVideoView2.vEmptyRightAdas2.invalidate()
            }
        }
        // Every event is reported as handled while unlocked, including actions other than down and
        // move.
        return true
    }
}

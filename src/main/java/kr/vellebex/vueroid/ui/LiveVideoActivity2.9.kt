/*
 * Switches the live-video screen between a normal zoomable view and an ADAS calibration mode. That
 * mode overlays a draggable region marker and left/right lane sensitivity indicators on the video.
 * adasVisibleADAS2 swaps the title, channel and bottom bars, places the marker from the region in
 * _ADASval scaled to the ADAS area's pixel size, and binds the touch and click listeners again on
 * every call. Each sensitivity value lives in its text view: clicks parse it, step it within 1..5
 * and move the matching indicator by a margin derived from it. The shared screenLock flag silences
 * dragging, layer toggling and help.
 */
package kr.vellebex.vueroid.ui

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import kr.vellebex.vueroid.databinding.Activity2LiveVideoBinding
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import kr.vellebex.vueroid.vo.ADASvalue
import org.videolan.libvlc.interfaces.IVLCVout

@Suppress("RedundantOverride", "DuplicatedCode", "ControlFlowWithEmptyBody", "NullableBooleanCheck", "PrivatePropertyName", "RedundantSemicolon", "UNUSED_VARIABLE")
class LiveVideoActivity2 : BaseActivity(), IVLCVout.Callback, ITouchZoom {
    /**
     * Every use goes through !!, so this must be assigned before adasVisibleADAS2 runs or it
     * throws.
     */
    private var binding: Activity2LiveVideoBinding? = null

    /**
     * Supplies the frame size, region of interest and lane sensitivities read in ADAS mode; it
     * must be non-null before adasVisibleADAS2(true), or the !! reads throw.
     */
    private var _ADASval: ADASvalue? = null
    /**
     * Holds the last mode requested through adasVisibleADAS2.
     */
    private var isAdas: Boolean = false

    /**
     * While true, marker dragging, the layer toggle and the help button all do nothing.
     */
    private var screenLock: Boolean = false

    /**
     * Applies ADAS mode when viewVisible is true and normal mode otherwise; in both cases it then
     * replaces the marker's touch listener and the button click listeners.
     */
    fun adasVisibleADAS2(viewVisible: Boolean) {
        this@LiveVideoActivity2.isAdas = viewVisible

        // The first and third ADAS views are hidden in both modes; only the second follows
        // viewVisible, and help is always shown.
        binding!!.adasLiveVideoView.root.visibility = View.INVISIBLE
        binding!!.adasLiveVideoView3.root.visibility = View.INVISIBLE
        binding!!.adasLiveVideoView2.root.visibility = if (viewVisible) View.VISIBLE else View.INVISIBLE
        binding!!.ivHelp.visibility = View.VISIBLE

        // Zoom is reset in both modes, and ADAS mode then disables it, so the overlay is laid over
        // an unzoomed video.
        binding!!.liveVideoView.resetZoom()

        if (viewVisible) {
            binding!!.liveVideoView.setZoomEnabled(false)
            binding!!.liveVideoTitle.visibility = View.GONE
            binding!!.liveAdasTitle.visibility = View.VISIBLE
            binding!!.liveVideoBottomLayoutLand.visibility = View.GONE
            binding!!.llLiveVideoChannelsTop.visibility = View.GONE
            binding!!.adasLiveVideoView2.rlSenseSettingAdas2.visibility = View.VISIBLE

            val paramsIv : ConstraintLayout.LayoutParams = binding!!.adasLiveVideoView2.ivCenterviewAdas2.layoutParams as ConstraintLayout.LayoutParams
            // A size of 0 is match-constraint, which lets the percent fields below size the marker
            // as a fraction of its parent.
            paramsIv.width = 0
            paramsIv.height = 0

            // Marker size is the region's share of the frame, e.g. roi_w 320 of width 1280 gives
            // 0.25 of the parent width.
            paramsIv.matchConstraintPercentWidth = (_ADASval!!.roi_w!!.toFloat() / _ADASval!!.width!!)
            paramsIv.matchConstraintPercentHeight = (_ADASval!!.roi_h!!.toFloat() / _ADASval!!.height!!)

            // Both branches below compute roi_x × area width ÷ frame width; the sign of this
            // difference only picks the form. Example: roi_x 320, width 1280, area 640 px gives a
            // 160 px start margin. If the area is not laid out yet, its width is 0 and the margin
            // comes out 0.
            val margin_W : Float = (binding!!.adasLiveVideoView.root.width - _ADASval!!.width!!).toFloat()
            val margin_H : Float = (binding!!.adasLiveVideoView.root.height - _ADASval!!.height!!).toFloat()
            val mar_st : Int =
                ((if (margin_W > 0) ((_ADASval!!.roi_x!!.toFloat()) / (_ADASval!!.width!!) * binding!!.adasLiveVideoView.root.width) else ((_ADASval!!.roi_x!!.toFloat()) / ((_ADASval!!.width!!.toFloat()) / binding!!.adasLiveVideoView.root.width)))).toInt()

            resources.configuration
            paramsIv.marginStart = mar_st
            Log.e("======", "========= margin "+paramsIv.marginStart+"    ,  mar_st : "+mar_st + "   /  binding!!.ivCenterview2.width : "+binding!!.adasLiveVideoView2.ivCenterviewAdas2.width +
                    "   //  binding!!.adasLiveVideoView.width : "+binding!!.adasLiveVideoView.root.width + " "
            )

            // Same scaling on the vertical axis: roi_y × area height ÷ frame height.
            paramsIv.topMargin = ((if (margin_H > 0) ((_ADASval!!.roi_y!!.toFloat()) / (_ADASval!!.height!!) * binding!!.adasLiveVideoView.root.height) else ((_ADASval!!.roi_y!!.toFloat()) / ((_ADASval!!.height!!.toFloat()) / binding!!.adasLiveVideoView.root.height)))).toInt()


            binding!!.adasLiveVideoView2.ivCenterviewAdas2.setLayoutParams(paramsIv)


            binding!!.adasLiveVideoView2.tvSenseRightAdas2.text = _ADASval!!.ldws_sense_right.toString()
            binding!!.adasLiveVideoView2.tvSenseLeftAdas2.text = _ADASval!!.ldws_sense_left.toString()

            // The number is read back from the text just set, so the text view is the single store
            // for the value; a value n sets a margin of dpToPx(n * 3), e.g. 4 gives dpToPx(12).
            var right : Int = Integer.parseInt(binding!!.adasLiveVideoView2.tvSenseRightAdas2.text.toString())
            var rightMar : RelativeLayout.LayoutParams = binding!!.adasLiveVideoView2.ivSenseRightAdas2.layoutParams as RelativeLayout.LayoutParams
            rightMar.setMarginEnd(dpToPx(right * 3))
            binding!!.adasLiveVideoView2.ivSenseRightAdas2.setLayoutParams(rightMar)

            var left : Int = Integer.parseInt(binding!!.adasLiveVideoView2.tvSenseLeftAdas2.text.toString())
            val leftMar : RelativeLayout.LayoutParams = binding!!.adasLiveVideoView2.ivSenseLeftAdas2.layoutParams as RelativeLayout.LayoutParams

            leftMar.setMarginStart(dpToPx(left * 3))
            binding!!.adasLiveVideoView2.ivSenseLeftAdas2.setLayoutParams(leftMar)

            // layerVisible(true) runs only after the marker and indicators are placed.
            layerVisible(true)
        } else {
            binding!!.liveVideoView.setZoomEnabled(true)
            binding!!.liveVideoTitle.visibility = View.VISIBLE
            binding!!.liveAdasTitle.visibility = View.GONE
            binding!!.liveVideoBottomLayoutLand.visibility = View.VISIBLE
            binding!!.llLiveVideoChannelsTop.visibility = View.VISIBLE
            binding!!.adasLiveVideoView2.rlSenseSettingAdas2.visibility = View.GONE

            layerVisible(false)
        }


        // These are captured by the touch listener and keep the last raw pointer position between
        // events.
        var moveX: Float = 0f
        var moveY: Float = 0f

        // The display is captured once here, but its rotation is read again on every touch event.
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val configuration = resources.configuration

        // Drag the ADAS center view inside the ADAS area, scaled from screen to area coordinates
        binding!!.adasLiveVideoView2.ivCenterviewAdas2.setOnTouchListener View@{ view: View, motionEvent: MotionEvent ->
            var adas_area_h = binding!!.adasLiveVideoView.root.height
            var adas_area_w = binding!!.adasLiveVideoView.root.width
            val pdw = displayWidth
            val pdh = displayHeight

            var description = ""
            val displayRotation = display.rotation
            var rW = pdw
            var rH = pdh
            // In 90° and 270° rotation the display width and height are swapped.
            if (displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270) {
                rW = pdh
                rH = pdw
            }
            when (displayRotation) {
                Surface.ROTATION_0 -> description = "portrait, 0 degree"
                Surface.ROTATION_90 -> description = "landscape, 90 degree"
                Surface.ROTATION_180 -> description = "portrait, 180 degree"
                Surface.ROTATION_270 -> description = "landscape, 270 degree"
            }
            // In portrait rotations the reference size is rescaled to the area width, e.g.
            // 1080×1920 display with a 1080 px area gives rW about 607 and rH 1080.
            if (!(description.startsWith("landscape"))) {
                rW = (adas_area_w * rW) / rH
                rH = adas_area_w
            }

            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    moveX = motionEvent.rawX
                    moveY = motionEvent.rawY
                }
                MotionEvent.ACTION_UP -> {
                }
                MotionEvent.ACTION_MOVE -> {

                    // The delta is previous minus current position, so subtracting dX later moves
                    // the marker with the finger.
                    val deltaX = moveX - motionEvent.rawX
                    val deltaY = moveY - motionEvent.rawY
                    // Scales pointer movement into area units; with area 1080 and rW 607, a 10 px
                    // move becomes about 17.8.
                    var dX = deltaX * (adas_area_w / rW.toFloat())
                    var dY = (deltaY * (adas_area_h / rH.toFloat()))
                    // Position is updated every MOVE, so each step uses only the movement since
                    // the last event.
                    moveX = motionEvent.rawX
                    moveY = motionEvent.rawY

                    // The marker may move only while its translation lies between minus one eighth
                    // and one half of the area on each axis, e.g. −135 to 540 on a 1080 px area;
                    // once outside, no axis moves.
                    val isLeftShift = view.translationX < adas_area_w / 2
                    val isRightShift = view.translationX > -((adas_area_w / 4) / 2)
                    val isTopShift = view.translationY < adas_area_h / 2
                    val isBottomShift = view.translationY > -((adas_area_h / 4) / 2)


                    if ((isLeftShift && isRightShift && isTopShift && isBottomShift) && !screenLock)
                        // Portrait and landscape apply the same bounds.
                        when (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            false -> {

                                // Each axis is checked on its own; a step that would cross a bound
                                // is dropped for that axis, not clamped.
                                if (view.translationX - dX < (adas_area_w / 2) && view.translationX - dX > -((adas_area_w / 4) / 2))
                                    view.translationX -= dX

                                if (view.translationY - dY < (adas_area_h / 2) && view.translationY - dY > -((adas_area_h / 4) / 2))
                                    view.translationY -= dY

                            }
                            true -> {

                                if (view.translationX - dX < (adas_area_w / 2) && view.translationX - dX > -((adas_area_w / 4) / 2))
                                    view.translationX -= dX

                                if (view.translationY - dY < (adas_area_h / 2) && view.translationY - dY > -((adas_area_h / 4) / 2))
                                    view.translationY -= dY

                            }
                        }
                }
            }
            // The listener returns what performClick returns, which tells the framework whether
            // the event was consumed.
            view.performClick()
        }
        // setOnClickListener replaces any listener left by an earlier call, so repeated calls do
        // not stack handlers.
        binding!!.adasLiveVideoView2.ivSenseRightActionUpAdas2.setOnClickListener(View.OnClickListener {
            var right : Int = Integer.parseInt(binding!!.adasLiveVideoView2.tvSenseRightAdas2.text.toString())

            // Raising stops at 5, and lowering below stops at 1, so the buttons keep the value
            // within 1..5.
            if (Integer.parseInt(right.toString()) < 5) {
                right++
                binding!!.adasLiveVideoView2.tvSenseRightAdas2.text = "" + right
                var rightMar : RelativeLayout.LayoutParams = binding!!.adasLiveVideoView2.ivSenseRightAdas2.layoutParams as RelativeLayout.LayoutParams
                rightMar.setMarginEnd(dpToPx(right * 3))
                binding!!.adasLiveVideoView2.ivSenseRightAdas2.setLayoutParams(rightMar)
            }
        })
        binding!!.adasLiveVideoView2.ivSenseRightActionDownAdas2.setOnClickListener(View.OnClickListener {
            var right : Int = Integer.parseInt(binding!!.adasLiveVideoView2.tvSenseRightAdas2.text.toString())
            // Each decrement moves the right indicator's end margin by dpToPx(3).
            if (Integer.parseInt(right.toString()) > 1) {
                right--
                binding!!.adasLiveVideoView2.tvSenseRightAdas2.text = "" + right
                var rightMar : RelativeLayout.LayoutParams = binding!!.adasLiveVideoView2.ivSenseRightAdas2.layoutParams as RelativeLayout.LayoutParams
                rightMar.setMarginEnd(dpToPx(right * 3))
                binding!!.adasLiveVideoView2.ivSenseRightAdas2.setLayoutParams(rightMar)
            }
        })
        // Same stepping as the right side, but it moves the left indicator's start margin.
        binding!!.adasLiveVideoView2.ivSenseLeftActionUpAdas2.setOnClickListener(View.OnClickListener {
            var left : Int = Integer.parseInt(binding!!.adasLiveVideoView2.tvSenseLeftAdas2.text.toString())
            if (Integer.parseInt(left.toString()) < 5) {
                left++
                binding!!.adasLiveVideoView2.tvSenseLeftAdas2.text = "" + left
                var leftMar : RelativeLayout.LayoutParams = binding!!.adasLiveVideoView2.ivSenseLeftAdas2.layoutParams as RelativeLayout.LayoutParams
                leftMar.setMarginStart(dpToPx(left * 3))
                binding!!.adasLiveVideoView2.ivSenseLeftAdas2.setLayoutParams(leftMar)
            }
        })
        binding!!.adasLiveVideoView2.ivSenseLeftActionDownAdas2.setOnClickListener(View.OnClickListener {
            var left : Int = Integer.parseInt(binding!!.adasLiveVideoView2.tvSenseLeftAdas2.text.toString())
            if (Integer.parseInt(left.toString()) > 1) {
                left--
                binding!!.adasLiveVideoView2.tvSenseLeftAdas2.text = "" + left
                var leftMar : RelativeLayout.LayoutParams = binding!!.adasLiveVideoView2.ivSenseLeftAdas2.layoutParams as RelativeLayout.LayoutParams
                leftMar.setMarginStart(dpToPx(left * 3))
                binding!!.adasLiveVideoView2.ivSenseLeftAdas2.setLayoutParams(leftMar)
            }
        })
        // Toggles the layer by checking whether the center area view is currently visible.
        binding!!.adasLiveVideoView2.ivLayerActionAdas2.setOnClickListener {
            if (!screenLock) layerVisible(!(binding!!.adasLiveVideoView2.vInAreaCenterAdas2.visibility == View.VISIBLE))
        }
        // The help button does nothing while screenLock is set.
        binding!!.ivHelp.setOnClickListener { if (screenLock) return@setOnClickListener else helpVisible() }
    }

}

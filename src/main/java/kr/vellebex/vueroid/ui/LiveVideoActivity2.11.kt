/*
 * Drives the ADAS3 guide-line overlay drawn over the live video. adasVisibleADAS3 clears the saved
 * positions and swaps the normal live-video controls for the ADAS title. When the overlay is
 * shown, it scales values from _ADASval, given in source-frame pixels, into overlay coordinates.
 * It places a draggable center marker with its vertical guide line, plus a draggable bonnet or
 * trunk line. Both touch listeners write dragged positions back into ADAS_Saved_x, ADAS_Saved_y
 * and ADAS_Saved_b, which hold the current placement until the next call resets them. Every
 * position depends on the overlay root's measured width and height.
 */
package kr.vellebex.vueroid.ui

import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.Activity2LiveVideoBinding
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import kr.vellebex.vueroid.vo.ADASvalue
import org.videolan.libvlc.interfaces.IVLCVout

/**
 * Hosts the live video view and the ADAS overlays, and takes IVLCVout callbacks and ITouchZoom
 * events.
 */
class LiveVideoActivity2 : BaseActivity(), IVLCVout.Callback, ITouchZoom {

    lateinit var binding: Activity2LiveVideoBinding
    /**
     * Mirrors the last visible argument passed to adasVisibleADAS3.
     */
    private var isAdas = false

    private var ADAS_Setting_x = 0f
      private var ADAS_Setting_y = 0f
      private var ADAS_Setting_view_width = 0
      private var ADAS_Setting_view_height = 0

    private var ADAS_Center_view_helf_with = 0
    /**
     * Overlay-pixel position of ivCenterviewAdas3, kept up to date by its drag handler.
     */
    private var ADAS_Saved_x = 0f
    private var ADAS_Saved_y = 0f
    /**
     * Overlay-pixel y of vLineCenterAdas3, the bonnet or trunk line.
     */
    private var ADAS_Saved_b = 0f
    /**
     * Source values for the overlay; width and height give the frame size that the x and y values
     * refer to.
     */
    private var _ADASval: ADASvalue? = null

    // Resets the ADAS state and shows or hides the ADAS3 overlay; when shown, places the
    // center guide lines and installs the touch handlers that drag them.
    fun adasVisibleADAS3(visible: Boolean){
    ADAS_Saved_x = 0f
    ADAS_Saved_y = 0f
    ADAS_Saved_b = 0f

    ADAS_Setting_x = 0f
    ADAS_Setting_y = 0f
    ADAS_Setting_view_width = 0
    ADAS_Setting_view_height = 0

    isAdas = visible
    // Only the ADAS3 overlay can become visible here; the other two are always hidden.
    binding.adasLiveVideoView.root.visibility = View.INVISIBLE
    binding.adasLiveVideoView2.root.visibility = View.INVISIBLE
    binding.adasLiveVideoView3.root.visibility = if(visible) View.VISIBLE else View.INVISIBLE
    binding.adasLiveVideoView3.ivCenterviewAdas3.x = 0f
    binding.adasLiveVideoView3.ivCenterviewAdas3.y = 0f
    // Resetting zoom, and disabling it while shown, keeps overlay coordinates aligned with the
    // unzoomed video.
    binding.liveVideoView.resetZoom()

    if(visible){
        var xOffset = 0
        var yOffset = 0

        // Channel 1 uses the front values center_x and bonnet_y. Any other channel uses
        // rear_center_x and trunk_y.
        if(_ADASval == null || _ADASval?.channel == 1){
            xOffset = _ADASval?.center_x ?: 0
            yOffset = _ADASval?.bonnet_y ?: 0

            binding.ivHelp.visibility = View.VISIBLE
            binding.adasLiveVideoView3.vLineHAdas3.visibility = View.GONE
            binding.adasLiveVideoView3.tvVLineHTitleAdas3.visibility = View.GONE
            binding.adasLiveVideoView3.tvVLineCenterAdas3.text = resources.getString(R.string.bonnet_txt)
        }
        else{
            xOffset = _ADASval?.rear_center_x!!
            yOffset = _ADASval?.trunk_y!!

            binding.ivHelp.visibility = View.GONE
            binding.adasLiveVideoView3.vLineHAdas3.visibility = View.GONE
            binding.adasLiveVideoView3.tvVLineHTitleAdas3.visibility = View.VISIBLE
            binding.adasLiveVideoView3.tvVLineCenterAdas3.text = resources.getString(R.string.trunk_txt)
        }

        binding.liveVideoView.setZoomEnabled(false)
        binding.liveVideoTitle.visibility = View.GONE
        binding.liveAdasTitle.visibility = View.VISIBLE
        binding.liveVideoBottomLayoutLand.visibility = View.GONE
        binding.llLiveVideoChannelsTop.visibility = View.GONE

        // Touch offsets shared by both drag handlers below
        var moveX = 0f
        var moveY = 0f
        var newYa = 0f
        var newYb = 0f
        // Any exception here is only printed, and placement below continues with whatever values
        // were set so far.
        try {
            if(_ADASval == null){
                ADAS_Saved_x = (binding.adasLiveVideoView3.root.width.div(2) - dpToPx(ADAS_Center_view_helf_with)).toFloat()
                ADAS_Saved_y = (binding.adasLiveVideoView3.root.height.div(2) - dpToPx(ADAS_Center_view_helf_with)).toFloat()
                newYa = ADAS_Saved_y
            }
            else{
                // Scales the source x by frame width over view width. Example: center_x 640, width
                // 1280, root width 1000 gives 1280/1000 = 1.28 and 640/1.28 = 500, minus
                // dpToPx(ADAS_Center_view_helf_with).
                ADAS_Saved_x = ((xOffset / (_ADASval?.width!!.toFloat() / binding.adasLiveVideoView3.root.width)).toFloat() - dpToPx(ADAS_Center_view_helf_with))
                ADAS_Saved_y =  (binding.adasLiveVideoView3.root.height.div(2) - dpToPx(ADAS_Center_view_helf_with)).toFloat()

                // Sets the horizontal line at half height for cartype 0 and at 30% otherwise. With
                // a root height of 600, that is 300 or 180.
                newYa = when (_ADASval?.cartype!!) {
                    0 -> (binding.adasLiveVideoView3.root.height * 0.5).toFloat()
                    1,2 -> (binding.adasLiveVideoView3.root.height * 0.3).toFloat()
                    else -> (binding.adasLiveVideoView3.root.height * 0.3).toFloat()
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }

        binding.adasLiveVideoView3.ivCenterviewAdas3.animate().x(ADAS_Saved_x).y(ADAS_Saved_y).setDuration(0).start()
        binding.adasLiveVideoView3.vLineHAdas3.animate().y(newYa).setDuration(0).start()
        // The vertical line sits ADAS_Center_view_helf_with to the right of the marker's left
        // edge, and its title sits 60dp left of the line.
        binding.adasLiveVideoView3.vLineVAdas3.animate().x(ADAS_Saved_x + dpToPx(ADAS_Center_view_helf_with)).setDuration(0).start()
        binding.adasLiveVideoView3.tvVLineHTitleAdas3.animate().y(newYa).setDuration(0).start()
        binding.adasLiveVideoView3.tvVLineVTitleAdas3.animate().x(ADAS_Saved_x + dpToPx(ADAS_Center_view_helf_with) - dpToPx(60)).setDuration(0).start()

        if(_ADASval != null){
            // A yOffset of 0 means no stored bonnet or trunk position, so the line defaults to 80%
            // of the height (480 for 600), with its label 10dp above.
            if(yOffset == 0){
                newYb = (binding.adasLiveVideoView3.root.height * 0.8).toFloat()
                binding.adasLiveVideoView3.vLineCenterAdas3.y = newYb
                binding.adasLiveVideoView3.tvVLineCenterAdas3.y = newYb - dpToPx(10)
                ADAS_Saved_b = binding.adasLiveVideoView3.vLineCenterAdas3.y
            }
            else{
                // Scales like x. Example: trunk_y 540, height 720, root height 600 gives 720/600 =
                // 1.2, so the line lands at 450.
                newYb = (yOffset / (_ADASval?.height!!.toFloat() / binding.adasLiveVideoView3.root.height)).toFloat()
                ADAS_Saved_b = newYb
                binding.adasLiveVideoView3.vLineCenterAdas3.y = ADAS_Saved_b
                binding.adasLiveVideoView3.tvVLineCenterAdas3.y = ADAS_Saved_b - dpToPx(10)
            }
        }
        else{
            // Without data, the line sits 10dp below the 80% mark and its label 10dp above it.
            newYb = (binding.adasLiveVideoView3.root.height * 0.8).toFloat() + dpToPx(10)
            binding.adasLiveVideoView3.vLineCenterAdas3.y = newYb
            binding.adasLiveVideoView3.tvVLineCenterAdas3.y = (binding.adasLiveVideoView3.root.height * 0.8).toFloat() - dpToPx(10)
            ADAS_Saved_b = binding.adasLiveVideoView3.vLineCenterAdas3.y
        }


        // Dragging the label moves both label and line. ACTION_DOWN stores the finger-to-view
        // offset so the view does not jump to the finger.
        binding.adasLiveVideoView3.tvVLineCenterAdas3.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    moveX = view.x - event.rawX
                    moveY = binding.adasLiveVideoView3.vLineCenterAdas3.y - event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // A move is accepted only while the line stays between half the root height
                    // and the bottom edge. Moves outside that range are ignored, not clamped.
                    if(event.rawY + moveY >= binding.adasLiveVideoView3.root.height * 0.5 && event.rawY + moveY < binding.adasLiveVideoView3.root.height * 1){
                        view.animate().y(event.rawY + moveY - dpToPx(10)).setDuration(0).start()
                        binding.adasLiveVideoView3.vLineCenterAdas3.animate().y(event.rawY + moveY).setDuration(0).start()

                        ADAS_Saved_b = binding.adasLiveVideoView3.vLineCenterAdas3.y
                    }
                }
            }
            // Consumes every event so the label keeps receiving the whole gesture.
            return@setOnTouchListener true
        }


        // Sets the border width to 20% of the root width, which is 200 for a root width of 1000.
        binding.adasLiveVideoView3.viewMiddleBorder.layoutParams = (binding.adasLiveVideoView3.viewMiddleBorder.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = (binding.adasLiveVideoView3.root.width * 0.4 / 2).toInt()
        }
        // This handler reuses moveX and moveY from the other listener. That is safe because each
        // ACTION_DOWN overwrites them.
        binding.adasLiveVideoView3.ivCenterviewAdas3.setOnTouchListener { view, event ->

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    moveX = view.x - event.rawX
                    moveY = view.y - event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // The marker's center must stay within 40% to 60% of the root width, which is
                    // 400 to 600 for a root width of 1000. Only x changes.
                    if((event.rawX + moveX + dpToPx(ADAS_Center_view_helf_with)) >= binding.adasLiveVideoView3.root.width * 0.4 && (event.rawX + moveX + dpToPx(ADAS_Center_view_helf_with) <= binding.adasLiveVideoView3.root.width * 0.6)){
                        view.animate().x(event.rawX + moveX).setDuration(0).start()
                        binding.adasLiveVideoView3.vLineVAdas3.animate().x(event.rawX + moveX + dpToPx(ADAS_Center_view_helf_with)).setDuration(0).start()
                        binding.adasLiveVideoView3.tvVLineVTitleAdas3.animate().x((event.rawX + moveX + dpToPx(ADAS_Center_view_helf_with)) - dpToPx(60)).setDuration(0).start()

                        // Reads the view's position back after the zero-duration animation and
                        // stores it as the saved placement.
                        ADAS_Saved_x = binding.adasLiveVideoView3.ivCenterviewAdas3.x
                        ADAS_Saved_y = binding.adasLiveVideoView3.ivCenterviewAdas3.y
                    }
                }
            }
            return@setOnTouchListener true
        }

        binding.ivHelp.visibility = View.VISIBLE

    }else{
        // Hiding the overlay re-enables zoom and restores the title, bottom bar and channel bar.
        binding.liveVideoView.setZoomEnabled(true)
        binding.liveVideoTitle.visibility = View.VISIBLE
        binding.liveAdasTitle.visibility = View.GONE
        binding.liveVideoBottomLayoutLand.visibility = View.VISIBLE
        binding.llLiveVideoChannelsTop.visibility = View.VISIBLE
    }
}

}

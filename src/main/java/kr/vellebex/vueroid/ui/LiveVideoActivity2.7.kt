/*
 * Shows or hides an ADAS calibration overlay on top of the live video and places its guides: a
 * draggable centre marker with horizontal and vertical lines, and a bonnet or trunk line.
 * adasVisibleADAS0 resets the saved positions, switches the title, bottom bar, channel bar and
 * zoom between video mode and overlay mode, then scales the stored ADAS values into view pixels or
 * falls back to defaults. For channel 1 it installs touch listeners that move the guides and write
 * the new positions back into ADAS_Saved_x, ADAS_Saved_y and ADAS_Saved_b. The overlay views must
 * already be laid out, because every position is derived from their measured width and height.
 */
package kr.vellebex.vueroid.ui

import android.view.MotionEvent
import android.view.View
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.Activity2LiveVideoBinding
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import kr.vellebex.vueroid.vo.ADASvalue
import org.videolan.libvlc.interfaces.IVLCVout

class LiveVideoActivity2 : BaseActivity(), IVLCVout.Callback, ITouchZoom {

    /**
     * Every access below uses !!, so this must be set before adasVisibleADAS0 runs or the call
     * throws.
     */
    var binding: Activity2LiveVideoBinding? = null
    /**
     * Takes the viewVisible flag of the latest adasVisibleADAS0 call.
     */
    private var isAdas = false
    /**
     * Source of center_x, horizon_y, bonnet_y, width, height, channel and rcws_trunk_y; null means
     * the default guide positions are used.
     */
    private var _ADASval : ADASvalue? = null
    /**
     * Saved marker position in overlay pixels, as the marker's top-left corner rather than its
     * centre; the drag handler updates it after each move.
     */
    private var ADAS_Saved_x :Float = 0.0f
    private var ADAS_Saved_y :Float = 0.0f
    /**
     * Saved y of the bonnet/trunk line in overlay pixels, updated while that line is dragged.
     */
    private var ADAS_Saved_b :Float = 0.0f
    private var ADAS_Setting_x :Float = 0.0f
    private var ADAS_Setting_y :Float = 0.0f
    private var ADAS_Setting_view_width :Int = 0
    private var ADAS_Setting_view_height : Int = 0
    /**
     * Half-size of the centre marker in dp; adding it to the marker's x or y gives where the guide
     * lines pass.
     */
    private var ADAS_Center_view_helf_with : Int = 10


    /**
     * When viewVisible is false the guides are still repositioned below, but the overlay stays
     * invisible and zoom is enabled again.
     */
    fun adasVisibleADAS0 (viewVisible:Boolean)
    {
      ADAS_Saved_x = 0f
      ADAS_Saved_y = 0f
      ADAS_Saved_b = 0f
      ADAS_Setting_x = 0f
      ADAS_Setting_y = 0f
      ADAS_Setting_view_width = 0
      ADAS_Setting_view_height = 0
      isAdas = viewVisible
        // The other two overlay layouts are always hidden, so only the first one can show.
        binding!!.adasLiveVideoView3.root.visibility = View.INVISIBLE
        binding!!.adasLiveVideoView2.root.visibility = View.INVISIBLE
        binding!!.adasLiveVideoView.root.visibility = if (viewVisible) {
        View.VISIBLE
      } else {
        View.INVISIBLE
      }
        // Moving the marker to the origin first means that a failure in the try block below still
        // leaves it at the origin, because the saved x and y were reset to zero above.
        binding!!.adasLiveVideoView.ivCenterviewAdas1.x = 0f
        binding!!.adasLiveVideoView.ivCenterviewAdas1.y = 0f
        // Zoom is reset before the guides are placed so the overlay lines up with unzoomed video.
        binding!!.liveVideoView.resetZoom()
        if(viewVisible) {
        binding!!.liveVideoView.setZoomEnabled(false)
        binding!!.liveVideoTitle.visibility = View.GONE
        binding!!.liveAdasTitle.visibility = View.VISIBLE
        binding!!.liveVideoBottomLayoutLand.visibility = View.GONE
        binding!!.llLiveVideoChannelsTop.visibility = View.GONE
      } else{
            binding!!.liveVideoView.setZoomEnabled(true)
            binding!!.liveVideoTitle.visibility = View.VISIBLE
            binding!!.liveAdasTitle.visibility = View.GONE
            binding!!.liveVideoBottomLayoutLand.visibility = View.VISIBLE
            binding!!.llLiveVideoChannelsTop.visibility = View.VISIBLE
        }
      // Offset between the touched point and the dragged view, kept from ACTION_DOWN
      var mPreviousMotionX = 0F
      // Both drag listeners capture these same two locals, so each ACTION_DOWN must set them
      // before the ACTION_MOVE events that follow.
      var mPreviousMotionY = 0F

        // Centre marker: scaled from the ADAS values, or the view centre when none are set
        try {
            if (_ADASval != null) {
                // A centre of exactly (0,0) counts as not set and gives the default centred
                // marker.
                if (_ADASval!!.center_x!! == 0 && _ADASval!!.horizon_y!! == 0) {
                    ADAS_Saved_x = (binding!!.adasLiveVideoView.root.width / 2 - dpToPx(ADAS_Center_view_helf_with)).toFloat()
                    ADAS_Saved_y = (binding!!.adasLiveVideoView.root.height / 2 - dpToPx(ADAS_Center_view_helf_with)).toFloat()
                } else {
                    // Scales from the value's own frame to the overlay, e.g. center_x 800 with
                    // width 1920 on a 960-pixel view gives 800 / (1920 / 960) = 400; a null field
                    // throws and is caught below.
                    ADAS_Saved_x = _ADASval!!.center_x!!.toFloat() / (_ADASval!!.width!!.toFloat() / (binding!!.adasLiveVideoView.root.width))
                    ADAS_Saved_y = _ADASval!!.horizon_y!!.toFloat() / (_ADASval!!.height!!.toFloat() / (binding!!.adasLiveVideoView.root.height))
                }
            } else {
                ADAS_Saved_x = (binding!!.adasLiveVideoView.root.width / 2 - dpToPx(ADAS_Center_view_helf_with)).toFloat()
                ADAS_Saved_y = (binding!!.adasLiveVideoView.root.height / 2 - dpToPx(ADAS_Center_view_helf_with)).toFloat()
            }
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }

      // A zero duration moves each view at once; animate() is used only as a positioning call.
      binding!!.adasLiveVideoView.ivCenterviewAdas1
              .animate()
              .x(ADAS_Saved_x)
              .y(ADAS_Saved_y)
              .setDuration(0)
              .start()

      binding!!.adasLiveVideoView.vLineHAdas1
              .animate()
              .y(ADAS_Saved_y + dpToPx(ADAS_Center_view_helf_with))
              .setDuration(0)
              .start()

      binding!!.adasLiveVideoView.vLineVAdas1
              .animate()
              .x(ADAS_Saved_x + dpToPx(ADAS_Center_view_helf_with))
              .setDuration(0)
              .start()

      // The line titles are offset by 10dp above the horizontal line and by 60dp left of the
      // vertical line, the same offsets the drag handler uses.
      binding!!.adasLiveVideoView.tvVLineHTitleAdas1
              .animate()
              .y(ADAS_Saved_y + dpToPx(ADAS_Center_view_helf_with) - dpToPx(10))
              .setDuration(0)
              .start()

      binding!!.adasLiveVideoView.tvVLineVTitleAdas1
              .animate()
              .x(ADAS_Saved_x + dpToPx(ADAS_Center_view_helf_with) - dpToPx(60))
              .setDuration(0)
              .start()

      // Bonnet/trunk line: at three quarters of the view height unless a bonnet value is set
      if (_ADASval == null || _ADASval?.bonnet_y == 0 || _ADASval?.bonnet_y == null || _ADASval?.height == null) {
        binding!!.adasLiveVideoView.vLineCenterAdas1
                .y = (binding!!.adasLiveVideoView.root.height * 0.75).toFloat()
        binding!!.adasLiveVideoView.tvVLineCenterAdas1
                .y = (binding!!.adasLiveVideoView.root.height * 0.75).toFloat() - dpToPx(10)
        ADAS_Saved_b = binding!!.adasLiveVideoView.vLineCenterAdas1.y
      } else {
        // A bonnet value that scales to below three quarters of the view height is clamped to that
        // height minus 10dp; otherwise it is scaled like the centre values.
        ADAS_Saved_b = if((_ADASval!!.bonnet_y!!.toFloat() / (_ADASval!!.height!!.toFloat() / (binding!!.adasLiveVideoView.root.height))) < (binding!!.adasLiveVideoView.root.height * 0.75).toFloat()){
          (binding!!.adasLiveVideoView.root.height * 0.75).toFloat() - dpToPx(10)
        } else {
          (_ADASval!!.bonnet_y!!.toFloat() / (_ADASval!!.height!!.toFloat() / (binding!!.adasLiveVideoView.root.height)))
        }

        binding!!.adasLiveVideoView.vLineCenterAdas1
                .y = ADAS_Saved_b
        binding!!.adasLiveVideoView.tvVLineCenterAdas1
                .y = ADAS_Saved_b - dpToPx(10)
      }

      // The listeners, the help icon and the bonnet label are set only for channel 1; every other
      // channel, including a null value, gets the trunk label and switch instead.
      if(_ADASval?.channel == 1) {
        binding!!.adasLiveVideoView.tvVLineCenterAdas1.setOnTouchListener { view, event ->
          when (event.action) {
            MotionEvent.ACTION_DOWN -> {
              // Stores the offset from finger to view, e.g. view y 600 and rawY 900 give -300, so
              // a later rawY of 950 puts the line at 650.
              mPreviousMotionX = view.x - event.rawX
              mPreviousMotionY = view.y - event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
              // The line only follows the finger between 75% and 99% of the overlay height, e.g.
              // 600 to 792 on an 800-pixel view.
              if(event.rawY + mPreviousMotionY >= (binding!!.adasLiveVideoView.root.height * 0.75) && event.rawY + mPreviousMotionY < (binding!!.adasLiveVideoView.root.height * 0.99)) {
                view.animate()
                        .y(event.rawY + mPreviousMotionY  - dpToPx(10))
                        .setDuration(0)
                        .start()

                binding!!.adasLiveVideoView.vLineCenterAdas1
                        .animate()
                        .y(event.rawY + mPreviousMotionY )
                        .setDuration(0)
                        .start()
              }

              // Read back from the line on every move, so a move outside the band keeps the
              // previous value.
              ADAS_Saved_b = binding!!.adasLiveVideoView.vLineCenterAdas1.y


              }
          }
          // Returning true consumes every event on the label, so ACTION_DOWN is delivered and
          // later moves keep arriving.
          true
        }

       binding!!.adasLiveVideoView.ivCenterviewAdas1.setOnTouchListener { view, event ->
       when (event.action) {
         MotionEvent.ACTION_DOWN -> {
           mPreviousMotionX = view.x - event.rawX
           mPreviousMotionY = view.y - event.rawY
         }

         MotionEvent.ACTION_MOVE -> {
                // The marker's centre (top plus half-size) must lie between 25% and 75% of the
                // overlay height, e.g. 200 to 600 on an 800-pixel view, for vertical movement to
                // be applied.
                if(event.rawY + mPreviousMotionY + dpToPx(ADAS_Center_view_helf_with) >= (binding!!.adasLiveVideoView.root.height * 0.25) && event.rawY + mPreviousMotionY  + dpToPx(ADAS_Center_view_helf_with) <= (binding!!.adasLiveVideoView.root.height * 0.75)){
                  view.animate()
                          .x(event.rawX + mPreviousMotionX)
                          .y(event.rawY + mPreviousMotionY)
                          .setDuration(0)
                          .start()
                  binding!!.adasLiveVideoView.vLineHAdas1
                          .animate()
                          .y(event.rawY + mPreviousMotionY + dpToPx(ADAS_Center_view_helf_with))
                          .setDuration(0)
                          .start()

                  binding!!.adasLiveVideoView.vLineVAdas1
                          .animate()
                          .x((event.rawX + mPreviousMotionX + dpToPx(ADAS_Center_view_helf_with)))
                          .setDuration(0)
                          .start()

                  binding!!.adasLiveVideoView.tvVLineHTitleAdas1
                          .animate()
                          .y(event.rawY + mPreviousMotionY + dpToPx(ADAS_Center_view_helf_with) - dpToPx(10))
                          .setDuration(0)
                          .start()

                  binding!!.adasLiveVideoView.tvVLineVTitleAdas1
                          .animate()
                          .x((event.rawX + mPreviousMotionX + dpToPx(ADAS_Center_view_helf_with) - dpToPx(60)))
                          .setDuration(0)
                          .start()
                }else {
                  // Outside the allowed vertical band only the horizontal position follows
                  view.animate()
                          .x(event.rawX + mPreviousMotionX )
                          .setDuration(0)
                          .start()
                  // The vertical line and its title still follow x, so horizontal dragging works
                  // at any height.
                  binding!!.adasLiveVideoView.vLineVAdas1
                          .animate()
                          .x((event.rawX + mPreviousMotionX + dpToPx(ADAS_Center_view_helf_with)))
                          .setDuration(0)
                          .start()
                  binding!!.adasLiveVideoView.tvVLineVTitleAdas1
                          .animate()
                          .x((event.rawX + mPreviousMotionX + dpToPx(ADAS_Center_view_helf_with) - dpToPx(60)))
                          .setDuration(0)
                          .start()
          }
          // Reads the marker's actual position after the move, which keeps the last accepted y
          // when the finger leaves the band.
          ADAS_Saved_x = binding!!.adasLiveVideoView.ivCenterviewAdas1.getX()
          ADAS_Saved_y = binding!!.adasLiveVideoView.ivCenterviewAdas1.getY()
         }
       }
       true
       }

        // This branch sets no touch listeners, so only the channel 1 overlay can be dragged.
        binding!!.ivHelp.visibility = View.VISIBLE

        binding!!.adasLiveVideoView.tvVLineCenterAdas1.text = resources.getString(R.string.bonnet_txt)
        binding!!.adasLiveVideoView.llVTrunkSwitchAdas1.visibility = View.GONE

    } else {
        binding!!.ivHelp.visibility = View.GONE
        binding!!.adasLiveVideoView.tvVLineCenterAdas1.setOnTouchListener(null)
        binding!!.adasLiveVideoView.ivCenterviewAdas1.setOnTouchListener(null)
        binding!!.adasLiveVideoView.tvVLineCenterAdas1.text = resources.getString(R.string.trunk_txt)
        binding!!.adasLiveVideoView.llVTrunkSwitchAdas1.visibility = View.VISIBLE
          // The switch is checked only when rcws_trunk_y equals 1; a null value leaves it
          // unchecked.
          binding!!.adasLiveVideoView.swIstrunkAdas1.isChecked = _ADASval?.rcws_trunk_y == 1
    }

  }

}

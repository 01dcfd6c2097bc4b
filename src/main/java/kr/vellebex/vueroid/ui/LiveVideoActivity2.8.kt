/*
 * Handles the ADAS calibration overlay on a live video screen. adasVisibleADAS1 clears the saved
 * calibration values, shows or hides the first overlay, and swaps the title, channel and bottom
 * layouts. It places a centre marker and a bonnet line, either scaled from the stored _ADASval or
 * at default positions. It then installs drag listeners that keep ADAS_Saved_x, ADAS_Saved_y and
 * ADAS_Saved_b in step with the markers. Both listeners share the moveX/moveY offsets declared
 * inside that method.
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
     * Every use below dereferences this with !!, so it must be assigned before adasVisibleADAS1
     * runs.
     */
    var binding: Activity2LiveVideoBinding? = null
    private var isAdas = false
    /**
     * When null, the markers fall back to default positions. When set, its center_x, width,
     * bonnet_y and height are scaled from its own width/height into the overlay's pixel size.
     */
    private var _ADASval: ADASvalue? = null

    /**
     * Used as a dp amount through dpToPx: the marker's stored x/y is its top-left, and adding this
     * offset gives the point where the guide lines cross.
     */
    private var ADAS_Center_view_helf_with = 20
    private var ADAS_Setting_x = 0F //화면상의 ADAS중심 x좌표
    private var ADAS_Setting_y = 0F //화면상의 ADAS중심 y좌표
    private var ADAS_Saved_x = 0F //커스텀 셋팅된 x축 데이터
    private var ADAS_Saved_y = 0F //커스텀 셋팅된 y축 데이터
    private var ADAS_Saved_b = 0F //커스텀 셋팅된 y축 데이터

    /**
     * These are only ever reset to zero in the code shown.
     */
    private var ADAS_Setting_view_width = 0
    private var ADAS_Setting_view_height = 0

    //초기화.
    fun adasVisibleADAS1(viewVisible: Boolean) {


        // All saved and setting values are zeroed first, so if the try block below throws partway,
        // a coordinate keeps 0 rather than a value from an earlier call.
        ADAS_Saved_x = 0F //커스텀 셋팅된 x축 데이터
        ADAS_Saved_y = 0F //커스텀 셋팅된 y축 데이터
        ADAS_Saved_b = 0F //커스텀 셋팅된 y축 데이터
        ADAS_Setting_x = 0F
        ADAS_Setting_y = 0F
        ADAS_Setting_view_width = 0
        ADAS_Setting_view_height = 0
        isAdas = viewVisible

        binding!!.adasLiveVideoView3.root.visibility = View.INVISIBLE
        binding!!.adasLiveVideoView2.root.visibility = View.INVISIBLE
        binding!!.adasLiveVideoView.root.visibility = View.INVISIBLE

        // Only the first overlay can become visible; the other three are always hidden here.
        binding!!.adasLiveVideoView1.root.visibility = if(viewVisible) View.VISIBLE else View.INVISIBLE

        binding!!.adasLiveVideoView1.ivCenterviewAdas1.x = 0F
        binding!!.adasLiveVideoView1.ivCenterviewAdas1.y = 0F
        binding!!.ivHelp.visibility = View.VISIBLE

        binding!!.adasLiveVideoView1.tvVLineCenterAdas1.text = resources.getString(R.string.bonnet_txt)
        binding!!.adasLiveVideoView1.llVTrunkSwitchAdas1.visibility = View.GONE

        // Zoom is reset before the layout switch; below, zooming is turned off while the overlay
        // is shown and back on when it is hidden.
        binding!!.liveVideoView.resetZoom()

        //레이아웃 체인지
        if (viewVisible) {
            binding!!.liveVideoView.setZoomEnabled(false)
            binding!!.liveVideoTitle.visibility = View.GONE
            binding!!.liveAdasTitle.visibility = View.VISIBLE
            binding!!.liveVideoBottomLayoutLand.visibility = View.GONE // ADAS 보정시 리스트 없애기
            binding!!.llLiveVideoChannelsTop.visibility = View.GONE
        } else {
            binding!!.liveVideoView.setZoomEnabled(true)
            binding!!.liveVideoTitle.visibility = View.VISIBLE
            binding!!.liveAdasTitle.visibility = View.GONE
            binding!!.liveVideoBottomLayoutLand.visibility = View.VISIBLE
            binding!!.llLiveVideoChannelsTop.visibility = View.VISIBLE
        }

        // Offsets between the touch point and the dragged view, kept between touch events
        var moveX = 0f
        // These are locals captured by both touch lambdas, so a drag on either marker overwrites
        // the other's offsets on ACTION_DOWN.
        var moveY = 0f

        // The !! on _ADASval fields throws if a field is null. The catch leaves ADAS_Saved_x/y at
        // whatever was assigned before the throw.
        try {
            when (_ADASval) {
                null -> {
                    ADAS_Saved_x =
                        (binding!!.adasLiveVideoView1.root.width / 2 - dpToPx(ADAS_Center_view_helf_with)).toFloat()
                    ADAS_Saved_y =
                        (binding!!.adasLiveVideoView1.root.height / 2 - dpToPx(ADAS_Center_view_helf_with)).toFloat()
                }

                else -> {
                    // Scales the source x into view pixels. For example, center_x 960, width 1920
                    // and overlay width 1080 give 960/(1920/1080)=540; with dpToPx(20) returning
                    // 40, the marker's left is 500.
                    ADAS_Saved_x =
                        (_ADASval!!.center_x!!.toFloat() / (_ADASval!!.width!!.toFloat() / binding!!.adasLiveVideoView1.root.width)) - (dpToPx(
                            ADAS_Center_view_helf_with
                        ))
                    // The vertical position is always the overlay's mid-height minus the offset;
                    // no stored y value is used.
                    ADAS_Saved_y =
                        (binding!!.adasLiveVideoView1.root.height / 2 - dpToPx(ADAS_Center_view_helf_with)).toFloat()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A zero duration applies the positions at once. The guide lines go through the marker
        // centre, and the labels sit 10dp above or 60dp left of them.
        binding!!.adasLiveVideoView1.ivCenterviewAdas1.animate().x(ADAS_Saved_x)
            .y(ADAS_Saved_y).setDuration(0).start()
        binding!!.adasLiveVideoView1.vLineHAdas1.animate()
            .y(ADAS_Saved_y + dpToPx(ADAS_Center_view_helf_with)).setDuration(0).start()
        binding!!.adasLiveVideoView1.vLineVAdas1.animate()
            .x(ADAS_Saved_x + dpToPx(ADAS_Center_view_helf_with)).setDuration(0).start()
        binding!!.adasLiveVideoView1.tvVLineHTitleAdas1.animate()
            .y(ADAS_Saved_y + dpToPx(ADAS_Center_view_helf_with) - dpToPx(10)).setDuration(0)
            .start()
        binding!!.adasLiveVideoView1.tvVLineVTitleAdas1.animate()
            .x(ADAS_Saved_x + dpToPx(ADAS_Center_view_helf_with) - dpToPx(60)).setDuration(0)
            .start()

        when (_ADASval) {
            null -> {
                // With no stored values, the bonnet line sits 10dp below 80% of the overlay height
                // and its label 10dp above 80%.
                binding!!.adasLiveVideoView1.vLineCenterAdas1.y = (binding!!.adasLiveVideoView1.root.height * 0.8).toFloat() + dpToPx(10)
                binding!!.adasLiveVideoView1.tvVLineCenterAdas1.y = (binding!!.adasLiveVideoView1.root.height * 0.8).toFloat() - (dpToPx(10))
                ADAS_Saved_b = binding!!.adasLiveVideoView1.vLineCenterAdas1.y
            }

            else -> when (_ADASval!!.bonnet_y!!) {
                // A bonnet_y of 0 puts the line at exactly 80% of the height.
                0 -> {
                    binding!!.adasLiveVideoView1.vLineCenterAdas1.y = (binding!!.adasLiveVideoView1.root.height * 0.8).toFloat()
                    binding!!.adasLiveVideoView1.tvVLineCenterAdas1.y = ((binding!!.adasLiveVideoView1.root.height * 0.8).toFloat() - (dpToPx(10)))
                    ADAS_Saved_b = binding!!.adasLiveVideoView1.vLineCenterAdas1.y
                }

                else -> {
                    // A bonnet_y in the upper half of the source frame is replaced by mid-overlay
                    // plus 10dp. Otherwise it is scaled: bonnet_y 900, height 1080 and overlay
                    // height 720 give 900/(1080/720)=600.
                    val ty =
                        if (_ADASval!!.bonnet_y!!.toFloat() < (_ADASval!!.height!! * 0.5).toFloat()) {
                            (binding!!.adasLiveVideoView1.root.height * 0.5).toFloat() + dpToPx(
                                10
                            )
                        } else {
                            _ADASval!!.bonnet_y!!.toFloat() / (_ADASval!!.height!!.toFloat() / binding!!.adasLiveVideoView1.root.height)
                        }
                    ADAS_Saved_b = ty
                    binding!!.adasLiveVideoView1.vLineCenterAdas1.y = ADAS_Saved_b
                    binding!!.adasLiveVideoView1.tvVLineCenterAdas1.y = ADAS_Saved_b - dpToPx(10)
                }
            }
        }

        //움직임.
        binding!!.adasLiveVideoView1.tvVLineCenterAdas1.setOnTouchListener { view, event ->
            when (event.action) {
                // Stores the offset from the finger to the view's left and the bonnet line's y so
                // the view does not jump to the finger's position.
                MotionEvent.ACTION_DOWN -> {
                    moveX = view.x - event.rawX
                    moveY = binding!!.adasLiveVideoView1.vLineCenterAdas1.y - event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    // Moves the bonnet line and its label only while the target y is at least 50%
                    // and below 90% of the overlay height. The label follows 10dp above the line.
                    if (event.rawY + moveY >= binding!!.adasLiveVideoView1.root.height * 0.5 && event.rawY + moveY < binding!!.adasLiveVideoView1.root.height * 0.9
                    ) {
                        view.animate().y(event.rawY + moveY - dpToPx(10)).setDuration(0).start()
                        binding!!.adasLiveVideoView1.vLineCenterAdas1.let {
                            it.animate().y(event.rawY + moveY).setDuration(0).start()
                        }
                    }
                    // This runs on every move, even when the bounds check rejected the move, so it
                    // re-reads the line's current y.
                    ADAS_Saved_b = binding!!.adasLiveVideoView1.vLineCenterAdas1.y
                }
            }
            // Returning true consumes the event, which keeps the later ACTION_MOVE events coming
            // to this view.
            true
        }

        //움직임.
        binding!!.adasLiveVideoView1.ivCenterviewAdas1.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    moveX = view.x - event.rawX
                    moveY = view.y - event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    // The drag is horizontal only. The crossing point (left plus the offset) must
                    // stay between 25% and 75% of the overlay width.
                    if (event.rawX + moveX + dpToPx(ADAS_Center_view_helf_with) >= binding!!.adasLiveVideoView1.root.width * 0.25
                        && event.rawX + moveX + dpToPx(ADAS_Center_view_helf_with) <= binding!!.adasLiveVideoView1.root.width * 0.75) {
                        view.animate().x(event.rawX + moveX).setDuration(0).start()
                        binding!!.adasLiveVideoView1.vLineVAdas1.let {
                            it.animate().x(event.rawX + moveX + dpToPx(ADAS_Center_view_helf_with))
                                .setDuration(0).start()
                        }
                        binding!!.adasLiveVideoView1.tvVLineVTitleAdas1.let {
                            it.animate().x(
                                event.rawX + moveX + dpToPx(ADAS_Center_view_helf_with) - dpToPx(
                                    60
                                )
                            ).setDuration(0).start()
                        }
                        // The saved values are read back from the marker view itself, not computed
                        // from the event.
                        ADAS_Saved_x = binding!!.adasLiveVideoView1.ivCenterviewAdas1.x
                        ADAS_Saved_y = binding!!.adasLiveVideoView1.ivCenterviewAdas1.y
                    }
                }
            }
            // Consumes the gesture for the same reason as the bonnet listener.
            true
        }
    }

}

/*
 * Shows the ADAS calibration overlay on top of the live video and lets the user drag its markers
 * into place for four camera versions (V1, V2 rear, V2 and V3). Each show function first makes its
 * overlay layout visible and waits in awaitLayoutComplete, so the root width and height it reads
 * are real. It then scales the frame-space coordinates in Adas down to view pixels, places the
 * centre marker, guide lines and labels, and attaches touch listeners. Those listeners write the
 * marker position (x, y) and the bonnet or trunk line (b) back into the shared AdasViewModel. The
 * OK button confirms and hands the final positions to the matching setAdas call. While
 * viewModel.isOnHelpTooltip is set, most input is ignored and the help tooltips run one after
 * another in a coroutine.
 */
package kr.vellebex.vueroid.ui.live.adas

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kr.vellebex.data.model.ADASTriggerVersion3
import kr.vellebex.data.model.Adas
import kr.vellebex.data.model.AdasTrigger
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.databinding.FragmentAdasBinding
import kr.vellebex.vueroid.dialog.AdasOnOff_DialogFragment
import kr.vellebex.vueroid.dialog.InfoMsg_DialogFragment
import kr.vellebex.vueroid.dialog.NewAdasOnOffDialogFragment
import kr.vellebex.vueroid.ui.live.video.LiveViewModel
import kr.vellebex.vueroid.util.LoadingDialog
import kr.vellebex.vueroid.util.awaitLayoutComplete

@AndroidEntryPoint
class AdasFragment : Hilt_AdasFragment() {
    /**
     * Assigned in initView and cleared in onDestroyView; the binding getter throws while this is
     * null, so view access is only valid between those two calls.
     */
    private var _binding: FragmentAdasBinding? = null
    internal val binding get() = _binding!!

    /**
     * Scoped to the activity, so every fragment of the same activity sees the same x, y, b and
     * help flag that the drag listeners here write.
     */
    internal val viewModel: AdasViewModel by activityViewModels()
    internal val liveViewModel: LiveViewModel by activityViewModels()

    /**
     * Holds every tooltip that is currently shown, so dismissHelp can close them; each tooltip is
     * added when shown and removed by its own dismiss listener.
     */
    private val helpTooltips = mutableListOf<SimpleTooltip>()
    /**
     * The coroutine that runs the current help sequence; dismissHelp cancels it before closing the
     * tooltips.
     */
    private var helpJob: Job? = null

    /**
     * Built on first access with requireContext, so that first access has to happen while the
     * fragment is attached.
     */
    val progressDialog by lazy { LoadingDialog(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initView must run before binding.root is returned, because initView is where _binding is
        // assigned.
        super.onCreateView(inflater, container, savedInstanceState)
        initView()
        initObserver()
        return binding.root
    }

    /**
     * Inflates the binding and wires the top-bar buttons; every button does nothing while a help
     * tooltip sequence is active.
     */
    private fun initView() {
        _binding = FragmentAdasBinding.inflate(layoutInflater)

        // Accepts every drag event aimed at the rear layout's centre marker and does nothing else
        // with it.
        binding.adasLiveVideoView.ivCenterviewAdas1.setOnDragListener { v, event -> true }

        binding.btnHelp.setOnClickListener {
            // Only starts help when none is running, so a second tap cannot stack a second tooltip
            // sequence.
            if (viewModel.isOnHelpTooltip) return@setOnClickListener
            viewModel.setEnableHelpTooltip(true)
        }

        binding.btnAdasBack.setOnClickListener {
            if (viewModel.isOnHelpTooltip) return@setOnClickListener
            // Leaving the ADAS screen is signalled only by clearing this flag on the live view
            // model; nothing else happens in this fragment.
            liveViewModel.onAdas = false
        }

        binding.btnAdasOk.setOnClickListener {
            if (viewModel.isOnHelpTooltip) return@setOnClickListener
            // Opens the confirmation dialog; the current marker positions are only read and sent
            // once the user confirms.
            showAdasSettingDialog()
        }

        binding.btnAdas.setOnClickListener {
            if (viewModel.isOnHelpTooltip) return@setOnClickListener
            // Requests the ADAS setting through the view model; the response is handled elsewhere,
            // not in this click handler.
            viewModel.getAdasSetting_2()
        }
    }

    private fun initObserver() {
        // Tied to the view lifecycle, so the collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle restarts observeAdasState each time the view reaches STARTED and
            // cancels it when the view drops below STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeAdasState()
            }
        }
    }

    /**
     * Lays out the V1 overlay: a draggable centre marker that moves only horizontally, a fixed
     * horizontal line, and a draggable bonnet line in the lower part of the view.
     */
    suspend fun showAdasV1(adas: Adas) {
        //ADAS V1
        with(binding) {
            adasLiveVideoView1.root.visibility = View.VISIBLE
            // Suspends until the V1 overlay root is laid out; the width and height used below
            // would be zero before that.
            adasLiveVideoView1.root.awaitLayoutComplete()

            // Reset to the origin so the absolute x and y set by the animations below are not
            // mixed with stale positions.
            adasLiveVideoView1.ivCenterviewAdas1.x = 0f
            adasLiveVideoView1.ivCenterviewAdas1.y = 0f
            adasLiveVideoView1.tvVLineCenterAdas1.text = resources.getString(R.string.bonnet_txt)
            adasLiveVideoView1.llVTrunkSwitchAdas1.visibility = View.GONE

            //ViewModel초기좌표 설정
            try {
                // Scales center_x from frame pixels to view pixels and subtracts half the marker
                // so the marker's middle lands on it. For example, with center_x 640, a frame
                // width of 1280 and a view width of 1000, 640 / 1.28 = 500; with halfWidth 10 dp
                // at density 2, x = 480.
                viewModel.x =
                    adas.center_x!! / (adas.width!! / adasLiveVideoView1.root.width.toFloat()) - (dpToPx(
                        viewModel.halfWidth
                    ))
                // V1 has no horizon value from Adas, so the marker is centred vertically. Integer
                // division applies before the subtraction, so a view height of 501 gives 250 minus
                // the half width.
                viewModel.y =
                    (adasLiveVideoView1.root.height / 2 - (dpToPx(viewModel.halfWidth))).toFloat()
            } catch (ex: Exception) {
                // Any null among center_x or width throws here; the stack trace is printed and
                // viewModel.x and y keep their earlier values.
                ex.printStackTrace()
            }

            adasLiveVideoView1.ivCenterviewAdas1.run {
                animate()
                    .x(viewModel.x)
                    .y(viewModel.y)
                    .setDuration(0)
                    .start()
            }

            // The horizontal and vertical lines cross at the marker's middle, which is the marker
            // position plus half its size.
            adasLiveVideoView1.vLineHAdas1.animate()
                .y(viewModel.y + dpToPx(viewModel.halfWidth))
                .setDuration(0)
                .start()

            adasLiveVideoView1.vLineVAdas1.animate()
                .x(viewModel.x + dpToPx(viewModel.halfWidth))
                .setDuration(0)
                .start()

            // The labels are drawn 10 dp above the horizontal line and 60 dp left of the vertical
            // line; the same offsets are used when dragging.
            adasLiveVideoView1.tvVLineHTitleAdas1.animate()
                .y(viewModel.y + dpToPx(viewModel.halfWidth) - dpToPx(10))
                .setDuration(0)
                .start()

            adasLiveVideoView1.tvVLineVTitleAdas1.animate()
                .x(viewModel.x + dpToPx(viewModel.halfWidth) - dpToPx(60))
                .setDuration(0)
                .start()

            //bonnet ****************************************************************************//
            if (adas.bonnet_y != null && adas.bonnet_y != 0) {
                // A bonnet value in the top half of the frame is replaced by the view middle plus
                // 10 dp; otherwise it is scaled to the view. With height 720, view height 500 and
                // bonnet_y 600, b = 600 / 1.44 ≈ 416.7; with bonnet_y 300 (< 360), b = 250 + 10
                // dp.
                viewModel.b = if (adas.bonnet_y!!.toFloat() < (adas.height!! * 0.5f))
                    (adasLiveVideoView1.root.height * 0.5f) + dpToPx(10)
                else
                    (adas.bonnet_y!!.toFloat()) / (adas.height!!.toFloat() / adasLiveVideoView1.root.height)

                adasLiveVideoView1.vLineCenterAdas1.run {
                    y = viewModel.b
                }
                adasLiveVideoView1.tvVLineCenterAdas1.run {
                    y = viewModel.b - dpToPx(10)
                }
            } else {
                adasLiveVideoView1.vLineCenterAdas1.run {
                    // With no bonnet value, or with zero, the line defaults to 80 % of the view
                    // height, and b is then read back from the line.
                    y = (adasLiveVideoView1.root.height * 0.8).toFloat()
                }
                adasLiveVideoView1.tvVLineCenterAdas1.run {
                    y = (adasLiveVideoView1.root.height * 0.8).toFloat() - dpToPx(10)
                }
                viewModel.b = adasLiveVideoView1.vLineCenterAdas1.y
            }

            var moveX = 0f
            var moveY = 0f
            // The touch listeners below share moveX and moveY. Each ACTION_DOWN rewrites them with
            // the offset between the view (for the bonnet label, its line) and the finger, so the
            // view keeps its grab point while dragging.
            adasLiveVideoView1.tvVLineCenterAdas1.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        moveX = v.x - event.rawX
                        moveY = adasLiveVideoView1.vLineCenterAdas1.y - event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // The bonnet line can only be dragged inside the band from 50 %
                        // (inclusive) to 90 % (exclusive) of the view height; moves outside are
                        // ignored.
                        if ((event.rawY + moveY) >= (adasLiveVideoView1.root.height * 0.5)
                            && (event.rawY + moveY) < (adasLiveVideoView1.root.height * 0.9)
                        ) {
                            v.animate()
                                .y((event.rawY + moveY) - dpToPx(10))
                                .setDuration(0)
                                .start()

                            adasLiveVideoView1.vLineCenterAdas1.animate()
                                .y(event.rawY + moveY)
                                .setDuration(0)
                                .start()
                        }
                        // Runs on every move, including moves that were rejected, so b always
                        // matches the line's current y.
                        viewModel.b = adasLiveVideoView1.vLineCenterAdas1.y
                    }
                }
                true
            }

            adasLiveVideoView1.ivCenterviewAdas1.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        moveX = v.x - event.rawX
                        moveY = v.y - event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Only horizontal moves are applied, and only while the marker's middle
                        // stays between 25 % and 75 % of the view width. With a width of 1000, the
                        // middle must lie in 250..750.
                        if ((
                                    event.rawX + moveX + dpToPx(viewModel.halfWidth) >= adasLiveVideoView1.root.width * 0.25f
                                            && event.rawX + moveX + dpToPx(viewModel.halfWidth) <= adasLiveVideoView1.root.width * 0.75f
                                    )
                        ) {
                            v.animate()
                                .x(event.rawX + moveX)
                                .setDuration(0)
                                .start()

                            adasLiveVideoView1.vLineVAdas1.animate()
                                .x(event.rawX + moveX + dpToPx(viewModel.halfWidth))
                                .setDuration(0)
                                .start()

                            adasLiveVideoView1.tvVLineVTitleAdas1.animate()
                                .x(
                                    event.rawX + moveX + dpToPx(viewModel.halfWidth) - dpToPx(
                                        60
                                    )
                                )
                                .setDuration(0)
                                .start()

                            // The view model copies the marker's current position; y never changes
                            // here, since this drag moves x only.
                            viewModel.x = adasLiveVideoView1.ivCenterviewAdas1.x
                            viewModel.y = adasLiveVideoView1.ivCenterviewAdas1.y
                        }
                    }
                }
                true
            }

        }
    }

    /**
     * Lays out the V2 rear overlay. For channel 1 it wires a freely dragged centre marker and a
     * bonnet line; for any other channel it only places a trunk line and sets the trunk switch,
     * without drag listeners.
     */
    suspend fun showAdasV2Rear(adas: Adas) {
        with(binding) {
            //ADAS V2 (후방)
            adasLiveVideoView.root.visibility = View.VISIBLE
            // Suspends until the shared adasLiveVideoView root has a size; the width and height
            // are read right after.
            adasLiveVideoView.root.awaitLayoutComplete()

            adasLiveVideoView.ivCenterviewAdas1.x = 0f
            adasLiveVideoView.ivCenterviewAdas1.y = 0f
            //ViewModel초기좌표 설정
            try {
                // If either center_x or horizon_y is non-zero, both are scaled from frame to view
                // pixels like V1's x; only when both are zero is the marker centred. A null in
                // either field makes the !! below throw, and the catch keeps the earlier values.
                if (adas.center_x != 0 || adas.horizon_y != 0) {
                    viewModel.x =
                        adas.center_x!! / (adas.width!! / adasLiveVideoView.root.width.toFloat()) - (dpToPx(
                            viewModel.halfWidth
                        ))
                    viewModel.y =
                        adas.horizon_y!! / (adas.height!! / adasLiveVideoView.root.height.toFloat()) - (dpToPx(
                            viewModel.halfWidth
                        ))
                } else {
                    // Fallback centring with integer division: a view of 1000 by 500 with a 20 px
                    // half width gives x 480 and y 230.
                    viewModel.x =
                        (adasLiveVideoView.root.width / 2 - (dpToPx(viewModel.halfWidth))).toFloat()
                    viewModel.y =
                        (adasLiveVideoView.root.height / 2 - (dpToPx(viewModel.halfWidth))).toFloat()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            adasLiveVideoView.ivCenterviewAdas1.run {
                animate()
                    .x(viewModel.x)
                    .y(viewModel.y)
                    .setDuration(0)
                    .start()
            }

            adasLiveVideoView.vLineHAdas1.animate()
                .y(viewModel.y + dpToPx(viewModel.halfWidth))
                .setDuration(0)
                .start()

            adasLiveVideoView.vLineVAdas1.animate()
                .x(viewModel.x + dpToPx(viewModel.halfWidth))
                .setDuration(0)
                .start()

            adasLiveVideoView.tvVLineHTitleAdas1.animate()
                .y(viewModel.y + dpToPx(viewModel.halfWidth) - dpToPx(10))
                .setDuration(0)
                .start()

            adasLiveVideoView.tvVLineVTitleAdas1.animate()
                .x(viewModel.x + dpToPx(viewModel.halfWidth) - dpToPx(60))
                .setDuration(0)
                .start()

            //bonnet
            if (adas.bonnet_y != null && adas.bonnet_y != 0) {
                // Scales bonnet_y to view pixels first. With height 720, view height 500 and
                // bonnet_y 600, bonnet ≈ 416.7, which is above 375 (75 %) and is kept.
                val bonnet = adas.bonnet_y!!.toFloat() / (adas.height!!.toFloat() / adasLiveVideoView.root.height)

                // Any scaled bonnet above the 75 % line is replaced by 75 % minus 10 dp, so the
                // starting line never sits higher than that.
                viewModel.b = if (bonnet < adasLiveVideoView.root.height * 0.75f)
                    (adasLiveVideoView.root.height * 0.75f) - dpToPx(10)
                else
                    bonnet

                adasLiveVideoView.vLineCenterAdas1.run {
                    y = viewModel.b
                }
                adasLiveVideoView.tvVLineCenterAdas1.run {
                    y = viewModel.b - dpToPx(10)
                }
            } else {
                // With no bonnet value, or with zero, the line starts exactly at 75 % of the view
                // height.
                viewModel.b = adasLiveVideoView.root.height * 0.75f

                adasLiveVideoView.vLineCenterAdas1.run {
                    y = viewModel.b
                }
                adasLiveVideoView.tvVLineCenterAdas1.run {
                    y = viewModel.b - dpToPx(10)
                }
            }

            // Channel 1 is treated as the front camera with a bonnet line; every other channel,
            // including null, gets the trunk label and the trunk switch.
            if (adas.channel != null && adas.channel == 1) {
                adasLiveVideoView.tvVLineCenterAdas1.text = resources.getString(R.string.bonnet_txt)
                adasLiveVideoView.llVTrunkSwitchAdas1.visibility = View.GONE
            } else {
                adasLiveVideoView.tvVLineCenterAdas1.text = resources.getString(R.string.trunk_txt)
                adasLiveVideoView.llVTrunkSwitchAdas1.visibility = View.VISIBLE
                // The switch is on only when rcws_trunk_y equals 1; any other value, null
                // included, leaves it off.
                adasLiveVideoView.swIstrunkAdas1.isChecked = adas.rcws_trunk_y == 1
            }

            var moveX = 0f
            var moveY = 0f
            // The drag listeners are attached only for channel 1; the moveX and moveY above are
            // shared by both listeners and reset on every ACTION_DOWN.
            if (adas.channel != null && adas.channel == 1) {
                adasLiveVideoView.tvVLineCenterAdas1.setOnTouchListener { v, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            moveX = v.x - event.rawX
                            moveY = adasLiveVideoView.vLineCenterAdas1.y - event.rawY
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // The bonnet line moves only while its new y lies between 75 % and 99
                            // % of the view height, both ends inclusive.
                            if ((event.rawY + moveY) <= (adasLiveVideoView.root.height * 0.99f)
                                && (event.rawY + moveY) >= (adasLiveVideoView.root.height * 0.75f)
                            ) {
                                v.animate()
                                    .y((event.rawY + moveY) - dpToPx(10))
                                    .setDuration(0)
                                    .start()

                                adasLiveVideoView.vLineCenterAdas1.animate()
                                    .y(event.rawY + moveY)
                                    .setDuration(0)
                                    .start()

                                // b is updated only for accepted moves, so it keeps the last
                                // position that was inside the band.
                                viewModel.b = event.rawY + moveY
                            }
                        }
                    }
                    true
                }

            }

            if (adas.channel != null && adas.channel == 1) {
                adasLiveVideoView.ivCenterviewAdas1.setOnTouchListener { v, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            moveX = v.x - event.rawX
                            moveY = v.y - event.rawY
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // The target position keeps the offset between the finger and the
                            // marker's corner that was taken on ACTION_DOWN.
                            val moveTargetSumX = event.rawX + moveX
                            val moveTargetSumY = event.rawY + moveY
                            val dpToPxValue = dpToPx(viewModel.halfWidth)
                            val limitMinY = adasLiveVideoView.root.height * 0.25f
                            val limitMaxY = adasLiveVideoView.root.height * 0.75f
                            // rawMoveY is the target y of the marker's middle, the value checked
                            // against the 25 %–75 % band of the view height.
                            val rawMoveY = moveTargetSumY  + dpToPxValue
                            //x 좌표 변경 시 y 좌표 이동 가능 영역 범위
                            if (limitMinY <= rawMoveY && rawMoveY <= limitMaxY) {
                                v.animate()
                                    .x(moveTargetSumX)
                                    .y(moveTargetSumY)
                                    .setDuration(0)
                                    .start()
                                adasLiveVideoView.vLineHAdas1.animate()
                                    .y(moveTargetSumY + dpToPxValue)
                                    .setDuration(0)
                                    .start()
                                adasLiveVideoView.vLineVAdas1.animate()
                                    .x(moveTargetSumX + dpToPxValue)
                                    .setDuration(0)
                                    .start()
                                adasLiveVideoView.tvVLineHTitleAdas1.animate()
                                    .y(moveTargetSumY + dpToPxValue - dpToPx(10))
                                    .setDuration(0)
                                    .start()
                                adasLiveVideoView.tvVLineVTitleAdas1.animate()
                                    .x(moveTargetSumX + dpToPxValue - dpToPx(60))
                                    .setDuration(0)
                                    .start()
                            } else {
                                // Outside the vertical band, x still follows the finger, so the
                                // marker can slide sideways; y and the horizontal line stay put.
                                v.animate()
                                    .x(moveTargetSumX)
                                    .setDuration(0)
                                    .start()
                                adasLiveVideoView.vLineVAdas1.animate()
                                    .x(moveTargetSumX + dpToPxValue)
                                    .setDuration(0)
                                    .start()
                                adasLiveVideoView.tvVLineVTitleAdas1.animate()
                                    .x(moveTargetSumX + dpToPxValue - dpToPx(60))
                                    .setDuration(0)
                                    .start()
                            }
                            // x and y are copied back after every move, whichever branch ran.
                            viewModel.x = adasLiveVideoView.ivCenterviewAdas1.x
                            viewModel.y = adasLiveVideoView.ivCenterviewAdas1.y
                        }
                    }
                    true
                }
            }
        }
    }

    /**
     * Layout Define Control Variable
     */
    private val sDy = Resources.getSystem().displayMetrics.density

    /**
     * Change to literal pixel value
     */
    private fun dpToPx(dp: Int): Int {
        // Converts with the system display density and truncates, so 10 dp at density 2.75 gives
        // 27 px rather than 27.5.
        return (dp * sDy).toInt()
    }

    /**
     * Advanced Driving Assistance System Black Box View
     */
    suspend fun showAdasV2(adas: Adas) {
        //ADAS V2 ****************************************************************************//
        with(binding) {
            // Lays out the V2 overlay: a region-of-interest box sized and offset from roi fields,
            // left and right sensitivity indicators, and a guide-line layer that can be toggled.
            adasLiveVideoView2.root.visibility = View.VISIBLE
            // Waits for layout of the V2 overlay root; the margins below, however, are scaled
            // against adasLiveVideoView.root, not adasLiveVideoView2.root.
            adasLiveVideoView2.root.awaitLayoutComplete()

            adasLiveVideoView2.rlSenseSettingAdas2.visibility = View.VISIBLE

            (adasLiveVideoView2.ivCenterviewAdas2.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Width and height set to 0 make the box's size come from the percent constraints
                // below.
                width = 0
                height = 0
                // The box takes the same fraction of the view as the ROI takes of the frame; roi_w
                // 640 on a 1280 frame gives 0.5 of the width.
                matchConstraintPercentWidth = adas.roi_w!!.toFloat() / adas.width!!.toFloat()
                matchConstraintPercentHeight = adas.roi_h!!.toFloat() / adas.height!!.toFloat()

                // Both branches below yield the ratio roi_x / width times the view width; only the
                // order of the float operations differs.
                val diffX = adasLiveVideoView.root.width - adas.width!!.toFloat() > 0f
                val diffY = adasLiveVideoView.root.height - adas.height!!.toFloat() > 0f
                // Scale the ROI offset from the source frame to the preview size
                val mar_st = if(diffX) {
                    // With roi_x 320, width 1280 and view width 1000, the start margin becomes 320
                    // / 1280 × 1000 = 250 px.
                    adas.roi_x!!.toFloat() / adas.width!!.toFloat() * adasLiveVideoView.root.width
                }else{
                    adas.roi_x!!.toFloat() / (adas.width!!.toFloat() / adasLiveVideoView.root.width)
                }

                val mar_to = if(diffY) {
                    adas.roi_y!!.toFloat() / adas.height!!.toFloat() * adasLiveVideoView.root.height
                }else{
                    adas.roi_y!!.toFloat() / (adas.height!!.toFloat() / adasLiveVideoView.root.height)
                }

                // Truncated to whole pixels; these margins are what the touch listener moves and
                // what the OK dialog later sends to setAdasV2.
                marginStart = mar_st.toInt()
                topMargin = mar_to.toInt()

                // Logs the margin next to the marker and view widths; it has no effect on the
                // layout.
                Log.e(
                    "======",
                    "========= margin "
                            + marginStart
                            + "    ,  mar_st : " + mar_st.toInt()
                            + "   /  ivCenterview2.width : " + adasLiveVideoView2.ivCenterviewAdas2.width
                            + "   //  adasLiveVideoView.width : " + adasLiveVideoView.root.width
                            + " "
                )
            }.also {
                adasLiveVideoView2.ivCenterviewAdas2.layoutParams = it
            }

            // The sensitivity values are kept as the text of these views; later reads parse them
            // back from the text.
            adasLiveVideoView2.tvSenseRightAdas2.text = adas.ldws_sense_right.toString()
            adasLiveVideoView2.tvSenseLeftAdas2.text = adas.ldws_sense_left.toString()

            val svalueRight =
                adasLiveVideoView2.tvSenseRightAdas2.text.toString().toInt()
            (adasLiveVideoView2.ivSenseRightAdas2.layoutParams as RelativeLayout.LayoutParams).apply {
                // Each sensitivity step moves the indicator by 3 dp, so a value of 3 gives a 9 dp
                // margin.
                marginEnd = dpToPx(svalueRight * 3)
            }.also {
                adasLiveVideoView2.ivSenseRightAdas2.layoutParams = it
            }

            val svalueLeft =
                adasLiveVideoView2.tvSenseLeftAdas2.text.toString().toInt()
            (adasLiveVideoView2.ivSenseLeftAdas2.layoutParams as RelativeLayout.LayoutParams).apply {
                marginStart = dpToPx(svalueLeft * 3)
            }.also {
                adasLiveVideoView2.ivSenseLeftAdas2.layoutParams = it
            }

            var moveX = 0f
            var moveY = 0f
            // The display size bounds the box drag below; it covers the whole screen, not the
            // overlay view.
            val display = requireActivity().getSystemService(Context.WINDOW_SERVICE)
                .let { it as WindowManager }
                .defaultDisplay
            adasLiveVideoView2.ivCenterviewAdas2.setOnTouchListener { v, event ->
                if (viewModel.isOnHelpTooltip) return@setOnTouchListener false
                // The margins in these params are what the drag changes; this code is reached only
                // when no help tooltip is showing, since the line above returns false then.
                val params = adasLiveVideoView2.ivCenterviewAdas2.layoutParams as ConstraintLayout.LayoutParams
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        moveX = v.x - event.rawX
                        moveY = v.y - event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // maxMovex is the box's right edge at the new position. With a start of
                        // 300 and a box 200 wide it is 500, which is accepted when the display is
                        // wider than 500 and 500 > 200, meaning the start is above 0.
                        val maxMovex = (event.rawX + moveX).toInt() + v.width
                        val maxMovey = (event.rawY + moveY).toInt() + v.height

                        Log.e(
                            "======",
                            "=================  maxMovex " + maxMovex + "    //   moveX :  " + moveX + "     //      display.width : " + display.width + "      //   ivCenterview2.width  " + adasLiveVideoView2.ivCenterviewAdas2.width
                        )
                        // The horizontal and vertical checks run separately, so a move that breaks
                        // only one bound still applies the other axis.
                        if (maxMovex < display.width && maxMovex > adasLiveVideoView2.ivCenterviewAdas2.width) {
                            params.marginStart = (event.rawX + moveX).toInt()
                            v.layoutParams = params
                        }

                        if (maxMovey < display.height && maxMovey > adasLiveVideoView2.ivCenterviewAdas2.height) {
                            params.topMargin = (event.rawY + moveY).toInt()
                            v.layoutParams = params
                        }

                        // Redraws the two empty side views so they follow the box's new margins.
                        adasLiveVideoView2.vEmptyLeftAdas2.invalidate()
                        adasLiveVideoView2.vEmptyRightAdas2.invalidate()
                    }
                }
                true
            }

            // 센서 설정 화살표
            adasLiveVideoView2.ivSenseRightActionUpAdas2.setOnClickListener {
                // The right sensitivity is capped at 5; each step moves its indicator by 3 dp.
                var svalue = adasLiveVideoView2.tvSenseRightAdas2.text.toString().toInt()
                if (svalue.toString().toInt() < 5) {
                    svalue++
                    adasLiveVideoView2.tvSenseRightAdas2.text = "$svalue"

                    (adasLiveVideoView2.ivSenseRightAdas2.layoutParams as RelativeLayout.LayoutParams).apply {
                        marginEnd = dpToPx(svalue * 3)
                    }.also {
                        adasLiveVideoView2.ivSenseRightAdas2.layoutParams = it
                    }
                }
            }
            // 센서 설정 화살표
            adasLiveVideoView2.ivSenseRightActionDownAdas2.setOnClickListener {
                // The right sensitivity cannot go below 1.
                var svalue = adasLiveVideoView2.tvSenseRightAdas2.text.toString().toInt()
                if (svalue.toString().toInt() > 1) {
                    svalue--
                    adasLiveVideoView2.tvSenseRightAdas2.text = "$svalue"

                    (adasLiveVideoView2.ivSenseRightAdas2.layoutParams as RelativeLayout.LayoutParams).apply {
                        marginEnd = dpToPx(svalue * 3)
                    }.also {
                        adasLiveVideoView2.ivSenseRightAdas2.layoutParams = it
                    }
                }
            }
            // 센서 설정 화살표
            adasLiveVideoView2.ivSenseLeftActionUpAdas2.setOnClickListener {
                // Same 5-step cap for the left side, moving its indicator's start margin.
                var svalue = adasLiveVideoView2.tvSenseLeftAdas2.text.toString().toInt()
                if (svalue.toString().toInt() < 5) {
                    svalue++
                    adasLiveVideoView2.tvSenseLeftAdas2.text = "$svalue"

                    (adasLiveVideoView2.ivSenseLeftAdas2.layoutParams as RelativeLayout.LayoutParams).apply {
                        marginStart = dpToPx(svalue * 3)
                    }.also {
                        adasLiveVideoView2.ivSenseLeftAdas2.layoutParams = it
                    }
                }
            }
            // 센서 설정 화살표
            adasLiveVideoView2.ivSenseLeftActionDownAdas2.setOnClickListener {
                // The left sensitivity cannot go below 1.
                var svalue = adasLiveVideoView2.tvSenseLeftAdas2.text.toString().toInt()
                if (svalue.toString().toInt() > 1) {
                    svalue--
                    adasLiveVideoView2.tvSenseLeftAdas2.text = "$svalue"
                    (adasLiveVideoView2.ivSenseLeftAdas2.layoutParams as RelativeLayout.LayoutParams).apply {
                        marginStart = dpToPx(svalue * 3)
                    }.also {
                        adasLiveVideoView2.ivSenseLeftAdas2.layoutParams = it
                    }
                }
            }

            //Guide Areas Show or Gone
            showGuideLineV2(true, adas)
            // Toggles the guide areas by passing the opposite of the centre area's current
            // visibility; the Adas captured here is reused to size them.
            adasLiveVideoView2.ivLayerActionAdas2.setOnClickListener {
                if (viewModel.isOnHelpTooltip) return@setOnClickListener
                showGuideLineV2(adasLiveVideoView2.vInAreaCenterAdas2.visibility != View.VISIBLE, adas)
            }
        }
    }

    /**
     * Lays out the V3 overlay: a centre marker dragged only sideways within the middle fifth of
     * the view, a fixed horizontal line at 45 % height, and a bonnet or trunk line dragged in the
     * lower half.
     */
    suspend fun showAdasV3(adas: Adas) {
        with(binding) {
            // adas v3
            adasLiveVideoView3.root.visibility = View.VISIBLE
            // Suspends until the V3 root has a size; every ratio below depends on it.
            adasLiveVideoView3.root.awaitLayoutComplete()

            adasLiveVideoView3.ivCenterviewAdas3.x = 0f
            adasLiveVideoView3.ivCenterviewAdas3.y = 0f
            val adx: Int
            val ady: Int
            // Channel 1 takes its coordinates from center_x and bonnet_y; any other channel takes
            // them from rear_center_x and trunk_y. The horizontal line is hidden in both branches.
            if (adas.channel != null && adas.channel == 1) {
                adx = adas.center_x!!
                ady = adas.bonnet_y!!
                adasLiveVideoView3.vLineHAdas3.visibility = View.GONE
                adasLiveVideoView3.tvVLineHTitleAdas3.visibility = View.GONE
                adasLiveVideoView3.tvVLineCenterAdas3.text = resources.getString(R.string.bonnet_txt)
            } else {
                adx = adas.rear_center_x!!
                ady = adas.trunk_y!!
                adasLiveVideoView3.vLineHAdas3.visibility = View.GONE
                adasLiveVideoView3.tvVLineHTitleAdas3.visibility = View.VISIBLE
                adasLiveVideoView3.tvVLineCenterAdas3.text = resources.getString(R.string.trunk_txt)
            }

            //ViewModel초기좌표 설정
            var moveX = 0f
            var moveY = 0f
            var lineY = 0f
            try {

                // Same scaling as V1: adx / (frame width / view width), minus half the marker.
                // With adx 640, width 1280 and view width 1000 this gives 500 minus the half
                // width.
                viewModel.x =
                    adx / (adas.width!! / adasLiveVideoView3.root.width.toFloat()) - (dpToPx(
                        viewModel.halfWidth
                    ))

                Log.d(
                    "adasdev",
                    """showAdasV3: viewModel.x =
                    (${adx} / (${adas.width!!.toFloat()} / ${adasLiveVideoView3.root.width.toFloat()})) - ${
                        dpToPx(
                            viewModel.halfWidth
                        ).toFloat()
                    }"""
                )

                // The marker starts vertically centred, using integer division as in V1.
                viewModel.y =
                    (adasLiveVideoView3.root.height / 2 - (dpToPx(viewModel.halfWidth))).toFloat()

                // The horizontal line and its title are placed at 45 % of the view height, 225 px
                // for a height of 500.
                lineY = adasLiveVideoView3.root.height * 0.45f

                // Only for non-front channels: the horizontal title gets 10 % of the view height
                // and is moved to lineY once laid out, since its y would be overwritten by layout
                // before that.
                if (adas.channel == null || adas.channel != 1) {
                    // Rear only: size the horizontal title and place it once it is laid out
                    adasLiveVideoView3.tvVLineHTitleAdas3.run {
                        layoutParams.apply {
                            height = (adasLiveVideoView3.root.height * 0.1f).toInt()
                        }.also {
                            this.layoutParams = it
                        }
                        doOnLayout { it.y = lineY }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            adasLiveVideoView3.ivCenterviewAdas3.run {
                animate()
                    .x(viewModel.x)
                    .y(viewModel.y)
                    .setDuration(0)
                    .start()
            }

            // The horizontal line is moved to lineY even though both channel branches above set it
            // to GONE.
            adasLiveVideoView3.vLineHAdas3.run {
                animate()
                    .y(lineY)
                    .setDuration(0)
                    .start()
            }

            adasLiveVideoView3.vLineVAdas3.animate()
                .x(viewModel.x + dpToPx(viewModel.halfWidth))
                .setDuration(0)
                .start()


            // For channel 1 the title is placed at lineY immediately; the rear case does this
            // through doOnLayout instead.
            if (adas.channel != null && adas.channel == 1) {
                adasLiveVideoView3.tvVLineHTitleAdas3.animate()
                    .y(lineY)
                    .setDuration(0)
                    .start()
            }

            adasLiveVideoView3.tvVLineVTitleAdas3.animate()
                .x(viewModel.x + dpToPx(viewModel.halfWidth) - dpToPx(60))
                .setDuration(0)
                .start()

            val limitMinMe = 0.5f
            val limitMaxMe = 1.0f
            //bonnet
            viewModel.b = if (ady == 0)
                (adasLiveVideoView3.root.height * limitMinMe)
            else {
                // Scales ady to view pixels, then clamps it to 50 %–100 % of the height. With
                // height 720 and view height 500, ady 700 gives ≈ 486.1 and is kept, while ady 200
                // gives ≈ 138.9 and is raised to 250.
                val bond = ady / (adas.height!!.toFloat() / adasLiveVideoView3.root.height)

                // A zero ady skips the scaling and starts the line at the 50 % mark.
                if (bond < adasLiveVideoView3.root.height * limitMinMe) {
                    (adasLiveVideoView3.root.height * limitMinMe)
                } else if (bond > adasLiveVideoView3.root.height * limitMaxMe) {
                    (adasLiveVideoView3.root.height * limitMaxMe)
                } else {
                    bond
                }
            }

            adasLiveVideoView3.vLineCenterAdas3.run {
                y = viewModel.b
            }
            adasLiveVideoView3.tvVLineCenterAdas3.run {
                y = viewModel.b - dpToPx(10)
            }

            adasLiveVideoView3.tvVLineCenterAdas3.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        moveX = v.x - event.rawX
                        moveY = adasLiveVideoView3.vLineCenterAdas3.y - event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // The line moves only while its new y lies in the lower half, from 50 %
                        // inclusive to 100 % exclusive; b is updated only on accepted moves.
                        if ((event.rawY + moveY) >= adasLiveVideoView3.root.height * 0.5
                            && (event.rawY + moveY) < adasLiveVideoView3.root.height * 1.0
                        ) {
                            v.animate()
                                .y((event.rawY + moveY) - dpToPx(10))
                                .setDuration(0)
                                .start()
                            adasLiveVideoView3.vLineCenterAdas3.animate()
                                .y(event.rawY + moveY)
                                .setDuration(0)
                                .start()
                            viewModel.b = adasLiveVideoView3.vLineCenterAdas3.y
                        }
                    }
                }
                true
            }
            // Middle border spans a fifth of the view width
            val viewMiddleBorderParams =
                adasLiveVideoView3.viewMiddleBorder.layoutParams as ConstraintLayout.LayoutParams
            viewMiddleBorderParams.apply {
                // Width is 0.4 / 2 of the view width, so 1000 px gives 200 px.
                width = ((adasLiveVideoView3.root.width * 0.4 / 2).toInt())
            }.also {
                adasLiveVideoView3.viewMiddleBorder.layoutParams = it
            }

            adasLiveVideoView3.ivCenterviewAdas3.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        moveX = v.x - event.rawX
                        moveY = v.y - event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // The marker's middle must stay between 40 % and 60 % of the view width;
                        // with 1000 px that is 400..600. Only x follows the finger.
                        if ((event.rawX + moveX + dpToPx(viewModel.halfWidth) >= adasLiveVideoView3.root.width * 0.4)
                            && (event.rawX + moveX + dpToPx(viewModel.halfWidth) <= adasLiveVideoView3.root.width * 0.6)
                        ) {
                            v.animate()
                                .x(event.rawX + moveX)
                                .setDuration(0)
                                .start()

                            adasLiveVideoView3.vLineVAdas3.animate()
                                .x(event.rawX + moveX + dpToPx(viewModel.halfWidth))
                                .setDuration(0)
                                .start()

                            adasLiveVideoView3.tvVLineVTitleAdas3.animate()
                                .x(event.rawX + moveX + dpToPx(viewModel.halfWidth) - dpToPx(60))
                                .setDuration(0)
                                .start()

                            viewModel.x = adasLiveVideoView3.ivCenterviewAdas3.x
                            viewModel.y = adasLiveVideoView3.ivCenterviewAdas3.y
                        }

                    }
                }
                true
            }
        }
    }

    /**
     * Shows or hides the four V2 guide views and swaps the eye icon; they are shown only when
     * isEnable is true and an Adas is given, so a null Adas always hides them.
     */
    private fun showGuideLineV2(isEnable: Boolean, adas: Adas? = null) {
        with(binding) {
            if (isEnable && adas != null) {
                adasLiveVideoView2.vInAreaCenterAdas2.visibility = View.VISIBLE
                adasLiveVideoView2.vInAreaVAdas2.visibility = View.VISIBLE
                adasLiveVideoView2.vInLineCenterAdas2.visibility = View.VISIBLE
                adasLiveVideoView2.vInLineVAdas2.visibility = View.VISIBLE

                adasLiveVideoView2.ivLayerActionAdas2.setImageDrawable(
                    resources.getDrawable(R.drawable.ic_baseline_visibility_24, null)
                )

                adasLiveVideoView2.vInAreaCenterAdas2.layoutParams

                (adasLiveVideoView2.vInAreaCenterAdas2.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // A null roi_h counts as 0 and gives a zero height. With roi_h 400, view
                    // height 500 and frame height 720: 400 × 0.18384 × 500 / 720 ≈ 51 px.
                    height =
                        ((((adas.roi_h ?: 0) * 0.09192 * 2) * adasLiveVideoView.root.height) / adas.height!!).toInt()
                }.also {
                    adasLiveVideoView2.vInAreaCenterAdas2.layoutParams = it
                }

                (adasLiveVideoView2.vInAreaVAdas2.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Same form for the width, using roi_w, the 0.072917 factor doubled and the
                    // frame width; roi_w must be non-null here.
                    width =
                        ((((adas.roi_w!!) * 0.072917 * 2) * adasLiveVideoView.root.width) / adas.width!!).toInt()
                }.also {
                    adasLiveVideoView2.vInAreaVAdas2.layoutParams = it
                }

            } else {
                // Hiding only changes visibility and the icon; the sizes set earlier stay on the
                // views.
                adasLiveVideoView2.vInAreaCenterAdas2.visibility = View.GONE
                adasLiveVideoView2.vInAreaVAdas2.visibility = View.GONE
                adasLiveVideoView2.vInLineCenterAdas2.visibility = View.GONE
                adasLiveVideoView2.vInLineVAdas2.visibility = View.GONE

                adasLiveVideoView2.ivLayerActionAdas2.setImageDrawable(
                    resources.getDrawable(R.drawable.ic_baseline_visibility_off_24, null)
                )
            }
        }
    }

    /**
     * Chooses the tooltip sequence for the current version; V3 without a channel is treated as
     * channel 1, and V2 rear or no version shows nothing.
     */
    internal fun startHelp() {
        when (val adasVersion = viewModel.getCurrentAdasVersion()) {
            is AdasVersion.AdasV1 -> startV1Help()
            is AdasVersion.AdasV2 -> startV2Help()
            is AdasVersion.AdasV3 -> startV3Help(adasVersion.adas.channel ?: 1)
            else -> {}
        }
    }

    /**
     * Shows one tooltip anchored to view and suspends until it is dismissed, which lets the help
     * functions chain tooltips one after another.
     */
    private suspend fun showToolTip(view: View, message: String, gravity: Int) {
        return suspendCancellableCoroutine { continuation ->
            val tooltip = SimpleTooltip.Builder(requireContext()).anchorView(view)
                .text(message)
                .gravity(gravity)
                .animated(false)
                .maxWidth(750F)
                .textColor(Color.WHITE)
                .backgroundColor(Color.BLACK)
                .arrowColor(Color.BLACK)
                .showArrow(true)
                .transparentOverlay(false)
                .overlayWindowBackgroundColor(Color.BLACK)
                .onDismissListener { tooltip ->
                    helpTooltips.remove(tooltip)
                    // Resumes the waiting help coroutine; if that job was already cancelled, it
                    // does not continue past this tooltip.
                    continuation.resume(Unit)
                }
                .build()

            // The tooltip is registered before show so dismissHelp can reach it while it is
            // visible.
            tooltip.also { helpTooltips.add(tooltip) }.show()
        }
    }

    private fun startV3Help(channel: Int) {
        // Launched in the fragment's lifecycleScope; each showToolTip returns only after the user
        // dismisses the previous tooltip.
        helpJob = lifecycleScope.launch {
            showToolTip(
                binding.adasLiveVideoView3.ivCenterviewAdas3,
                resources.getString(R.string.msg_adas_1),
                Gravity.TOP
            )
            showToolTip(
                binding.adasLiveVideoView3.vLineVAdas3,
                resources.getString(R.string.msg_adas_5),
                Gravity.CENTER
            )
            // The last tooltip explains the bonnet line for channel 1 and the trunk line
            // otherwise, matching the label set in showAdasV3.
            val bonnetTrunk = if (channel == 1) {
                resources.getString(R.string.msg_adas_7)
            } else {
                resources.getString(R.string.msg_adas_8)
            }
            showToolTip(binding.adasLiveVideoView3.tvVLineCenterAdas3, bonnetTrunk, Gravity.TOP)
            // Clears the help flag only after the last tooltip is dismissed; a cancelled job never
            // gets here.
            viewModel.setEnableHelpTooltip(false)
        }
    }

    private fun startV2Help() {
        // V2 help walks through the box, the layer toggle, the guide area and the sensitivity
        // controls, in that order.
        helpJob = lifecycleScope.launch {
            showToolTip(
                binding.adasLiveVideoView2.ivCenterviewAdas2,
                resources.getString(R.string.msg_adas_1),
                Gravity.END
            )
            showToolTip(
                binding.adasLiveVideoView2.ivLayerActionAdas2,
                resources.getString(R.string.msg_adas_2),
                Gravity.START
            )
            showToolTip(
                binding.adasLiveVideoView2.vInAreaCenterAdas2,
                resources.getString(R.string.msg_adas_3),
                Gravity.TOP
            )
            showToolTip(
                binding.adasLiveVideoView2.rlSenseSettingAdas2,
                resources.getString(R.string.msg_adas_4),
                Gravity.TOP
            )
            // Re-enables normal input once all four tooltips have been dismissed.
            viewModel.setEnableHelpTooltip(false)
        }
    }

    private fun startV1Help() {
        // V1 help covers the marker, both guide lines and the bonnet label.
        helpJob = lifecycleScope.launch {
            showToolTip(
                binding.adasLiveVideoView1.ivCenterviewAdas1,
                resources.getString(R.string.msg_adas_1),
                Gravity.TOP
            )
            showToolTip(
                binding.adasLiveVideoView1.vLineVAdas1,
                resources.getString(R.string.msg_adas_5),
                Gravity.CENTER
            )
            showToolTip(
                binding.adasLiveVideoView1.vLineHAdas1,
                resources.getString(R.string.msg_adas_6),
                Gravity.TOP
            )
            showToolTip(
                binding.adasLiveVideoView1.tvVLineCenterAdas1,
                resources.getString(R.string.msg_adas_7),
                Gravity.TOP
            )
            // Reached only if the sequence finished without being cancelled.
            viewModel.setEnableHelpTooltip(false)
        }
    }

    /**
     * Stops help in two steps: cancelling the job first means the dismiss listeners resume a
     * cancelled coroutine, so no further tooltip is shown.
     */
    internal fun dismissHelp() {
        // Cancelling skips the setEnableHelpTooltip(false) at the end of the sequence, so the flag
        // stays as the caller leaves it.
        helpJob?.cancel()
        helpJob = null
        // Iterate over a copy: dismissing removes the tooltip from the list
        helpTooltips.toList().forEach(SimpleTooltip::dismiss)
    }

    /**
     * Asks for confirmation; the marker positions are read only inside onSuccess, so they reflect
     * the state when the user confirms.
     */
    private fun showAdasSettingDialog() {
        val alertDialog = InfoMsg_DialogFragment()
        alertDialog.setCallBack(object : CallBackFncListener {
            override fun onSuccess(param: Any?) {
                // V1 and V3 pass the size of the fragment root, while V2 and V2 rear pass the size
                // of adasLiveVideoView.root. V2 also sends the box margins (0 if the params carry
                // no margins) and both sensitivity texts.
                when (val adasVersion = viewModel.getCurrentAdasVersion()) {
                    is AdasVersion.AdasV1 -> viewModel.setAdasV1(
                        binding.root.width,
                        binding.root.height,
                        binding.adasLiveVideoView1.swIstrunkAdas1.isChecked
                    )
                    is AdasVersion.AdasV2 -> viewModel.setAdasV2(
                        binding.adasLiveVideoView.root.width,
                        binding.adasLiveVideoView.root.height,
                        binding.adasLiveVideoView2.ivCenterviewAdas2.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.let { it.marginStart } ?: 0,
                        binding.adasLiveVideoView2.ivCenterviewAdas2.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.topMargin ?: 0,
                        binding.adasLiveVideoView2.tvSenseLeftAdas2.text.toString(),
                        binding.adasLiveVideoView2.tvSenseRightAdas2.text.toString()
                    )
                    is AdasVersion.AdasV3 -> viewModel.setAdasV3(
                        binding.root.width,
                        binding.root.height
                    )
                    is AdasVersion.AdasV2Rear -> viewModel.setAdasV2Rear(
                        binding.adasLiveVideoView.root.width,
                        binding.adasLiveVideoView.root.height
                    )
                    // With no current version nothing is sent, and the dialog still closes.
                    null -> {}
                }
                // The dialog closes after the setting call, whichever version branch ran.
                alertDialog.dismiss()
            }

            override fun onSuccess(param: Any?, goHome: Boolean) {}
            // Error only closes the dialog; nothing is sent to the view model.
            override fun onError(param: Any?) {
                alertDialog.dismiss()
            }
        })

        alertDialog.setDialog(
            requireContext().getString(R.string.setting_title),
            requireContext().getString(R.string.dialog_setting_msg),
            requireContext().getString(R.string.ok),
            requireContext().getString(R.string.cancel)
        )
        alertDialog.show(childFragmentManager, "adasSetting")
    }

    /**
     * Shows the V3 on/off settings dialog filled from adasSettingV3 and the shared preferences; on
     * confirm, the map it returns goes to setAdasSetting.
     */
    internal fun showAdasSettingV3Dialog(adasSettingV3: ADASTriggerVersion3) {
        val requireContext = requireContext()
        val alertDialog =  NewAdasOnOffDialogFragment(requireContext)

        alertDialog.setCallBack(object : CallBackFncListener {
            override fun onSuccess(param: Any?) {
                // Unchecked cast: the dialog's result has to be a String-to-String map, or this
                // throws when it runs.
                viewModel.setAdasSetting(param as Map<String, String>)
                alertDialog.dismiss()
            }

            override fun onSuccess(param: Any?, goHome: Boolean) {}

            override fun onError(param: Any?) {
                alertDialog.dismiss()
            }
        })

        // Contents and preferences are set before show, so the dialog has them when it builds its
        // view.
        alertDialog.setContents(adasSettingV3)
        val prefs = E777SharedPreferences.getInstance(requireContext)
        alertDialog.setPrefHere(prefs)


        alertDialog.show(childFragmentManager, "v3AdasSetting")
    }

    /**
     * Older on/off settings dialog for AdasTrigger; it follows the same flow as the V3 dialog but
     * uses the setting title and ok/cancel texts.
     */
    internal fun showAdasSettingDialog(adasSetting: AdasTrigger) {
        val alertDialog = AdasOnOff_DialogFragment()
        val prefs = E777SharedPreferences.getInstance(context)
        alertDialog.setPrefHere(prefs)
        alertDialog.setCallBack(object : CallBackFncListener {
            override fun onSuccess(param: Any?) {
                // The result is cast to a mutable String map before it is sent; any other type
                // throws.
                viewModel.setAdasSetting(param as MutableMap<String, String>)
                alertDialog.dismiss()
            }

            override fun onSuccess(param: Any?, goHome: Boolean) {}

            override fun onError(param: Any?) {
                alertDialog.dismiss()
            }
        })
        alertDialog.setDialog(
            requireContext().getString(R.string.dialog_setting_title),
            requireContext().getString(R.string.dialog_setting_msg),
            requireContext().getString(R.string.ok),
            requireContext().getString(R.string.cancel)
        )
        alertDialog.setContents(adasSetting)
        alertDialog.show(childFragmentManager, "AdasOnOff_DialogFragment")
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after super so the binding is not kept past the view; any later binding access
        // throws.
        _binding = null
    }
}

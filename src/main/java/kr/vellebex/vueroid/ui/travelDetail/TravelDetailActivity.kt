/*
 * Shows one recorded trip at a time from a horizontally paged list, with a drive or park summary
 * and a slider that scrubs through the current trip's GPS points. The activity collects
 * TravelDetailViewModel's uiState while started and redraws the whole screen in showHistoryView on
 * each emission. Buttons and flings only change the view model's position, and the view model then
 * emits a new state. The view model's currentPosition is shared state: the snap helper reads and
 * writes it, and the counter, pager bar and scroll target come from it. initView must run before
 * initObserver, because showHistoryView uses the adapter and snap helper that initView creates.
 */
package kr.vellebex.vueroid.ui.travelDetail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.TravelDetailListAdapter
import kr.vellebex.vueroid.databinding.Activity2TravelDetailBinding
import kr.vellebex.vueroid.ui.TravelFullMap.TravelDetailFullMapActivity2
import kr.vellebex.vueroid.util.recyclerview.CirclePagerIndicatorDecoration
import kr.vellebex.vueroid.util.setInsetsPadding
import kr.vellebex.vueroid_cv.ui.travelDetail.TravelDetailUiState

/**
 * Hilt injects this activity through the generated Hilt_TravelDetailActivity base class, which it
 * must extend.
 */
@AndroidEntryPoint
class TravelDetailActivity : Hilt_TravelDetailActivity() {

    private lateinit var binding : Activity2TravelDetailBinding
    /**
     * The view model is scoped to this activity, so it and its currentPosition survive
     * configuration changes.
     */
    private val viewModel by viewModels<TravelDetailViewModel>()
    private lateinit var travelDetailListAdapter : TravelDetailListAdapter
    /**
     * onCreate replaces this with the pattern from the sdf_local_date resource; the initial
     * pattern only applies before that.
     */
    private var format02: DateFormat = SimpleDateFormat("dd/MM/yyyy")
    /**
     * This is created in initView but only attached to rcList inside showHistoryView, so flings
     * snap only after the first initialised state arrives.
     */
    var snapHelper: LinearSnapHelper? = null
    /**
     * This is resolved lazily on the first fling, after resources are available, and is not
     * re-read afterwards.
     */
    private val isRtlView: Boolean by lazy {
        resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the screen on for as long as this activity's window is visible.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity2_travel_detail)
        // The layout's click bindings call onClick through this variable.
        binding.activity = this
        format02 = SimpleDateFormat(resources.getString(R.string.sdf_local_date))
        initView()
        initObserver()
    }
    override fun onDestroy() {
        super.onDestroy()
        if(this.progressDialog!= null && progressDialog!!.isShowing){
            progressDialog!!.dismiss()
        }
    }

    /**
     * Back returns RESULT_OK to the caller. The previous and next controls only move the view
     * model's position, and the new state redraws the screen. The full map receives the view
     * model's apName, start and end as extras.
     */
    fun onClick(v: View){
        when(v.id){
            R.id.travel_detail_back -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            R.id.travel_detail_date_backward_layout -> {
                viewModel.setToPrevPosition()
            }
            R.id.travel_detail_date_forward_layout -> {
                viewModel.setToNextPosition()
            }
            R.id.travel_detail_map_full -> {
                val intent = Intent(this, TravelDetailFullMapActivity2::class.java)
                intent.putExtra("apName", viewModel.apName)
                intent.putExtra("start", viewModel.start)
                intent.putExtra("end", viewModel.end)
                startActivity(intent)
            }
        }
    }
    @SuppressLint("SetTextI18n")
    private fun initView(){
        binding.root.setInsetsPadding(
            bottom = true,
            right = true,
        )
        binding.rcList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rcList.itemAnimator = DefaultItemAnimator()
        travelDetailListAdapter = TravelDetailListAdapter()
        binding.rcList.adapter = travelDetailListAdapter
        // attachToRecyclerView throws if an OnFlingListener is already set, so any existing one is
        // cleared first.
        binding.rcList.onFlingListener = null
        binding.viewWifiError.setOnClickListener {
            startActivity(Intent(Settings.Panel.ACTION_WIFI))
        }
        // Flings always move exactly one item from the view model's position. For example, in LTR
        // at position 3 a fling with negative velocityX targets 2; in RTL the sign flips, so the
        // same fling targets 4. The result is clamped to the list, so at position 4 of 5 items a
        // target of 5 becomes 4, and -1 becomes 0. With zero items the clamp yields -1, which
        // equals NO_POSITION.
        snapHelper = object : LinearSnapHelper() {
            // Moves one item per fling from the current position; horizontal direction is reversed for RTL layouts.
            override fun findTargetSnapPosition(lm: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
                // When no child view is laid out there is nothing to snap to, and the default
                // fling handling is left alone.
                findSnapView(lm) ?: return RecyclerView.NO_POSITION
                // The view model's position is used rather than the layout's, so a fast fling
                // still moves only one page.
                val startPosition = viewModel.currentPosition
                Log.d("FlipCheck", "canHorizontal =>" + startPosition + " " + isRtlView + "  || " + lm.canScrollHorizontally() + " | " + lm.canScrollVertically())
                val i = if (isRtlView) -1 else 1
                var targetPosition = if (lm.canScrollHorizontally()) {
                    startPosition + if (velocityX < 0) -i else i
                } else -1
                // The list uses a horizontal LinearLayoutManager, so this branch does not run for
                // it; the branch only matters for a vertical layout manager.
                if (lm.canScrollVertically()) {
                    targetPosition = startPosition + if (velocityY < 0) -1 else 1
                }
                Log.d("FlipCheck", "canHorizontal => $velocityX | $velocityY")

                val itemCount = lm.itemCount
                val targetClamped = min(itemCount - 1, max(targetPosition, 0))
                val currentPosition = viewModel.currentPosition
                Log.d("FlipCheck" , "targetPosition => $targetClamped")
                // The position is updated here, before the snap scroll finishes, so the next fling
                // steps from the new target.
                if(currentPosition!= targetClamped) {
                    viewModel.currentPosition = targetClamped
                }
                return targetClamped
            }
        }
        binding.blackBoxVideoSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Apply the system bar insets as padding on all four sides of the view.
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)

            // Consume the insets so they are not passed down to descendant views.
            WindowInsetsCompat.CONSUMED
        }
    }
    /**
     * The seek bar progress is an index into the current trip's gps list. Only user drags update
     * the time label and the map marker.
     */
    private val onSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, isFromUser: Boolean) {
            if(isFromUser){
                val gpsData = viewModel.gpsData.gps
                if(gpsData.isEmpty()) return
                // getOrNull skips progress values beyond the list, for example the fixed 0..1
                // range used with fewer than two points.
                val positionData = gpsData.getOrNull(progress) ?: return
                binding.tlCTime.text = positionData["COMPARE_TIME"]
                // A missing latitude or longitude falls back to 0.0.
                val position = LatLng(positionData["LATITUDE_FLOAT"]?.toDouble() ?: 0.0, positionData["LONGITUDE_FLOAT"]?.toDouble() ?: 0.0)
                viewModel.setCurrentMarkerLatLng(position)
            }
        }
        // Shows the time label for the point under the thumb when a drag starts;
        // onStopTrackingTouch hides it again.
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            val progress = binding.blackBoxVideoSeekbar.progress
            val startPositionData = viewModel.gpsData.gps.getOrNull(progress) ?: return
            binding.tlCTime.text = startPositionData["COMPARE_TIME"]
            binding.tlCTime.visibility = View.VISIBLE
        }
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            binding.tlCTime.visibility = View.GONE
        }
    }
    private fun initObserver(){
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts when it
            // returns, so no UI is touched while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED){
                launch {
                    viewModel.uiState.collect {
                        showHistoryView(it)
                    }
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()
        binding.viewWifiError.visibility = if(!Utils.isConnectedDevice(this) || Utils.isConnectedDevice(this)) View.GONE else View.GONE
    }
    @SuppressLint("SetTextI18n")
    internal fun showHistoryView(state: TravelDetailUiState){
        if (!state.isInit) return // 초기 값 무시
        // Once initialised, a trip with no drive data cannot be shown, so the screen closes with
        // an error toast.
        if(state.driveData.isEmpty()){
            Toast.makeText(this, getString(R.string.travel_detail_error_msg), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // Japanese uses the bare title; other languages append the drive or park type.
        binding.travelDetailTitle.text = if(Locale.getDefault().language == "ja"){
            getString(R.string.travel_detail_title)
        }else{
            if (state.isDriveMode) {
                getString(R.string.travel_detail_title) + "-" + getString(R.string.travel_item_type01)
            } else {
                getString(R.string.travel_detail_title) + "-" + getString(R.string.travel_item_type02)
            }
        }
        // The counter is one-based: position 0 of 7 shows "1/7". The pager bar mirrors this with
        // max 7 and progress 1 and is disabled, so it only displays progress.
        binding.travelDetailCount.text = "${viewModel.currentPosition + 1}/${viewModel.travelDateSize}"
        binding.pagerSeekbar.max = viewModel.travelDateSize
        binding.pagerSeekbar.progress = viewModel.currentPosition + 1
        binding.pagerSeekbar.isEnabled = false
        binding.travelDetailDrive.visibility = if(state.isDriveMode) View.VISIBLE else View.GONE
        binding.travelDetailPark.visibility = if(!state.isDriveMode) View.VISIBLE else View.GONE

        if (state.isDriveMode) {
            val kmUnit = state.isKmUnit
            binding.travelDetailDistance.text = state.distance.toString()
            binding.travelDetailDistanceUnit.text = getString(if (kmUnit) R.string.history_viewer_mileage_kilometers else R.string.history_viewer_mileage_miles)
            binding.travelDetailSpeedMax.text = state.speedMax.toString()
            binding.travelDetailSpeedMaxUnit.text = if (kmUnit) getString(R.string.history_viewer_kilometers) else getString(R.string.history_viewer_miles)
            binding.travelDetailSpeedAvg.text = state.speedAvg.toString()
            binding.travelDetailSpeedAvgUnit.text = if (kmUnit) getString(R.string.history_viewer_kilometers) else getString(R.string.history_viewer_miles)
            binding.travelDetailEvent.text = state.eventNum
            binding.travelDetailEventUnit.text = getString(R.string.events)
        } else {
            // With zero hours only the pluralised minutes are shown, for example 45 minutes;
            // otherwise hours, the hour unit string, a space and the minutes are joined.
            binding.travelDetailParkTime.text = if (state.hours == 0L) resources.getQuantityString(R.plurals.minutes, state.minutes.toInt(), state.minutes.toInt()) else (state.hours.toString() + getString(R.string.travel_detail_park_time_type01) + " " + resources.getQuantityString(R.plurals.minutes, state.minutes.toInt(), state.minutes.toInt()))
            binding.travelDetailParkEvent.text = state.eventNum
            binding.travelDetailParkEventUnit.text = getString(R.string.events)
            binding.travelDetailParkMotion.text = state.motionNum
            binding.travelDetailParkMotionUnit.text = getString(R.string.events)
        }
        // Each emission replaces the adapter's list and redraws all items.
        travelDetailListAdapter.mList = state.travelDataList
        travelDetailListAdapter.notifyDataSetChanged()
        // More than 15 trips use the pager bar. Otherwise the dot indicator is used, and the check
        // adds it only once across repeated emissions.
        if(viewModel.travelDateSize > 15){
            binding.pagerSeekbar.visibility = View.VISIBLE
        }else {
            binding.pagerSeekbar.visibility = View.GONE
            if ((0 until binding.rcList.itemDecorationCount).none { binding.rcList.getItemDecorationAt(it) is CirclePagerIndicatorDecoration }) binding.rcList.addItemDecoration(CirclePagerIndicatorDecoration())
        }
        // This runs on every emission; attaching again to the same RecyclerView does nothing.
        snapHelper?.attachToRecyclerView(binding.rcList)
        // This keeps the list in sync when the position changed through the buttons rather than a
        // fling.
        binding.rcList.scrollToPosition(viewModel.currentPosition)
        val gps = state.gpsData.gps
        // With at least two points the slider spans every index, for example 120 points give
        // 0..119, and the labels show the first and last times. On Virtus a fixed 0..1 slider is
        // shown without updating the labels. Otherwise the slider is hidden.
        if(state.gpsData.gps.size > 1){
            binding.blackBoxVideoSeekbar.min = 0
            binding.blackBoxVideoSeekbar.max = gps.size - 1
            binding.blackBoxVideoSeekbar.progress = 0
            binding.fluidSlider.visibility = View.VISIBLE
            binding.tlSTime.text = gps.firstOrNull()?.get("COMPARE_TIME")
            binding.tlETime.text = gps.lastOrNull()?.get("COMPARE_TIME")
        }else if(Utils.isVirtus()){
            binding.blackBoxVideoSeekbar.min = 0
            binding.blackBoxVideoSeekbar.max = 1
            binding.blackBoxVideoSeekbar.progress = 0
            binding.fluidSlider.visibility = View.VISIBLE
        }else {
            binding.fluidSlider.visibility = View.GONE
        }
    }
}

/*
 * A bottom sheet that edits a working copy of video enhancement settings: the HDR mode, an HDR
 * on/off switch, and HDR start and end hours. setEnhancingInfo must run before the view is
 * created, because it stores both the working copy and an unchanged baseline. The nested list
 * adapter reports mode taps back to the sheet. The sheet then updates the working copy, the row
 * check marks and the HDR switch, while taps on the hour labels open a NumberPicker dialog whose
 * choice is written back. On OK, the listener hears about the working copy only if it differs from
 * the baseline.
 */
package kr.vellebex.vueroid.util.videoEnhancingBottomSheet

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kr.vellebex.data.model.HdrModeInfo
import kr.vellebex.data.model.VideoEnhancingInfo
import kr.vellebex.data.utils.StringUtils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.DialogD20VideoEnhancingLayoutBinding
import kr.vellebex.vueroid.databinding.SimpleSettingDialogItemBinding

class D20VideoEnhancingBottomSheet : BottomSheetDialogFragment() {

    //region Variables
    private var _binding: DialogD20VideoEnhancingLayoutBinding? = null
    /**
     * Valid only between inflation in onCreateView and the view's release; reading it before
     * inflation throws a NullPointerException.
     */
    internal val binding get() = _binding!!

    private lateinit var origin: VideoEnhancingInfo
    internal lateinit var videoEnhancingInfo: VideoEnhancingInfo
    /**
     * Each field gets its own copy() result, so the controls edit videoEnhancingInfo while origin
     * keeps the values the OK handler compares against.
     */
    fun setEnhancingInfo(enhancingInfo: VideoEnhancingInfo) {
        videoEnhancingInfo = enhancingInfo.copy()
        origin = enhancingInfo.copy()
    }

    /**
     * One adapter instance lives as long as the fragment and is attached to the list in
     * initHdrModeList.
     */
    private val videoHdrModeAdapter = VideoEnhancingModeListAdapter()

    private var enhancingListener: OnVideoEnhancingListener? = null
    fun setVideoEnhancingListener(listener: OnVideoEnhancingListener) {
        enhancingListener = listener
    }
    //endregion


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet sits at the top of the window, and on show it opens fully expanded with a
        // transparent container so only the inflated layout's own background shows.
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setGravity(Gravity.TOP)
            setOnShowListener { di ->
                val layout =
                    (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                BottomSheetBehavior.from<View>(layout).state = BottomSheetBehavior.STATE_EXPANDED
                val behavior = BottomSheetBehavior.from<View>(layout)
                // At show time the container has been measured, so using its height as the peek
                // height keeps the whole content visible rather than a partial peek.
                behavior.peekHeight = layout.height
                behavior.isFitToContents = true
                layout.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Restored by the fragment manager (rotation, process restore) without setEnhancingInfo,
        // the sheet closes.
        if (!::origin.isInitialized) {
            dismiss()
            return null
        }
        _binding = DialogD20VideoEnhancingLayoutBinding.inflate(layoutInflater)
        initView()
        return _binding?.root
    }

    private fun initView() {
        // The sheet is dismissed first and the listener is called afterwards. VideoEnhancingInfo
        // equality decides whether anything changed. The second argument is true only when the
        // mode differs; for example, origin 0 and working copy 1 gives true.
        binding.ok.setOnClickListener {
            dismiss()
            if (origin == videoEnhancingInfo) {
                return@setOnClickListener
            }
            enhancingListener?.onVideoEnhancingChange(
                videoEnhancingInfo,
                origin.hdrModeValue != videoEnhancingInfo.hdrModeValue
            )
        }
        // Cancel never calls the listener, so edits made to the working copy are not reported.
        binding.cancel.setOnClickListener {
            dismiss()
        }
        initHdrModeList()
        initHdrTimerListener()
    }


    //region HDR Mode
    private fun initHdrModeList() {
        binding.rcHdrModeList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The frame-rate flag is set before the adapter is attached, so the first binding already
        // knows whether to disable rows.
        videoHdrModeAdapter.setCameraFps(videoEnhancingInfo.is60Fps)
        binding.rcHdrModeList.adapter = videoHdrModeAdapter

        // Mode 0 checks the first row and mode 1 the second; any other stored value leaves both
        // rows unchecked.
        val isCheckDolbyVision = videoEnhancingInfo.hdrModeValue == 0
        val isCheckHdr10 = videoEnhancingInfo.hdrModeValue == 1
        // Numeric descriptions are resolved to text by the view holder
        videoHdrModeAdapter.submitList(
            listOf(
                HdrModeInfo("161", 0, isCheckDolbyVision),
                HdrModeInfo("162", 1, isCheckHdr10),
            )
        )
        // Items are mutated in place and refreshed with notifyItemChanged instead of submitting a
        // new list. The panel and switch update only when some row's check state flips, so tapping
        // the already selected row changes nothing. Setting the switch fires its check listener,
        // so choosing mode 1 also sets hdrOnValue to true and choosing mode 0 clears it.
        videoHdrModeAdapter.setHdrModeClickListener { hdrMode ->
            videoEnhancingInfo.hdrModeValue = hdrMode
            videoHdrModeAdapter.currentList.forEachIndexed { index, hdrModeInfo ->
                val isCheck = hdrModeInfo.hdrValue == hdrMode
                if (hdrModeInfo.isSelect != isCheck) {
                    hdrModeInfo.isSelect = isCheck
                    videoHdrModeAdapter.notifyItemChanged(index)
                    binding.layoutHdrDisable.visibility = if (videoEnhancingInfo.hdrModeValue == 1) View.GONE else View.VISIBLE
                    binding.swHdrOnValue.isChecked = videoEnhancingInfo.hdrModeValue == 1
                }
            }
        }
        // The disable overlay is shown for every mode except 1.
        binding.layoutHdrDisable.visibility = if (videoEnhancingInfo.hdrModeValue == 1) View.GONE else View.VISIBLE
    }

    /**
     * The hour labels are enabled only while the switch is unchecked. Both labels are also
     * refreshed from the working copy on every call.
     */
    private fun setEnableHdrTime(isChecked: Boolean) {
        binding.tvHdrTimeText.isEnabled = !isChecked
        binding.tvHdrStartTime.isEnabled = !isChecked
        binding.tvHdrStartTime.text = "${videoEnhancingInfo.hdrStartTimeStr()}H"
        binding.tvHdrSplitter.isEnabled = !isChecked
        binding.tvHdrEndTime.isEnabled = !isChecked
        binding.tvHdrEndTime.text = "${videoEnhancingInfo.hdrEndTimeStr}H"
    }

    private fun initHdrTimerListener() {
        // This call and the initial switch state run before the check listener is attached, so
        // they never write hdrOnValue. For example, with hdrOnValue true and mode 0, the switch
        // shows unchecked but hdrOnValue stays true.
        setEnableHdrTime(videoEnhancingInfo.hdrOnValue)
        binding.swHdrOnValue.isChecked = videoEnhancingInfo.hdrOnValue && videoEnhancingInfo.hdrModeValue == 1
        // Tapping the label toggles the switch, which runs the same check listener as tapping the
        // switch itself.
        binding.tvHdrOnText.setOnClickListener {
            binding.swHdrOnValue.isChecked = !binding.swHdrOnValue.isChecked
        }
        binding.swHdrOnValue.setOnCheckedChangeListener { compoundButton, isChecked ->
            setEnableHdrTime(isChecked)
            videoEnhancingInfo.hdrOnValue = isChecked
        }

        binding.tvHdrStartTime.text = "${videoEnhancingInfo.hdrStartTimeStr()}H"
        binding.tvHdrStartTime.setOnClickListener {
            binding.tvHdrStartTime.isSelected = true
            // The stored hours are strings; toInt throws NumberFormatException if either one is
            // not an integer.
            val start = videoEnhancingInfo.hdrStartTime.toInt()
            val end = videoEnhancingInfo.hdrEndTime.toInt()
            // The start hour must come after the end hour
            showHourPicker(start, sunRiseTime = end) { selectedStartTime ->
                if (selectedStartTime != null) {
                    videoEnhancingInfo.hdrStartTime = selectedStartTime.toString()
                    binding.tvHdrStartTime.text = "${videoEnhancingInfo.hdrStartTimeStr()}H"
                } else {
                    binding.tvHdrStartTime.isSelected = false
                }
            }
        }
        binding.tvHdrEndTime.text = "${videoEnhancingInfo.hdrEndTimeStr}H"
        binding.tvHdrEndTime.setOnClickListener {
            binding.tvHdrEndTime.isSelected = true
            val start = videoEnhancingInfo.hdrStartTime.toInt()
            val end = videoEnhancingInfo.hdrEndTime.toInt()
            // The end hour must come before the start hour
            showHourPicker(end, sunSetTime = start) { selectedEndTime ->
                if (selectedEndTime != null) {
                    videoEnhancingInfo.hdrEndTime = selectedEndTime.toString()
                    binding.tvHdrEndTime.text = "${videoEnhancingInfo.hdrEndTimeStr}H"
                } else {
                    binding.tvHdrEndTime.isSelected = false
                }
            }
        }
    }


    private fun showHourPicker(
        currentTime: Int,
        sunRiseTime: Int? = null,
        sunSetTime: Int? = null,
        onTimeSelected: (Int?) -> Unit
    ) {
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.NumberPicker_AlertDialog)
        val dialogContext = ContextThemeWrapper(requireContext(), R.style.NumberPicker_AlertDialog_Picker)
        val hourPicker = NumberPicker(dialogContext)
        // The picker offers only hours strictly between the bounds. For example, with sunRiseTime
        // 6 it offers 07 to 23, and with sunSetTime 20 it offers 00 to 19 (with 0, only 00).
        hourPicker.minValue = if (sunRiseTime != null) sunRiseTime + 1 else 0
        hourPicker.maxValue = if (sunSetTime != null) (sunSetTime - 1).coerceAtLeast(0) else 23
        // The value is assigned after both bounds so that it is applied against the final range.
        hourPicker.value = currentTime
        // One label per value from min to max, zero-padded, so the array length always matches the
        // range; for example, 7..23 gives 17 labels from "07" to "23".
        hourPicker.displayedValues = (hourPicker.minValue..hourPicker.maxValue).map {
            it.toString().padStart(2, '0')
        }.toTypedArray()
        dialogBuilder.setView(hourPicker)
        dialogBuilder.setPositiveButton(getString(R.string.ok)) { _, _ ->
            onTimeSelected(hourPicker.value)
        }
        dialogBuilder.setNegativeButton(getString(R.string.cancel), null)
        // The dismiss listener also runs after the positive button closes the dialog. The callback
        // therefore gets the chosen hour first and then null, which clears the label's selected
        // highlight in both cases.
        dialogBuilder.setOnDismissListener {
            onTimeSelected(null)
        }
        dialogBuilder.show()
    }
    //endregion


    class VideoEnhancingModeListAdapter :
        ListAdapter<HdrModeInfo, VideoEnhancingModeListAdapter.VideoEnhancingModeVH>(diff) {
        companion object {
            val diff = object : DiffUtil.ItemCallback<HdrModeInfo>() {
                // Items are matched by full equality; the sheet's click handler bypasses diffing
                // by mutating items and notifying positions directly.
                override fun areItemsTheSame(
                    oldItem: HdrModeInfo,
                    newItem: HdrModeInfo,
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: HdrModeInfo,
                    newItem: HdrModeInfo,
                ): Boolean {
                    // Only the mode value and the check state count as content; a changed
                    // description alone does not trigger a rebind through diffing.
                    return oldItem.hdrValue == newItem.hdrValue && oldItem.isSelect == newItem.isSelect
                }
            }
        }
        /**
         * The listener is handed to each holder when it is created, so a later call reaches only
         * holders created afterwards.
         */
        private var listener: ((Int) -> Unit)? = null
        fun setHdrModeClickListener(listener: (Int) -> Unit) {
            this@VideoEnhancingModeListAdapter.listener = listener
        }

        /**
         * When true, only the row at position 0 is enabled and accepts taps.
         */
        private var isCamera60Fps = false
        fun setCameraFps(is60: Boolean) {
            isCamera60Fps = is60
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): VideoEnhancingModeVH {
            val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.simple_setting_dialog_item, parent, false)
            return VideoEnhancingModeVH(
                SimpleSettingDialogItemBinding.bind(root),
                listener
            )
        }

        override fun onBindViewHolder(
            holder: VideoEnhancingModeVH,
            position: Int,
        ) {
            // The holder's current adapter position selects the item rather than the position
            // argument.
            holder.setItem(currentList[holder.adapterPosition])
        }

        //region View Holder
        inner class VideoEnhancingModeVH(
            private val binding: SimpleSettingDialogItemBinding,
            private val listener: ((Int) -> Unit)?
        ) : RecyclerView.ViewHolder(binding.root) {
            fun setItem(info: HdrModeInfo) {
                setCheckBackground(info.isSelect)
                // With 60 fps on, row 0 stays enabled and row 1 is disabled, and the click guard
                // below ignores its taps.
                binding.tvSettingItem.isEnabled = !isCamera60Fps || adapterPosition == 0
                binding.tvSettingItem.text =
                    if (info.description.toIntOrNull() != null) {
                        StringUtils.convert(itemView.context, info.description)
                    } else {
                        info.description
                    }
                // Hiding the divider on the first row leaves dividers only between rows.
                binding.vDivider.visibility = if (adapterPosition == 0) View.GONE else View.VISIBLE
                // The click handler is reinstalled on every bind, so it always reports the mode
                // value of the item currently bound.
                itemView.setOnClickListener {
                    if (isCamera60Fps && adapterPosition != 0) return@setOnClickListener
                    listener?.invoke(info.hdrValue)
                }
            }

            //region sub functions
            private fun setCheckBackground(isCheck: Boolean) {
                binding.ivCheckIcon.visibility = if (isCheck) View.VISIBLE else View.GONE
            }
            //endregion
        }
        //endregion
    }
}

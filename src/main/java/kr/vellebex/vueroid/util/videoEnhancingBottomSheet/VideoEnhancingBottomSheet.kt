/*
 * Shows a bottom sheet for editing a VideoEnhancingInfo: an HDR mode list plus an HDR on/off
 * switch with start and end hours. setEnhancingInfo must be called before the sheet is shown; it
 * keeps one copy as the baseline and one as the working copy that every control writes to. On OK
 * the two copies are compared, and the listener is told only when they differ, along with whether
 * the HDR mode changed. The nested adapter draws the mode rows and reports taps back to the sheet,
 * which updates the selection flags itself.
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
import kr.vellebex.vueroid.databinding.DialogVideoEnhancingLayoutBinding
import kr.vellebex.vueroid.databinding.SimpleSettingDialogItemBinding

class VideoEnhancingBottomSheet: BottomSheetDialogFragment() {
    private var _binding: DialogVideoEnhancingLayoutBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!
    fun setEnhancingInfo(enhancingInfo: VideoEnhancingInfo){
        // Separate copies let the controls change videoEnhancingInfo while origin keeps the values
        // to compare against on OK.
        videoEnhancingInfo = enhancingInfo.copy()
        origin =  enhancingInfo.copy()
    }
    private var enhancingListener : OnVideoEnhancingListener? = null

    fun setVideoEnhancingListener(listener: OnVideoEnhancingListener){
        this.enhancingListener = listener
    }

    private val videoHdrModeAdapter = VideoEnhancingModeListAdapter()
    lateinit var videoEnhancingInfo : VideoEnhancingInfo
    private lateinit var origin : VideoEnhancingInfo

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Places the dialog window at the top of the screen.
        dialog.window?.setGravity(Gravity.TOP)
        dialog.setOnShowListener {
            val dialog = it as BottomSheetDialog
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // Expands the sheet once it is shown, and sets the peek height to the full measured
            // height so a collapse does not stop partway.
            BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = bottomSheet.height
            behavior.isFitToContents = true
            // Clears the sheet container's own background so only the inflated layout's background
            // shows.
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }
        return dialog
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
        _binding = DialogVideoEnhancingLayoutBinding.inflate(layoutInflater)
        initView()
        return binding.root
    }

    private fun initView(){
        binding.ok.setOnClickListener {
           dismiss()
            // Uses equality of the two copies, so an edit that is put back to its first value
            // reports nothing.
            if (origin == videoEnhancingInfo) {
               return@setOnClickListener
            }
            // True only when the HDR mode itself changed, so the listener can tell a mode change
            // from a switch or hour edit.
            val isModeChange = origin.hdrModeValue != videoEnhancingInfo.hdrModeValue

            enhancingListener?.onVideoEnhancingChange(videoEnhancingInfo, isModeChange)
        }

        binding.cancel.setOnClickListener {
            dismiss()
        }

        initHdrModeList()
        initHdrTimerListener()
    }
    private fun initHdrModeList(){
        binding.rcHdrModeList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Set before the list is submitted so the first bind already knows which rows to disable.
        videoHdrModeAdapter.setCameraFps(videoEnhancingInfo.is60Fps)
        binding.rcHdrModeList.adapter = videoHdrModeAdapter
        videoHdrModeAdapter.submitList(
            arrayOf(
                HdrModeInfo("10041", 0, videoEnhancingInfo.hdrModeValue == 0),
                HdrModeInfo("10042", 1, videoEnhancingInfo.hdrModeValue == 1),
                HdrModeInfo("10043", 2, videoEnhancingInfo.hdrModeValue == 2)
            ).toList()
        )
        // Items are changed in place, so DiffUtil would see no difference; each row whose flag
        // changed is therefore notified directly.
        videoHdrModeAdapter.setHdrModeClickListener { hdrValue ->
            videoEnhancingInfo.hdrModeValue = hdrValue
            videoHdrModeAdapter.currentList.forEachIndexed{ index , hdrModeInfo ->
                val isSelect = hdrModeInfo.hdrValue == hdrValue
                if (hdrModeInfo.isSelect != isSelect){
                    hdrModeInfo.isSelect = isSelect
                    videoHdrModeAdapter.notifyItemChanged(index)
                    // The disabling overlay is hidden only for mode 1.
                    binding.layoutHdrDisable.visibility = if (videoEnhancingInfo.hdrModeValue == 1){
                        View.GONE
                    }else
                       View.VISIBLE

                    if (videoEnhancingInfo.hdrModeValue == 1){
                        // Turning the switch on fires its change listener, which also sets
                        // hdrOnValue to true.
                        binding.swHdrOnValue.isChecked = true
                    }
                }
            }
        }
        // Sets the overlay for the starting mode, before any tap.
        binding.layoutHdrDisable.visibility = if (videoEnhancingInfo.hdrModeValue == 1){
            View.GONE
        }else
            View.VISIBLE
    }


    /**
     * Called at setup and on every switch change; besides the enabled states, it refreshes both
     * hour labels from the working copy.
     */
    private fun setEnableHdrTime(isEnable : Boolean){
        binding.tvHdrTimeText.isEnabled = !isEnable
        binding.tvHdrStartTime.isEnabled = !isEnable
        binding.tvHdrStartTime.text = videoEnhancingInfo.hdrStartTimeStr() + "H"
        binding.tvHdrSplitter.isEnabled = !isEnable
        binding.tvHdrEndTime.isEnabled = !isEnable
        binding.tvHdrEndTime.text = videoEnhancingInfo.hdrEndTimeStr + "H"
    }


    private fun initHdrTimerListener(){
        setEnableHdrTime(videoEnhancingInfo.hdrOnValue)
        binding.swHdrOnValue.isChecked = videoEnhancingInfo.hdrOnValue
        // Tapping the label flips the switch, which runs the same change listener as a direct
        // toggle.
        binding.tvHdrOnText.setOnClickListener {
            binding.swHdrOnValue.isChecked = !binding.swHdrOnValue.isChecked
        }
        binding.swHdrOnValue.setOnCheckedChangeListener { _, isCheck ->
            setEnableHdrTime(isCheck)
            videoEnhancingInfo.hdrOnValue = isCheck
        }
        binding.tvHdrStartTime.text = videoEnhancingInfo.hdrStartTimeStr() + "H"
        binding.tvHdrStartTime.setOnClickListener {
            binding.tvHdrStartTime.isSelected = true
            // Hours are stored as strings; a value that is not an integer throws here.
            val sst = videoEnhancingInfo.hdrStartTime.toInt()
            val set = videoEnhancingInfo.hdrEndTime.toInt()
            // The end hour is the lower bound, so the start must come after it; with an end of 6,
            // the start can be 7 to 23.
            showHourPicker(sst, set) {
                if (it == null) {
                    binding.tvHdrStartTime.isSelected = false
                    return@showHourPicker
                }
                // Only a confirmed value is written; cancelling leaves the stored hour as it was.
                videoEnhancingInfo.hdrStartTime = it.toString()
                binding.tvHdrStartTime.text = videoEnhancingInfo.hdrStartTimeStr() + "H"
            }
        }

        binding.tvHdrEndTime.text = videoEnhancingInfo.hdrEndTimeStr + "H"
        binding.tvHdrEndTime.setOnClickListener {
            binding.tvHdrEndTime.isSelected = true
            val eet = videoEnhancingInfo.hdrEndTime.toInt()
            val sst = videoEnhancingInfo.hdrStartTime.toInt()
            // The start hour is the upper bound, so the end hour must come before it. With a start
            // of 18, the end can be 0 to 17; with a start of 0, only 0 is offered.
            showHourPicker(eet, null, sst) {
                // Reached after every close, including after OK, since the dismiss listener always
                // passes null; this branch only clears the highlight.
                if (it == null) {
                    binding.tvHdrEndTime.isSelected = false
                    return@showHourPicker
                }
                videoEnhancingInfo.hdrEndTime = it.toString()
                binding.tvHdrEndTime.text = videoEnhancingInfo.hdrEndTimeStr + "H"
            }
        }
    }
    // sunRiseTime 다음 시부터 sunSetTime 이전 시까지 선택 가능, 닫힐 때는 null 전달
    private fun showHourPicker(currentTime: Int, sunRiseTime : Int? = null, sunSetTime : Int? = null, onTimeSelected: (Int?) -> Unit) {
        // Each call builds a new dialog; nothing is kept between openings.
        val builder = AlertDialog.Builder(requireContext() , R.style.NumberPicker_AlertDialog)
        val contextThemeWrapper = ContextThemeWrapper(requireContext() , R.style.NumberPicker_AlertDialog_Picker)

        val hourPicker = NumberPicker(contextThemeWrapper).apply {
            // An exclusive lower bound: a sunRiseTime of 6 gives a minimum of 7.
            minValue = if (sunRiseTime != null) sunRiseTime + 1 else 0
            maxValue = if (sunSetTime != null) (sunSetTime - 1).coerceAtLeast(0) else 23 // 시간 범위 설정
            value = currentTime
            // One zero-padded label per value in the range; 7..23 gives 17 labels starting with
            // "07".
            displayedValues = (minValue..maxValue).map { it.toString().padStart(2, '0') }.toTypedArray() // 표시되는 값 설정
        }
        builder.setView(hourPicker)
        // Sends the picked hour; the dismiss listener then also sends null after it.
        builder.setPositiveButton(getString(R.string.ok)) { _, _ ->
            onTimeSelected(hourPicker.value)
        }
        builder.setNegativeButton(getString(R.string.cancel), null)
        // Fires on OK, Cancel and outside taps alike, so the caller always hears about the close.
        builder.setOnDismissListener {
            onTimeSelected(null)
        }
        builder.show()
    }




    /**
     * Lists HDR modes as checkable rows; when the camera runs at 60 fps only the first row can be
     * used, and taps pass the row's hdrValue to the listener.
     */
    class VideoEnhancingModeListAdapter : ListAdapter<HdrModeInfo, VideoEnhancingModeListAdapter.VideoEnhancingModeVH>(
        diff
    ){
        companion object {
            val diff = object : DiffUtil.ItemCallback<HdrModeInfo>(){
                // Items match by full equality; contents match on hdrValue and isSelect.
                override fun areItemsTheSame(oldItem: HdrModeInfo, newItem: HdrModeInfo): Boolean = oldItem == newItem
                override fun areContentsTheSame(oldItem: HdrModeInfo, newItem: HdrModeInfo): Boolean
                        = oldItem.hdrValue == newItem.hdrValue &&
                        oldItem.isSelect == newItem.isSelect
            }
        }

        /**
         * Handed to each view holder when it is created, so it must be set before the list creates
         * its rows.
         */
        private var listener : ((Int) -> Unit)? = null
        fun setHdrModeClickListener(l : (Int) -> Unit){
            listener = l
        }

        /**
         * When true, every row except position 0 is disabled and ignores taps.
         */
        private var isCamera60Fps: Boolean = false

        fun setCameraFps(is60Fps: Boolean){
            isCamera60Fps = is60Fps
        }
        inner class VideoEnhancingModeVH(
            private val binding : SimpleSettingDialogItemBinding,
            private val listener: ((Int) -> Unit)?
        ): RecyclerView.ViewHolder(binding.root){
            fun setItem(modeInfo: HdrModeInfo){
                setCheckBackground(modeInfo.isSelect)
                binding.tvSettingItem.apply{
                   // Greys out every row but the first on a 60 fps camera.
                   isEnabled = !isCamera60Fps || adapterPosition == 0
                   // Numeric descriptions are passed to StringUtils.convert; any other text is
                   // shown as given.
                   text = if (modeInfo.description.toIntOrNull() != null)
                       StringUtils.convert(itemView.context, modeInfo.description)
                   else
                       modeInfo.description

                }
                // Hides the divider above the first row.
                binding.vDivider.visibility = if (adapterPosition == 0) View.GONE else View.VISIBLE
                itemView.setOnClickListener {
                    // Checked again at tap time, since a disabled text view does not stop clicks
                    // on the whole row.
                    if(isCamera60Fps && adapterPosition != 0) {
                        return@setOnClickListener
                    }
                    listener?.invoke(modeInfo.hdrValue)
                }

            }

            private fun setCheckBackground(isCheck: Boolean){
                binding.ivCheckIcon.visibility = if (isCheck)  View.VISIBLE else View.GONE
            }
        }

        /**
         * The listener current at this moment is captured; a holder created before
         * setHdrModeClickListener keeps null and its taps do nothing.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoEnhancingModeVH {
            return VideoEnhancingModeVH(
                SimpleSettingDialogItemBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.simple_setting_dialog_item, parent, false)
                ) ,
                listener
            )
        }

        override fun onBindViewHolder(holder: VideoEnhancingModeVH, position: Int) {
            // Reads the item by the holder's adapterPosition instead of the position argument.
            holder.setItem(currentList[holder.adapterPosition])
        }
    }
}

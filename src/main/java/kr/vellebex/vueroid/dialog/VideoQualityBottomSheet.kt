/*
 * Lets the user pick a video quality, either ORIGIN or LOW, in a bottom sheet that opens fully
 * expanded and at full width. The choice lives in `selected`. It starts at ORIGIN, or at whatever
 * `setDefaultSelected` stored before the view was built. Each row tap repaints both rows through
 * `updateSelected`. OK marks the sheet as confirmed, hands the choice to `onSelected` and closes
 * it. The `dismiss` override calls `onDismiss` only when OK was not the route out.
 */
package kr.vellebex.vueroid.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kr.vellebex.data.model.VideoQuality
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.DialogVideoQualityBinding

class VideoQualityBottomSheet(
    private val onSelected: (VideoQuality) -> Unit,
    private val onDismiss: () -> Unit = {}
) : BottomSheetDialogFragment() {

    // Set only by OK, and set before `dismiss()` runs, so the `dismiss` override can skip
    // `onDismiss` for a confirmed close.
    private var isConfirm = false
    private var _binding: DialogVideoQualityBinding? = null
    // Valid only between `onCreateView` and `onDestroyView`; reading it outside that window throws
    // a NullPointerException.
    private val binding get() = _binding!!

    // `initView` paints from this value, so `setDefaultSelected` shapes the first display only
    // when it is called before the view is created.
    private var selected = VideoQuality.ORIGIN

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogVideoQualityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container exists only once the dialog is showing, so it is looked up here.
        // `skipCollapsed` plus EXPANDED opens it at full height with no half-height stop.
        dialog.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).apply {
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
                bottomSheet.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // Clearing the container background leaves only the inflated layout's own
                // background visible.
                bottomSheet.background = null
            }
        }
        return dialog
    }

    private fun initView() {
        // Needs the binding, which is why this runs from `onViewCreated` and not earlier.
        updateSelected(selected)

        binding.layoutOrigin.setOnClickListener {
            updateSelected(VideoQuality.ORIGIN)
        }
        binding.layoutLow.setOnClickListener {
            updateSelected(VideoQuality.LOW)
        }

        binding.btnOk.setOnClickListener {
            isConfirm = true
            onSelected(selected)
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    // Returns the same instance, so it can be chained before `show`; a later call changes the
    // value that OK reports but does not repaint the rows.
    fun setDefaultSelected(quality: VideoQuality): VideoQualityBottomSheet {
        selected = quality
        return this
    }

    private fun updateSelected(selected: VideoQuality) {
        this.selected = selected

        // `requireContext` throws if the fragment is not attached, so this is only safe while the
        // view exists.
        val colorActivate = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        val colorDeactivate = ContextCompat.getColor(requireContext(), R.color.almost_black)
        // Each branch sets both rows, so exactly one row shows the primary colour and its check
        // image.
        when (selected) {
            VideoQuality.ORIGIN -> {
                binding.textOirigin.setTextColor(colorActivate)
                binding.imgOrigin.visibility = View.VISIBLE
                binding.textLow.setTextColor(colorDeactivate)
                binding.imgLow.visibility = View.GONE
            }
            VideoQuality.LOW -> {
                binding.textOirigin.setTextColor(colorDeactivate)
                binding.imgOrigin.visibility = View.GONE
                binding.textLow.setTextColor(colorActivate)
                binding.imgLow.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // The parent close runs first and the cancel callback after it; after OK, `isConfirm` is
    // already true, so only `onSelected` has fired.
    override fun dismiss() {
        super.dismiss()

        // Closed without confirming a selection
        if (isConfirm == false) {
            onDismiss.invoke()
        }
    }

}

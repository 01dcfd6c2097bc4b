/*
 * Shows a bottom sheet listing FileInfo entries; tapping an entry passes it to the registered
 * callback and closes the sheet. setFirmwareList and setOnFirmwareClickListener must be called
 * before the view is created, since onViewCreated reads both once. An empty list shows the "none"
 * view instead.
 */
package kr.vellebex.vueroid.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kr.vellebex.data.model.FileInfo
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.FirmwareAdapter
import kr.vellebex.vueroid.databinding.DialogTestFirmwareListBinding

class TestFirmwareListBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: DialogTestFirmwareListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogTestFirmwareListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvFirmware.apply {
            layoutManager = LinearLayoutManager(context)
            // The callback runs before dismiss, and a tap does nothing beyond closing if no
            // callback is set.
            adapter = FirmwareAdapter(firmwareList) {
                onFirmwareClick?.invoke(it)
                dismiss()
            }
        }
        // The list is read only here, so replacing it after the view exists does not change the
        // display.
        binding.none.visibility = if(firmwareList.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
        // Clearing the sheet container's background leaves only the layout's own background
        // visible.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let {
            it.background = ColorDrawable(Color.TRANSPARENT)
        }
    }

    private var onFirmwareClick: ((FileInfo) -> Unit)? = null
    fun setOnFirmwareClickListener(listener: (FileInfo) -> Unit) {
        onFirmwareClick = listener
    }

    private var firmwareList = emptyList<FileInfo>()
    fun setFirmwareList(firmwares: List<FileInfo>) {
        firmwareList = firmwares
    }
}

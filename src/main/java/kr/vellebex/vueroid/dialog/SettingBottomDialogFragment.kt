/*
 * Shows a bottom-sheet list for choosing a value of one Setting, then either submits the choice
 * straight to the click listener or first asks for confirmation. Callers must call setContents,
 * and usually setOnSettingSelectListener, before the dialog is set up, because setupDialog reads
 * both fields once. onCreateDialog makes the sheet open fully expanded when it is shown.
 * setupDialog inflates the layout, fills the list starting from the current value, shows an inline
 * warning for some setting types and wires the close and apply buttons. The isPopUp flag carries
 * the park ISP mode decision within one apply click.
 */
package kr.vellebex.vueroid.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kr.vellebex.data.model.Setting
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.StringUtils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.SettingSelectorDialogListAdapter
import kr.vellebex.vueroid.databinding.DialogBtmSelectorFragmentBinding
import kr.vellebex.vueroid.interfaces.OnSettingClickListener
import kr.vellebex.vueroid.util.setInsetsPadding

class SettingBottomDialogFragment : BottomSheetDialogFragment() {
    private var onSettingListener: OnSettingClickListener? = null
    private var setting: Setting? = null
    /**
     * Assigned only inside the show listener, so reading it before the dialog is shown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var behavior: BottomSheetBehavior<FrameLayout>
    /**
     * Set in setupDialog; the show listener in onCreateDialog reads it, so it relies on
     * setupDialog having run before the dialog is shown.
     */
    lateinit var binding: DialogBtmSelectorFragmentBinding
    /**
     * Set only for "park_isp_mode" when the choice moves between values 0 or 1 and value 2, and
     * reset to false when its confirmation message is built.
     */
    var isPopUp = false

    /**
     * 設定選択イベントをセットする
     */
    fun setOnSettingSelectListener(callBack: OnSettingClickListener) {
        this.onSettingListener = callBack
    }

    /**
     * ダイアログ内容をセットする
     */
    fun setContents(setting: Setting) {
        this.setting = setting
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Dismissing here also removes the fragment, not just the cancelled dialog window.
        this.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The !! throws if the dialog has no window.
        dialog.window!!.setGravity(Gravity.TOP)
        val dialogBtmsheet = dialog as BottomSheetDialog

        dialog.setOnShowListener {
            val bottomSheet = dialogBtmsheet.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.isFitToContents = true
            behavior.skipCollapsed = true //스와이프 넘어갈때
            // -1 is BottomSheetBehavior.PEEK_HEIGHT_AUTO.
            behavior.peekHeight = -1
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            bottomSheet.setInsetsPadding(left = true)
            // The sheet's height can change once the list is first laid out, so the state is set
            // to expanded again; the listener removes itself so this runs only once.
            binding.rvPopList.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.rvPopList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            })
        }
        // 뒤로가기 버튼 리스너
        dialog.setOnKeyListener { dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The back key's down event is consumed and the dialog is dismissed on the up
                // event; returning false afterwards leaves further handling to the default.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    return@setOnKeyListener true
                } else {
                    dismiss()
                }
            }
            false
        }

        return dialog
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        binding = DialogBtmSelectorFragmentBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)

        // With no setting the sheet stays an empty layout with no button listeners.
        val setting = setting ?: return
        val close = binding.tvClose

        val pref = E777SharedPreferences.getInstance(requireContext())
        val adapter = SettingSelectorDialogListAdapter(setting).apply {
            selected = setting.currentSetting
        }
        binding.rvPopList.run {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(context)
            this.adapter?.notifyDataSetChanged()
        }
        // Attached only if a listener was set before setupDialog ran; setting one later has no
        // effect on this list.
        this.onSettingListener?.let { adapter.setAdpOnClickListener(it) }

        // The "reartype" warning is shown only for the three listed device models. Worked through
        // the when below: "reartype" on "U22-QHD" gets alert2, on "D20-Q2" it falls to else and
        // gets alert1, and "hdr" or "drive_isp_mode" also get alert1.
        if(setting.type == "video_bitrate" || setting.type == "memory_assign" || setting.type ==  "hdr" || setting.type == "drivetimelapse"
            || setting.type == "drive_isp_mode" || setting.type == "parkfps" || (setting.type == "reartype" && (pref.deviceModel == "D20-Q2-PLUS" || pref.deviceModel == "D20-Q2" || pref.deviceModel == "U22-QHD"))
            || setting.type == "rearCam") {
            binding.tvPopAlert.text =  when(setting.type) {
                "drivetimelapse" -> requireContext().getString(R.string.msg_setting_alert1)
                "parkfps" -> requireContext().getString(R.string.msg_setting_alert2)
                "rearCam" -> requireContext().getString(R.string.msg_setting_alert2)
                "memory_assign" -> requireContext().getString(R.string.msg_setting_alert2)
                "video_bitrate" -> requireContext().getString(R.string.msg_setting_alert2)
                else -> {
                    if(setting.type == "reartype" && pref.deviceModel == "U22-QHD") {
                        requireContext().getString(R.string.msg_setting_alert2)
                    }else{
                        requireContext().getString(R.string.msg_setting_alert1)
                    }
                }
            }
            binding.tvPopAlert.visibility = View.VISIBLE
        }else{
            binding.tvPopAlert.visibility = View.GONE
        }

        /**
         * 닫기
         */
        close.setOnClickListener { dismiss() }

        /**
         * 적용
         */
        binding.tvAgree.setOnClickListener {
            // The sheet closes first; if the selection equals the current value nothing is
            // submitted.
            this.dismiss()
            if (setting.currentSetting == adapter.selected) {
                return@setOnClickListener
            }

            // 주차 ISP 모드 변경 시 확인 팝업 여부 결정
            if(setting.type == "park_isp_mode") {
                // Example: current 0 or 1 and selected 2 gives true; current 2 and selected 1
                // gives true; current 2 with any other selection keeps the previous flag; any
                // other current value gives false.
                isPopUp = when(setting.currentSetting) {
                    0, 1 -> adapter.selected == 2
                    2 -> if (adapter.selected == 0 || adapter.selected == 1) true else isPopUp
                    else -> false
                }
            }

            // && binds tighter than ||, so "park_isp_mode" needs confirmation only when isPopUp is
            // true. Unlike the inline warning, "reartype" asks here for every device model.
            if (setting.type == "video_bitrate" ||
                setting.type == "memory_assign" ||
                setting.type ==  "hdr" ||
                setting.type == "drivetimelapse" ||
                setting.type == "drive_isp_mode" ||
                setting.type == "parkfps" ||
                setting.type == "reartype" ||
                (setting.type == "park_isp_mode") && isPopUp ||
                setting.type == "rearCam") {
                val title = if(setting.type == "reartype") {
                    requireContext().getString(R.string.setting_warning)
                }else{
                    requireContext().getString(R.string.msg_setting_alert_title)
                }
                val msg = when(setting.type) {
                    "reartype" -> requireContext().getString(R.string.msg_setting_reartype_alert)
                    "parkfps" -> requireContext().getString(R.string.msg_setting_alert2)
                    "park_isp_mode" -> {
                        // Clearing the flag here means a later apply click starts from false.
                        isPopUp = false
                        requireContext().getString(R.string.msg_setting_alert2)
                    }
                    "rearCam" -> requireContext().getString(R.string.msg_setting_alert2)
                    "memory_assign" -> requireContext().getString(R.string.msg_setting_alert2)
                    "video_bitrate" -> requireContext().getString(R.string.msg_setting_alert2)
                    else -> requireContext().getString(R.string.msg_setting_alert1)
                }
                val d  = DialogCommon(requireContext(),
                    title,
                    msg,
                    requireContext().getString(R.string.ok),
                    requireContext().getString(R.string.cancel)
                )

                // The choice is submitted, with the extra true argument, only when the
                // confirmation dialog reports isCancel and type 0 as it closes; any other outcome
                // submits nothing.
                d.setOnDismissListener{
                    if (d.isCancel) {
                        when (d.type) {
                            0 -> {
                                this.onSettingListener?.submitSetting(setting, adapter.selected, true)
                            }
                        }
                    }
                }
                d.show()
            } else {
                // Types without confirmation submit through the two-argument form.
                this.onSettingListener?.submitSetting(setting, adapter.selected)
            }
        }

        /**
         * 타이틀 셋팅
         */
        binding.tvPopTitle.text = StringUtils.convert(requireContext(), setting.description)
    }

    /**
     * Committing with state loss lets this be called after the host has saved its state; an
     * IllegalStateException from the transaction is only printed, so the sheet is then not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}

/*
 * Shows a bottom sheet where the user picks one of up to four download options, and reports the
 * choice through a callback. The host should call setContents before the view is built, because
 * onCreateView reads that string once to decide whether the fourth option appears. Each option
 * click goes through checkChange, which clears every button's selection, highlights the chosen one
 * and stores its index in selected_DownType. The submit button passes that index as a string to
 * onSuccess and dismisses. Each newly created view starts with option 0 selected.
 */
package kr.vellebex.vueroid.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kr.vellebex.data.utils.VideoUtils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener

class DownloadCheck_DialogFragment : BottomSheetDialogFragment(), DialogInterface.OnKeyListener {
    private var _content: String? = null

    private var fileName: String? = null
    private var downloadTotal: String? = null
    var callBackFncListener: CallBackFncListener? = null
    /**
     * Index of the chosen option, normally 0 to 3, matching the argument last passed to
     * checkChange. It is reset to 0 each time the view is created.
     */
    var selected_DownType = 0

    var btn_all: TextView? = null
    var btn_f: TextView? = null
    var btn_r: TextView? = null
    var btn_r2: TextView? = null

    /**
     * Reference to this instance, set in onCreate and used by onKey to dismiss. It is null until
     * onCreate has run.
     */
    var oThis: DownloadCheck_DialogFragment? = null

    /**
     * On a back key press, dismisses on the down event and returns false so the event is not
     * consumed. The back key's up event and every other key return true.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((event as KeyEvent).action == KeyEvent.ACTION_DOWN) {
                oThis!!.dismiss()
                return false
            }
        }
        return true
    }

    fun setCallBack(callBack: CallBackFncListener) {
        callBackFncListener = callBack
    }

    fun setContents(cont: String) {
        _content = cont
    }

    fun setDialogData(title: String, content: String) {
        fileName = title
        downloadTotal = content

        init()
    }

    fun init() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        oThis = this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.CENTER)

        isCancelable = true
        // Runs once the sheet is on screen, so the Material library's internal sheet view already
        // has its measured height. Setting peekHeight to that height keeps the sheet fully open
        // instead of stopping at a partial peek.
        dialog.setOnShowListener { di: DialogInterface? ->
            val d = di as BottomSheetDialog
            val bottomSheetInternal = d.findViewById<FrameLayout?>(R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(bottomSheetInternal).state = BottomSheetBehavior.STATE_EXPANDED
            val behavior = BottomSheetBehavior.from(bottomSheetInternal)
            behavior.peekHeight = bottomSheetInternal.height
            behavior.isFitToContents = true
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = inflater.inflate(R.layout.dialog_download_check_f, container, false)

        btn_all = dialog.findViewById(R.id.dialog_download_check_original)
        btn_f = dialog.findViewById(R.id.dialog_download_check_front)
        btn_r = dialog.findViewById(R.id.dialog_download_check_rear)
        btn_r2 = dialog.findViewById(R.id.dialog_download_check_rear2)

        // Labels for options 1 and 2 come from VideoUtils.getChannelName, called with the channel
        // number as receiver. The other two buttons keep their layout text.
        btn_f?.text = with(VideoUtils) { 1.getChannelName(requireContext()) }
        btn_r?.text = with(VideoUtils) { 2.getChannelName(requireContext()) }

        btn_all?.setOnClickListener { v: View? -> checkChange(0) }
        btn_f?.setOnClickListener { v: View? -> checkChange(1) }
        btn_r?.setOnClickListener { v: View? -> checkChange(2) }

        // The fourth option appears only when the content string is exactly "3", as after
        // setContents("3"). Any other value, or null, hides it and leaves it without a click
        // listener.
        if ("3" == _content) {
            btn_r2!!.visibility = View.VISIBLE
            btn_r2?.setOnClickListener { v: View? -> checkChange(3) }
        } else {
            btn_r2!!.visibility = View.GONE
        }

        // Sends the selected index as text, for example "2" after checkChange(2), before
        // dismissing. With no callback set it only dismisses.
        dialog.findViewById<TextView>(R.id.dialog_download_submit).setOnClickListener { v: View? ->
            if (callBackFncListener != null) callBackFncListener!!.onSuccess("" + selected_DownType)
            this.dismiss()
        }
        dialog.findViewById<TextView>(R.id.dialog_download_cancel).setOnClickListener { v: View? ->
            this.dismiss()
        }

        // Marks option 0 as checkChange(0) would, but leaves the other buttons' colors at the
        // layout values until the first click.
        btn_all?.isSelected = true
        btn_all?.setTextColor(resources.getColor(R.color.white, null))
        selected_DownType = 0

        return dialog
    }

    /**
     * Values outside 0..3 leave every button unselected with its color unchanged, yet are still
     * stored in selected_DownType.
     */
    fun checkChange(vp: Int) {
        btn_all?.isSelected = false
        btn_f?.isSelected = false
        btn_r?.isSelected = false
        btn_r2?.isSelected = false

        val white = resources.getColor(R.color.white, null)
        val gray = resources.getColor(R.color.greyish, null)

        when (vp) {
            0 -> {
                btn_all?.isSelected = true
                btn_all?.setTextColor(white)
                btn_f?.setTextColor(gray)
                btn_r?.setTextColor(gray)
                btn_r2?.setTextColor(gray)
            }

            1 -> {
                btn_f?.isSelected = true
                btn_all?.setTextColor(gray)
                btn_f?.setTextColor(white)
                btn_r?.setTextColor(gray)
                btn_r2?.setTextColor(gray)
            }

            2 -> {
                btn_r?.isSelected = true
                btn_all?.setTextColor(gray)
                btn_f?.setTextColor(gray)
                btn_r?.setTextColor(white)
                btn_r2?.setTextColor(gray)
            }

            3 -> {
                btn_r2?.isSelected = true
                btn_all?.setTextColor(gray)
                btn_f?.setTextColor(gray)
                btn_r?.setTextColor(gray)
                btn_r2?.setTextColor(white)
            }
        }

        selected_DownType = vp
    }
}

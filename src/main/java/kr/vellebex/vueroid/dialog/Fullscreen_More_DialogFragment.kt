/*
 * Shows a bottom-sheet menu centred on a transparent background and reports which row was tapped
 * as a string code to a caller-supplied CallBackFncListener. The caller sets the listener and the
 * menu type before the view is created, because onCreateView reads menuType once to choose between
 * the bookmark row and the download row. onCreateDialog makes the sheet non-cancelable and, once
 * shown, fully expanded. Tapping the cancel text reports onError rather than a code.
 */
package kr.vellebex.vueroid.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener

class Fullscreen_More_DialogFragment : BottomSheetDialogFragment() {

    var callBackFncListener: CallBackFncListener? = null
    private var _content: String? = null
    /**
     * Read only in onCreateView, so setType after the view exists has no effect on which row
     * shows; any value other than 4, including the default -1, shows the download row.
     */
    var menuType: Int? = -1
    private var fileName: String? = null
    private var downloadTotal: String? =null
    var oThis: Fullscreen_More_DialogFragment? = null

    fun setCallBack(callBack:CallBackFncListener) {
        this.callBackFncListener = callBack
    }

    fun setContents(cont: String) {
        _content = cont
    }

    fun setType(type: Int) {
        menuType = type
    }

    fun setDialogData(title:String, content: String){
        fileName = title
        downloadTotal = content
        init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        oThis = this

    }
    fun init(){

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.CENTER)
        // Back presses and outside taps no longer dismiss the sheet, and the cancel text only
        // calls onError without dismissing here, so closing is left to the callback's side.
        this.isCancelable = false
        // Runs after the sheet is laid out, so bottomSheet.height is its measured height; using it
        // as the peek height means even the collapsed state shows the whole sheet.
        dialog.setOnShowListener {
            val d = it as BottomSheetDialog
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val behavior2 = BottomSheetBehavior.from(bottomSheet)
            behavior2.peekHeight = bottomSheet.height
            behavior2.isFitToContents = true
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = inflater.inflate(R.layout.dialog_fullscreen_more, container, false )
        val btBook = binding.findViewById<LinearLayout>(R.id.ll_bookmark)
        val btnDown = binding.findViewById<LinearLayout>(R.id.ll_download)
        val btnShare = binding.findViewById<LinearLayout>(R.id.ll_sns)
        val btnCancel = binding.findViewById<LinearLayout>(R.id.ll_delete)
        // Menu type 4 shows the bookmark entry instead of the download entry
        if (menuType == 4) {
            btnDown?.visibility = View.GONE
            btBook?.visibility = View.VISIBLE
        } else {
            btnDown?.visibility = View.VISIBLE
            btBook?.visibility = View.GONE
        }

        // Each row sends a fixed code: ll_bookmark "0", ll_download "1", ll_sns "2", ll_delete
        // "3"; the listener tells rows apart only by this string.
        btBook?.setOnClickListener {
            callBackFncListener?.onSuccess("0")
        }
        btnDown?.setOnClickListener {
            callBackFncListener?.onSuccess("1")
        }
        btnShare?.setOnClickListener {
            callBackFncListener?.onSuccess("2")
        }
        btnCancel?.setOnClickListener {
            callBackFncListener?.onSuccess("3")
        }


        binding.findViewById<TextView>(R.id.dialog_download_cancel).setOnClickListener {
            callBackFncListener?.onError("")
        }


        return binding
    }

}

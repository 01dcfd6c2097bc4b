/*
 * Shows a list of strings in a bottom sheet with one entry preselected and reports the outcome to
 * a CallBackFncListener. The caller sets the data with setContents and the callback with
 * setCallBack, then shows the fragment. onCreateDialog pins the sheet window to the top and fully
 * expands it once shown. setupDialog then inflates the layout, builds the adapter and wires the
 * close and agree buttons. Neither button calls dismiss here; only the back key does, through
 * onKey.
 */
package kr.vellebex.vueroid.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.content.Context
import java.util.ArrayList
import kr.vellebex.vueroid.NefuApplication
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.AdapterItemclickListener
import kr.vellebex.vueroid.adapter.BaseSelectorDialogListAdapter
import kr.vellebex.vueroid.adapter.CallBackFncListener

class SelectList_DialogFragment(val mCtx: Context = NefuApplication.INSTANCE) : BottomSheetDialogFragment(), DialogInterface.OnKeyListener {
    /**
     * Self reference set in onCreate and again in setupDialog; onKey dereferences it with !!.
     */
    var oThis: SelectList_DialogFragment? = null
    var contentView: View? = null
    var rv_this: RecyclerView? = null
    var dataAdapter: BaseSelectorDialogListAdapter? = null
    /**
     * A no-op default, so the adapter always has a listener; assign a real one before setupDialog
     * runs for item clicks to reach it.
     */
    var adpOnClickListener: AdapterItemclickListener = object : AdapterItemclickListener {
        override fun onItemClick(position: Int) {}
        override fun onActionClick(actiontype: String, data: Any?) {}
    }

    override fun onKey(
        dialog: DialogInterface?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Back on key-down dismisses and returns false; every other key and action returns true,
        // so those events are consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((event as KeyEvent).action == KeyEvent.ACTION_DOWN) {
                oThis!!.dismiss()
                return false
            }
        }
        return true
    }

    // 팝업창 콜백 인터페이스
    var callBackFncListener: CallBackFncListener? = null
    fun setCallBack(callBack: CallBackFncListener) {
        callBackFncListener = callBack
    }

    private var content: ArrayList<String>? = null

    /**
     * Preselected row index, handed to the adapter as a Long.
     */
    var selected_ch_idx = 0

    fun setContents(cont: ArrayList<String>, _selected_ch_idx:Int){
        content = cont
        selected_ch_idx = _selected_ch_idx
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        oThis = this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        bottomSheetDialog.window!!.setGravity(Gravity.TOP)
        bottomSheetDialog.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val view: FrameLayout =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            view.let {
                val bottomSheetBehavior = BottomSheetBehavior.from(it)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // The peek height is the sheet's measured height at show time, so the collapsed
                // and expanded states match.
                bottomSheetBehavior.peekHeight = view.height
                bottomSheetBehavior.isFitToContents = true
                view.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        return bottomSheetDialog
    }


    override fun setupDialog(dialog: Dialog, style: Int) {

        super.setupDialog(dialog, style)
        // Restored by the fragment manager (rotation, process restore) without its contents and
        // callback, the sheet closes.
        if (content == null) return dismiss()
        contentView = View.inflate(context, R.layout.dialog_btm_selector_fragment, null)
        dialog.setContentView(contentView!!)
        oThis = this
        // Cancelling by touch outside and by the default back handling is turned off, so back
        // reaches onKey instead.
        isCancelable = false
        dialog.setOnKeyListener(this)


        rv_this = contentView?.findViewById<RecyclerView>(R.id.rv_pop_list)
        // An adapter that already exists is reused, and only its listener and data are refreshed.
        if (dataAdapter == null) dataAdapter =
            BaseSelectorDialogListAdapter(context!!)
        dataAdapter?.setAdpOnClickListener(adpOnClickListener)
        rv_this?.adapter = dataAdapter
        rv_this?.layoutManager = LinearLayoutManager(context)
        if (dataAdapter != null) dataAdapter!!.setData(content!!,selected_ch_idx.toLong())
        rv_this?.adapter?.notifyDataSetChanged()
        contentView!!.findViewById<TextView>(R.id.tv_close).setOnClickListener{
            // Close only reports an error string to the callback.
            callBackFncListener?.onError("ERROR! Close!!")
        }

        contentView!!.findViewById<TextView>(R.id.tv_agree).setOnClickListener{
            // onSuccess receives the adapter's selected value as text, or the literal "null" if
            // there is no adapter.
            if (null != callBackFncListener) callBackFncListener?.onSuccess("${dataAdapter?.selected}")
        }
        contentView!!.findViewById<TextView>(R.id.tv_pop_title).text = requireContext().getString(R.string.channel_select_txt)

    }
}

/*
 * A base bottom sheet that sets a fixed layout as its content and blocks cancelling by touch or
 * back. On back key down it dismisses itself and passes PopData to the callback's onSuccess.
 */
package kr.vellebex.vueroid.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener

/**
 * The callback given to the constructor is stored by init and used by onKey.
 */
abstract class BaseBottomDialogFragment(callBack: CallBackFncListener) : BottomSheetDialogFragment(), DialogInterface.OnKeyListener {
    var oThis: BaseBottomDialogFragment? = null
    var PopData: String = "TestBottomDialog String !! "
    var callBackFncListener: CallBackFncListener? = null

    init {
        this.callBackFncListener = callBack;
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // -----------------------------------------
        // View 설정
        // -----------------------------------------
        val contentView = View.inflate(context, R.layout.fragment_home2, null)
        dialog.setContentView(contentView)

        oThis = this
        // With cancelling turned off, back presses are handled only by onKey through the listener
        // set next.
        isCancelable = false
        dialog.setOnKeyListener(oThis)
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(event!!.action == KeyEvent.ACTION_DOWN){
                // Returns false after dismissing and reporting; other keys return true.
                oThis!!.dismiss()
                callBackFncListener!!.onSuccess(PopData)
                return false
            }
        }
        return true
    }

}

/*
 * Shows a centered dialog with a transparent window whose content view closes it when tapped, and
 * handles the back key itself by acting as the dialog's key listener.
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

import androidx.fragment.app.DialogFragment

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener

class BaseDialogFragment : DialogFragment() , DialogInterface.OnKeyListener {
    var callBackFncListener: CallBackFncListener? = null
    private var content: String? = null
    var oThis: BaseDialogFragment? = null

    /**
     * Back key down dismisses through oThis, which onCreate sets, and is not consumed; back key up
     * and every other key return true, so the dialog swallows them.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                oThis!!.dismiss()
                return false
            } else {
                return true
            }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        oThis = this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState)
        // The transparent window background leaves only the inflated layout's own drawing visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setOnKeyListener(this)
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? { // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_home2, container, false)
        // Tapping anywhere on the root view closes the dialog.
        root.setOnClickListener { dismiss() }
        return root
    }
}

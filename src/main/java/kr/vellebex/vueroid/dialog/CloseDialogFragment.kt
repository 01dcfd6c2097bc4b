/*
 * Shows a centered dialog on a transparent window that asks before closing the app. The submit
 * button passes the fragment to the callback set with `setOnAppCloseListener`. The close button,
 * the back key and the activity's back dispatcher only dismiss the dialog. If no callback was set
 * before submit is tapped, submit does nothing.
 */
package kr.vellebex.vueroid.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.fragment.app.DialogFragment

import kr.vellebex.vueroid.databinding.DialogCloseBinding

class CloseDialogFragment : DialogFragment() {
    private var onClose: ((CloseDialogFragment) -> Unit)? = null
    fun setOnAppCloseListener(callBack: (CloseDialogFragment) -> Unit): CloseDialogFragment {
        onClose = callBack
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setGravity(Gravity.CENTER)
            // The callback is bound to this fragment's lifecycle, so the dispatcher drops it once
            // the fragment is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(this@CloseDialogFragment) {
                this@CloseDialogFragment.dismiss()
            }
            // While the dialog shows, its window receives the back key, so it dismisses here too.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    this@CloseDialogFragment.dismiss()
                }
                // Both key-down and key-up of back are consumed, so the dialog's default back
                // handling never runs, while the dismiss above fires only once, on key-up.
                keyCode == KeyEvent.KEYCODE_BACK
            }
            // With cancellation off, a touch outside the dialog does not dismiss it; back still
            // dismisses through the key listener above.
            isCancelable = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DialogCloseBinding.inflate(inflater, container, false).apply {
            dialogCommonMsg.gravity = Gravity.CENTER
            dialogCommonSubmit01.setOnClickListener {
                // Submit does not dismiss the dialog itself; the callback gets the fragment so it
                // can decide whether to dismiss it.
                onClose?.invoke(this@CloseDialogFragment)
            }
            dialogCommonClose.setOnClickListener {
                dismiss()
            }
        }
        return binding.root
    }
}

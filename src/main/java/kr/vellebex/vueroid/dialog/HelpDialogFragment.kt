/*
 * Shows the wifi_info_msg string as formatted HTML in a dialog that the submit button dismisses.
 * The dialog window is resized on each resume.
 */
package kr.vellebex.vueroid.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.DialogHelpBinding

class HelpDialogFragment: DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val selectList = requireContext().getString( R.string.wifi_info_msg )
            val binding = DialogHelpBinding.inflate(inflater, container, false)
            binding.helpMsg.text = HtmlCompat.fromHtml(makeMsgStyle(selectList), HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.dialogCommonSubmit01.setOnClickListener {
                dismiss()
            }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.let { window ->
            val width = (resources.displayMetrics.widthPixels * 0.9f).toInt()
            val height = (resources.displayMetrics.heightPixels * 0.5f).toInt()
            window.setLayout(width, height)
        }
    }

    // Bolds numbered items and puts line breaks before numbered items and dash entries
    private fun makeMsgStyle(text: String):String {
        // The lookbehind skips a digit preceded by another digit, so "12. " is never bolded;
        // tracing "1. Foo 2. Bar - x" gives "<b>1. </b>Foo <br><br><b>2. </b>Bar<br> - x", with no
        // breaks before the item at index 0 of the trimmed text.
        return text.trim().replace("""(?<!\d)(\d\.\s+)""".toRegex()) {
            if(it.range.first == 0) "<b>${it.value}</b>" else "<br><br><b>${it.value}</b>"
        }.replace("""(\s*- )""".toRegex()) {
            "<br>${it.value}"
        }
    }

    companion object {
        val TAG = "HelpDialogFragment"
    }
}

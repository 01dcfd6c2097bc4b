/*
 * Shows a download progress dialog with a file name, an optional count line, a percent bar and a
 * submit button wired to a callback. Callers may set data before the view exists. Those values are
 * kept in fields and applied by init when onCreateView inflates the binding. Once the binding
 * exists, setDialogData and setProgress update the views directly. Submit reports success through
 * the callback and dismisses only when cancelable is true.
 */
package kr.vellebex.vueroid.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.databinding.DialogDownloadFBinding

class Download_DialogFragment : DialogFragment(), DialogInterface.OnKeyListener {
    private var binding: DialogDownloadFBinding? = null

    /**
     * callBack을 받는 리스너.
     */
    var callBackFncListener: CallBackFncListener? = null
    fun setCallBack(callBack: CallBackFncListener) {
        callBackFncListener = callBack
    }

    private var _title: String? = null
    private var _content: String? = null
    private var fileName: String? = null
    private var downloadTotal: String? = null
    private var _agreeText: String? = null

    // Boxed so the generated setter does not clash with DialogFragment.setCancelable(boolean)
    var cancelable: Boolean? = true

    /**
     * 백버튼 이벤트 처리
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                return false
            }
        }
        return true
    }

    fun setContents(cont: String) {
        _content = cont
    }

    var oThis: Download_DialogFragment? = null


    /**
     * Stores the values so init can apply them later. If the view already exists, it updates the
     * labels at once and always shows the count line, even when content is empty.
     */
    fun setDialogData(title: String, content: String) {
        fileName = title
        downloadTotal = content
        binding?.run {
            dialogDownloadFileName.text = fileName
            dialogDownloadCnt.text = downloadTotal
            dialogDownloadCnt.visibility = View.VISIBLE
        }
    }

    fun init(binding: DialogDownloadFBinding) {
        binding.run {
            dialogDownloadProgress.max = 100
            dialogDownloadProgress.isEnabled = false
            dialogDownloadFileName.text = fileName
            // An empty or null total hides the count line entirely rather than leaving a blank
            // label.
            if (TextUtils.isEmpty(downloadTotal)) {
                dialogDownloadCnt.visibility = View.GONE
            } else {
                dialogDownloadCnt.text = downloadTotal
                dialogDownloadCnt.visibility = View.VISIBLE
            }
            dialogDownloadProgress.progress = 0
            dialogDownloadPercent.text = "0%"
        }
    }

    /**
     * Does nothing until onCreateView has created the binding. With max 100, setProgress(42) puts
     * the bar at 42 and shows 42%.
     */
    fun setProgress(progress: Int) {
        binding?.run {
            dialogDownloadProgress.progress = progress
            dialogDownloadPercent.text = "$progress%"
        }
    }

    fun setTitle_total(title: String, subtitle: String) {
        _title = title
        _content = subtitle
    }

    private var isCancelViewVisible = true

    fun isCancelView(isVisible: Boolean) {
        isCancelViewVisible = isVisible
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        oThis = this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.CENTER)
        // Turns off dismissal by back press and outside touch, so the dialog closes only through
        // dismiss calls such as the submit handler.
        isCancelable = false
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDownloadFBinding.inflate(inflater, container, false)
        init(binding!!)
        binding?.run {
            dialogDownloadSubmit.setOnClickListener {
                if (cancelable!!) {
                    callBackFncListener?.onSuccess("")
                    dismiss()
                } else {
                    Toast.makeText(context, "취소가 불가능한 작업입니다.", Toast.LENGTH_SHORT).show()
                }
            }

            // isCancelView must be called before the view is created. INVISIBLE keeps the cancel
            // area's space in the layout.
            if (!isCancelViewVisible) {
                layoutCancelBtn.visibility = View.INVISIBLE
            }

            // Only an empty string hides the submit button; a null value leaves it visible.
            if (_agreeText == "") dialogDownloadSubmit.visibility = View.GONE
        }

        return binding!!.root
    }
}

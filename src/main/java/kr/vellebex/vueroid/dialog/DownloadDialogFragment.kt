/*
 * Shows a centered dialog that cannot be canceled by touch or back, with a file name, an optional
 * count line and a 0 to 100 progress bar that callers advance as a download runs. The view binding
 * is created in onCreateView and held in binding, so setProgress and setDialogData only reach the
 * screen after that point. Before then, the single-argument setProgress does nothing, while the
 * other progress setters need the binding. The submit button acts as cancel: when cancelable is
 * true it calls onSuccess with an empty string and dismisses, otherwise it shows a toast.
 */
package kr.vellebex.vueroid.dialog

import android.app.Activity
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

class DownloadDialogFragment : DialogFragment(), DialogInterface.OnKeyListener {
    private var fileName: String? = null
    private var downloadTotal: String? = null
    var callBackFncListener: CallBackFncListener? = null
    private var _content: String? = null
    private var _title: String? = null
    private var _agreeText: String? = null
    var oThis: DownloadDialogFragment? = null
    /**
     * Nullable flag read with !! by the submit handler. It starts true and is changed only through
     * the two-argument setProgress.
     */
    var cancelable: Boolean? = true
    /**
     * When true, onCreateView hides the cancel button layout. It must be set through setDialogData
     * before the view is created to take effect.
     */
    private var isForce = false

    private var binding : DialogDownloadFBinding? = null

    /**
     * Returns false for the down event of the back key and true for everything else, including the
     * back key's up event.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return (event as KeyEvent).action != KeyEvent.ACTION_DOWN
        }
        return true
    }

    fun setCallBack(callBack: CallBackFncListener) {
        callBackFncListener = callBack
    }

    fun setContents(cont: String) {
        _content = cont
    }

    /**
     * The values are always stored for init to use later. If the view already exists, the text
     * views are updated at once and the count is shown even when content is empty.
     */
    fun setDialogData(title: String, content: String, isForce : Boolean = false) {
        fileName = title
        downloadTotal = content
        this.isForce = isForce

        binding?.let {
            it.dialogDownloadFileName.text = fileName
            it.dialogDownloadCnt.text = downloadTotal
            it.dialogDownloadCnt.visibility = View.VISIBLE
        }
    }

    fun init(binding: DialogDownloadFBinding) {
        binding.dialogDownloadProgress?.max = 100
        binding.dialogDownloadProgress?.isEnabled = false

        binding.dialogDownloadFileName.text = fileName

        // An empty or null total hides the count line instead of leaving a blank row.
        if (TextUtils.isEmpty(downloadTotal)) binding.dialogDownloadCnt.visibility = View.GONE
        else {
            binding.dialogDownloadCnt?.text = downloadTotal
            binding.dialogDownloadCnt?.visibility = View.VISIBLE
        }

        binding.dialogDownloadProgress?.progress = 0
        binding.dialogDownloadPercent?.text = "0%"
    }

    fun setProgress(progress: Int) {
        binding?.let {
            it.dialogDownloadProgress.progress = progress
            it.dialogDownloadPercent.text = "${progress}%"
        }
    }

    /**
     * Needs the binding to exist; called before onCreateView, it throws on the !! access.
     */
    fun setProgress(progress: Int, _cancelable: Boolean) {
        binding!!.dialogDownloadProgress?.progress = progress
        binding!!.dialogDownloadPercent?.text = "$progress%"
        cancelable = _cancelable
    }

    /**
     * Posts the update to the given activity's UI thread, so it can be called from a background
     * download thread. The binding is read when the posted block runs, not when this method is
     * called.
     */
    fun setProgressAction(mAct: Activity, progress: Int) {
        mAct.runOnUiThread {
            binding!!.dialogDownloadProgress?.progress = progress
            binding!!.dialogDownloadPercent?.text = "$progress%"
        }
    }

    fun setTitle_total(title: String, subtitle: String) {
        _title = title
        _content = subtitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        oThis = this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.CENTER)
        // Tapping outside or pressing back does not close the dialog; only the submit handler's
        // dismiss or a caller's dismiss does.
        isCancelable = false
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogDownloadFBinding.inflate(inflater, container, false)
        // init runs before any listener is attached, so values stored by setDialogData before the
        // dialog is shown appear in the first layout.
        init(binding!!)

        binding?.dialogDownloadSubmit?.setOnClickListener{
            if (cancelable!!) {
                if (callBackFncListener != null) callBackFncListener!!.onSuccess("")
                this.dismiss()
            }
            else Toast.makeText(
                context,
                "취소가 불가능한 작업입니다.",
                Toast.LENGTH_SHORT
            ).show()
        }

        if (isForce) binding?.layoutCancelBtn?.visibility = View.GONE

        if (_agreeText.equals(""))
            binding?.dialogDownloadSubmit?.visibility = View.GONE

        return binding!!.root
    }
}

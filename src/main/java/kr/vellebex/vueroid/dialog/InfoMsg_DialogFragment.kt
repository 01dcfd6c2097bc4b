/*
 * Shows a centered message dialog in a transparent window. setDialog stores its title, message and
 * button labels before showing, and onCreateView applies them when the view is created. The agree
 * button reports onSuccess("") to the callback without closing the dialog. The close button
 * dismisses and then reports onError(""), and back dismisses through onKey.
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
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener

class InfoMsg_DialogFragment : DialogFragment(), DialogInterface.OnKeyListener {

    private var _agreeText: String? = null
    private var _content: String? = null
    private var _closeText: String? = null
    private var _title: String? = null
    private var _exitText: String? = null
    /**
     * This is set to this in onCreate, before any dialog exists, so onKey can dismiss through it.
     */
    var oThis: InfoMsg_DialogFragment?= null
    var content_Gravity = Gravity.CENTER
    var contentType:String = ""
    var callBackFncListener : CallBackFncListener?= null
    var pref: E777SharedPreferences? = null


    /**
     * isCancelable is false, so the back key's down event dismisses here and returns false. All
     * other key events return true and are consumed.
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
        this.callBackFncListener = callBack
    }

    fun setContents(cont: String) {
        this._content = cont
    }

    fun setDialog(title : String,content : String,agreeText : String,closeText : String) {
        this._title = title
        this._content = content
        this._agreeText = agreeText
        this._closeText = closeText
    }

    fun setDialog(title : String,content : String,agreeText : String,closeText : String,exitText : String) {
        this._title = title
        this._content = content
        this._agreeText = agreeText
        this._closeText = closeText
        this._exitText = exitText
    }

    /**
     * onCreateView is the only place this is read, so it must be set before the view is created to
     * affect the message alignment.
     */
    fun setContentGravity(gra: Int){
        this.content_Gravity = gra
    }

    fun setContentTypeString(type: String){
        this.contentType =type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.oThis = this

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)


        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.CENTER)
        isCancelable = false
        dialog.setOnKeyListener(this)



        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_info_mgs, container, false)
        // An empty listener makes the root clickable, so taps on the dialog body are consumed by
        // it.
        view.setOnClickListener {  }

        val btn_agree  : TextView = view.findViewById(R.id.dialog_common_submit01)
        val btn_close  : TextView = view.findViewById(R.id.dialog_common_close)
        val tv_title: TextView = view.findViewById(R.id.dialog_common_title)
        val contents: TextView = view.findViewById(R.id.dialog_common_msg)
        tv_title.text = _title
        contents.text = _content
        contents.gravity = this.content_Gravity

        btn_agree.text = this._agreeText
        btn_close.text = this._closeText
        // This button does not dismiss the dialog, so whether it closes after success is left to
        // the callback.
        btn_agree.setOnClickListener {
            if(this.callBackFncListener != null){
                this.callBackFncListener!!.onSuccess("")
            }
        }
        btn_close.setOnClickListener {
            dismiss()
            if(this.callBackFncListener != null){
                this.callBackFncListener!!.onError("")
            }
        }

        // Only an empty string hides a button. A label left null because setDialog was not called
        // keeps its button visible with no text.
        if(this._agreeText == "") btn_agree.visibility = View.GONE
        if(this._closeText == "") btn_close.visibility = View.GONE

        return view
    }


}

/*
 * A dialog that shows one switch per ADAS trigger setting and hands the chosen values back as a
 * string map. Callers fill it before showing it. setContents supplies the AdasTrigger whose fields
 * decide which rows appear and how their switches start. setPrefHere supplies the preferences that
 * are read for the device model, and setDialog and setCallBack supply the button labels and the
 * listener. onCreateView builds the rows; the agree button gathers the visible rows plus the speed
 * and version fields into a map for onSuccess, and the close button may report onError before
 * dismissing.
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
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import java.util.HashMap

import kr.vellebex.data.model.AdasTrigger
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener

/**
 * ADAS 설정 팝업
 */
class AdasOnOff_DialogFragment : DialogFragment(), DialogInterface.OnKeyListener {

    /**
     * Set in onCreate and used by onKey to dismiss this dialog.
     */
    var oThis: AdasOnOff_DialogFragment? = null
    private var _title: String? = null
    private var _content: String? = null
    private var _agreeText: String? = null
    private var _closeText: String? = null
    private var _exitText: String? = null
    var callBackFncListener: CallBackFncListener? = null
    var _AdasTrigger: AdasTrigger? = null
    var pref : E777SharedPreferences? = null

    fun setCallBack(callBack: CallBackFncListener){
        callBackFncListener = callBack
    }

    fun setContents(cont: AdasTrigger){
        _AdasTrigger = cont;

    }

    fun setPrefHere(_pref: E777SharedPreferences){
        pref = _pref;
    }

    /**
     * Leaves _exitText null, which makes the close button also call onError; the five-argument
     * overload sets it, so close only dismisses.
     */
    fun setDialog(title: String, content: String, agreeText: String, closeText: String){
        _title = title
        _content = content
        _agreeText = agreeText
        _closeText = closeText
    }
    fun setDialog(title: String, content: String, agreeText: String, closeText: String, exitText:String){
        _title = title
        _content = content
        _agreeText = agreeText
        _closeText = closeText
        _exitText = exitText
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        oThis = this;
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.window!!.setGravity(Gravity.CENTER);
        // Lets back presses and outside touches cancel the dialog.
        isCancelable = true;
        return dialog
    }

    /**
     * On back key down it dismisses and returns false; every other key or action returns true.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?):Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if((event as KeyEvent).action == KeyEvent.ACTION_DOWN){
                oThis!!.dismiss()
                return false
            }
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var inflate = inflater.inflate(R.layout.dialog_adas_onoff_fragment, container, false)
        // Makes the root view clickable, so taps on it are consumed.
        inflate.setOnClickListener { }

        var agreeView = inflate.findViewById<TextView>(R.id.tv_agree)
        var closeView = inflate.findViewById<TextView>(R.id.tv_close)
        agreeView.text = _agreeText
        closeView.text = _closeText

        val layout_adas1 = inflate.findViewById<LinearLayout>(R.id.layout_adas1)
        val layout_adas2 = inflate.findViewById<LinearLayout>(R.id.layout_adas2)
        val layout_adas3 = inflate.findViewById<LinearLayout>(R.id.layout_adas3)
        val layout_adas4 = inflate.findViewById<LinearLayout>(R.id.layout_adas4)
        val layout_adas5 = inflate.findViewById<LinearLayout>(R.id.layout_adas_safety)
        val layout_adas6 = inflate.findViewById<LinearLayout>(R.id.layout_adas6)
        val text_adas4 = inflate.findViewById<TextView>(R.id.text_adas4)
        val sw_adas1 = inflate.findViewById<Switch>(R.id.sw_adas1)
        val sw_adas2 = inflate.findViewById<Switch>(R.id.sw_adas2)
        val sw_adas3 = inflate.findViewById<Switch>(R.id.sw_adas3)
        val sw_adas4 = inflate.findViewById<Switch>(R.id.sw_adas4)
        val sw_adas5 = inflate.findViewById<Switch>(R.id.sw_adas_safety)
        val sw_adas6 = inflate.findViewById<Switch>(R.id.sw_adas6)
        // Each field uses -1 for an unsupported setting, which hides its row; otherwise any
        // nonzero value means on, so ldws = 2 shows checked. If _AdasTrigger is null, every row
        // stays visible with the layout's default switch state.
        _AdasTrigger?.run {

            if(this.ldws!=-1) {
                sw_adas1?.isChecked = this.ldws!=0
            } else {
                layout_adas1.visibility = View.GONE;
            }

            if(this.fvsa!=-1) {
                sw_adas2?.isChecked = this.fvsa!=0
            } else {
                layout_adas2.visibility = View.GONE;
            }
            if(this.fcws!=-1) {
                sw_adas3?.isChecked = this.fcws!=0
            } else {
                layout_adas3.visibility = View.GONE;
            }
           
            if(this.rcws!=-1) {
                sw_adas4?.isChecked = this.rcws!=0 
            } else {
                layout_adas4.visibility = View.GONE;
            }

            if(this.ongps!=-1) {
                sw_adas5?.isChecked = this.ongps!=0
            } else {
                layout_adas5.visibility = View.GONE;
            }

            if(this.ongps_mobile!=-1) {
                // Unlike the other fields, ongps_mobile counts as off only at 2, so both 0 and 1
                // show as checked.
                sw_adas6?.isChecked = this.ongps_mobile!=2
            } else {
                layout_adas6.visibility = View.GONE;
            }
        }


        // pref must be set through setPrefHere before the view is created. For any model
        // containing "D10", the label and switch of row 4 are hidden but layout_adas4 stays
        // visible, so "rcws-on" is still sent.
        val deviceModel = pref!!.deviceModel
        if(deviceModel.indexOf("D10")>-1) {
            text_adas4.visibility = View.GONE;
            sw_adas4.visibility = View.GONE;
        } else {
            text_adas4.visibility = View.VISIBLE;
            sw_adas4.visibility = View.VISIBLE;
        }

        // Only rows that are still VISIBLE are written, each as "1" or "0", so hidden settings are
        // left out of the map.
        agreeView.setOnClickListener {
            var map : MutableMap<String, String> = HashMap<String, String>()
            if(layout_adas1!=null  && layout_adas1.visibility==View.VISIBLE) map.put("ldws-on", (if (sw_adas1.isChecked) 1 else 0).toString())
            if(layout_adas2!=null  && layout_adas2.visibility==View.VISIBLE) map.put("fvsa-on", (if (sw_adas2.isChecked) 1 else 0).toString())
            if(layout_adas3!=null  && layout_adas3.visibility==View.VISIBLE) map.put("fcws-on", (if (sw_adas3.isChecked) 1 else 0).toString())
            if(layout_adas4!=null  && layout_adas4.visibility==View.VISIBLE) map.put("rcws-on", (if (sw_adas4.isChecked) 1 else 0).toString())
            if(layout_adas5!=null  && layout_adas5.visibility==View.VISIBLE) map.put("ongps-on", (if (sw_adas5.isChecked) 1 else 0).toString())
            if(layout_adas6!=null  && layout_adas6.visibility==View.VISIBLE) {
                // Starts at "1". On D40-Q2 it follows the switch ("1" or "0"); on other models an
                // unchecked switch gives "2" and a checked one keeps "1".
                var ongps_mobile = "1";
                if(pref?.deviceModel=="D40-Q2" && sw_adas6.isChecked) // 체크: 사용자 액션
                    ongps_mobile = "1"
                else if(pref?.deviceModel=="D40-Q2" && !sw_adas6.isChecked) // 해제: 사용자 액션
                    ongps_mobile = "0"
                else if(!sw_adas6.isChecked) // 해제: 미지원 기기로 자동 해제
                    ongps_mobile = "2"

                map.put("ongps-mobile-on",  ongps_mobile)
            }
            // version is always added when a trigger exists; each speed is copied only when it
            // isn't -1.
            _AdasTrigger?.run {
                map.put("version", this.version.toString())

                if(this.ldws_speed!=-1) map.put("ldws-speed", this.ldws_speed.toString())
                if(this.fcws_speed!=-1) map.put("fcws-speed", this.fcws_speed.toString())
                if(this.rcws_speed!=-1) map.put("rcws-speed", this.rcws_speed.toString())
                if(this.pcws_speed!=-1) map.put("pcws-speed", this.pcws_speed.toString())
            }

            callBackFncListener?.onSuccess(map)
        }
        // Turning sw_adas5 off also turns sw_adas6 off, and sw_adas6 cannot stay on while sw_adas5
        // is off, so mobile needs ongps on.
        sw_adas5.setOnCheckedChangeListener { buttonView, isChecked ->
            if(!isChecked) sw_adas6.isChecked = false
        }
        sw_adas6.setOnCheckedChangeListener { buttonView, isChecked ->
            if(!sw_adas5.isChecked) sw_adas6.isChecked = false
        }

        // Runs after the row setup, so this hides layout_adas6 even when ongps_mobile is
        // supported, which drops "ongps-mobile-on" from the map.
        if(!Utils.isVisibleMobileCamera(pref!!.deviceModel)) {
            if(layout_adas6!=null) layout_adas6.visibility = View.GONE
        }
        if(_exitText==null) {
            closeView.setOnClickListener{
                callBackFncListener?.onError("")
                dismiss()
            }
        } else {
            closeView.setOnClickListener{
                dismiss()
            }
        }

        // An empty label hides its button; a null label leaves the button shown with no text.
        if(_agreeText=="") agreeView.visibility = View.GONE
        if(_closeText=="") closeView.visibility = View.GONE

        return inflate;
    }
}

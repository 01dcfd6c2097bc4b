/*
 * Shows a bottom-sheet list for choosing one value of a device setting, then records the choice in
 * ConfigurationObject and reports it through a CallBackFncListener. Before the dialog is shown,
 * the caller sets the setting with setContents, the preferences with setPrefHere and the listener
 * with setCallBack, because setupDialog reads content and pref through non-null assertions while
 * it builds the list. setupDialog turns the stored value into a list position for the adapter, and
 * the agree button turns the adapter's selected position back into a value. For a few setting
 * types these conversions use tables chosen by the device model string. A choice equal to the
 * current value, a cancel or a close tap goes to onError; a new value goes to onSuccess, sometimes
 * only after a confirmation DialogCommon.
 */
package kr.vellebex.vueroid.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.AdapterItemclickListener
import kr.vellebex.vueroid.adapter.BaseSelectorDialogListAdapter
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.util.StringUtils
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.vo.ConfigurationObject
import kr.vellebex.vueroid.vo.sub_content

/**
 * The setting being edited, its adapter and its callback live here for the whole dialog lifecycle.
 * All view wiring happens in setupDialog, not in onCreateView.
 */
class BaseSelectoer_BottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * Root of the inflated sheet layout, set in setupDialog. The list, title, alert and button
     * views are all looked up under it.
     */
    var contentView: View? = null
    /**
     * Made in setupDialog only while still null, so an adapter assigned earlier is reused rather
     * than replaced.
     */
    var dataAdapter: BaseSelectorDialogListAdapter? = null
    /**
     * Self reference set in onCreate and again in setupDialog; the back-key listener dismisses
     * through it, so it must be set before any key event arrives.
     */
    var oThis : BaseSelectoer_BottomDialogFragment? = null

    var rv_this : RecyclerView? = null

    /**
     * Setting under edit. Its type chooses the position mapping and the save path, value is the
     * current device value, contents are the list entries and description becomes the title.
     */
    private var content: sub_content? = null

    var callBackFncListener: CallBackFncListener? = null

    /**
     * Set by the agree handler when a park_isp_mode change must be confirmed first. The
     * confirmation branch resets it to false.
     */
    var isPopUp = false

    /**
     * Only speaker_volume reacts to a tap on an item. It reports the tapped position at once as a
     * VOLUME entry and leaves the dialog open, so each tap is sent before agree is pressed.
     */
    var adpOnClickListener: AdapterItemclickListener = object :
        AdapterItemclickListener {
        override fun onItemClick(position: Int) {
            if("speaker_volume" == content?.type) {
                val map: MutableMap<String, String> = HashMap()
                map["TYPE"] = "VOLUME"
                map["VALUE"] = "" + position

                // The map carries the position as a decimal string, e.g. the fourth entry is sent
                // as VALUE "3".
                callBackFncListener?.onSuccess(map,false)
            }
        }

        override fun onActionClick(actiontype: String, data : Any?) {

        }
    }

    /**
     * Supplies deviceModel, which selects the position tables. The mapped types assert it
     * non-null, so it must be set before setupDialog runs.
     */
    var pref: E777SharedPreferences? = null

    fun setCallBack(callBack : CallBackFncListener) {
        this.callBackFncListener = callBack
    }

    fun setContents(cont: sub_content) {
        this.content = cont
    }

    fun setPrefHere(_pref: E777SharedPreferences) {
        this.pref = _pref
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // Uses the same message as the close button, so a listener sees a cancel and a close
        // alike.
        callBackFncListener?.onError("ERROR! Close!!")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        oThis = this
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window: Window? = dialog.window
        // The window is pinned to top gravity before it is shown; the show listener below then
        // adjusts the sheet itself.
        window!!.setGravity(Gravity.TOP)
        dialog.setOnShowListener { dialog1 ->
            val d = dialog1 as BottomSheetDialog
            // The sheet container id comes from the Material library. The assertion expects the
            // dialog to be a BottomSheetDialog that has that child.
            val bottomSheetInternal: FrameLayout = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            bottomSheetInternal.let {
                val behavior = BottomSheetBehavior.from(bottomSheetInternal)
                // Opens fully expanded instead of at the default peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                val behaviors = BottomSheetBehavior.from(bottomSheetInternal)
                // Setting the peek height to the measured sheet height makes the collapsed state
                // as tall as the sheet. The transparent frame lets the inflated layout's own
                // background show.
                behaviors.peekHeight = bottomSheetInternal.height
                behaviors.isFitToContents = true
                bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        // Back key: the down event is consumed and nothing else happens. Any non-down event, such
        // as the key release, dismisses and then returns false. Every other key returns false and
        // gets default handling.
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action != KeyEvent.ACTION_DOWN) oThis!!.dismiss()
                    else return true
                }
                return false
            }

        })

        return dialog
    }

    /**
     * Builds the sheet content: it inflates the layout, wires the adapter, maps the current value
     * to a list position, shows the alert text for some types, and hooks the close and agree
     * buttons. It reads content and pref with assertions, so both must be set before the dialog is
     * set up.
     */
    override fun setupDialog(dialog: Dialog,style:Int) {
        super.setupDialog(dialog,style)
        contentView = View.inflate(context, R.layout.dialog_btm_selector_fragment, null)
        dialog.setContentView(contentView!!)
        oThis = this

        // Outside taps do not cancel, so onCancel is not reached that way. The back key still
        // closes the sheet through the key listener's dismiss, which does not call onCancel.
        isCancelable = false

        rv_this = contentView?.findViewById(R.id.rv_pop_list)

        if(dataAdapter == null) {
            dataAdapter = BaseSelectorDialogListAdapter(context!!)
        }

        dataAdapter?.setAdpOnClickListener(adpOnClickListener)
        rv_this?.adapter = dataAdapter
        rv_this?.layoutManager = LinearLayoutManager(context)

        // Some settings are shown in a different order than the device values, so map value -> list position
        if(content?.type!!.equals("park_rec_time") || content?.type!!.equals("park_sensor")
            || content?.type!!.equals("front_motion_sensor") || content?.type!!.equals("rear_motion_sensor")
            || content?.type!!.equals("park_eventnoti"))  {
            // park_eventnoti on the listed model group shows a two-entry list in reverse order:
            // value 0 selects position 1 and any other value selects position 0. Models with
            // either outer token but outside that list, and models without either token, use the
            // raw value as the position.
            if(content?.type!!.equals("park_eventnoti")) {
                if (pref!!.deviceModel.indexOf("D20") > -1 || pref!!.deviceModel.indexOf("ZERO") > -1) {
                    if(pref!!.deviceModel == "D20-Q2" || pref!!.deviceModel.indexOf("ZERO") > -1 || pref!!.deviceModel.indexOf("D20-Q2-PLUS") > -1
                        || pref!!.deviceModel.indexOf("D20-Q2E") > -1 || pref!!.deviceModel.indexOf("D20-F2") > -1 || pref!!.deviceModel.indexOf("D20-F2E") > -1
                        || pref!!.deviceModel.indexOf("D20-F2E_1CH") > -1 || pref!!.deviceModel.indexOf("D20-F3") > -1) {
                        var selected = 1

                        if(content?.value!!.toInt() != 0) selected = 0

                        // The position is passed as Long, like the raw value in the other
                        // branches.
                        dataAdapter?.setData(content?.contents!!, selected.toLong())
                    } else {
                        dataAdapter?.setData(content?.contents!!, content?.value)
                    }
                } else {
                    // The value is used directly as the list index.
                    dataAdapter?.setData(content?.contents!!, content?.value)
                }
            } else {
                // Stays 0 when the stored value has no entry in the tables below.
                var selected = 0

                if(content?.type!!.equals("park_rec_time") && pref!!.deviceModel.indexOf("D21") > -1 ) {
                    if(pref?.deviceModel == "D21-4K") {
                        // Eight-entry rotation by four: value v shows at position (v + 4) mod 8.
                        // For example, value 1 shows at position 5 and value 6 at position 2.
                        when(content?.value!!.toInt()) {
                            0 -> selected = 4
                            1 -> selected = 5
                            2 -> selected = 6
                            3 -> selected = 7
                            4 -> selected = 0
                            5 -> selected = 1
                            6 -> selected = 2
                            7 -> selected = 3
                        }
                    } else {
                        // Shift by one: value 0 shows at position 1 and value 3 at position 4. Any
                        // other value keeps position 0.
                        when (content?.value!!.toInt()) {
                            0 -> selected = 1
                            1 -> selected = 2
                            2 -> selected = 3
                            3 -> selected = 4
                        }
                    }
                    dataAdapter?.setData(
                        content?.contents!!,
                        selected.toLong()
                    )
                } else if(content?.type!!.equals("park_rec_time") && (pref!!.deviceModel.indexOf("D20") > -1 || pref!!.deviceModel.indexOf("ZERO") > -1)) {
                    if(pref?.deviceModel == "D20-Q2" || pref?.deviceModel == "D20-Q2-PLUS" || pref!!.deviceModel.indexOf("ZERO") > -1) {
                        // The same rotation by four, except that a value outside 0..7 selects
                        // position 6 instead of keeping 0.
                        when(content?.value!!.toInt()) {
                            0 -> selected = 4
                            1 -> selected = 5
                            2 -> selected = 6
                            3 -> selected = 7
                            4 -> selected = 0
                            5 -> selected = 1
                            6 -> selected = 2
                            7 -> selected = 3
                            else -> selected = 6
                        }
                    } else {
                        // The same shift by one as the earlier four-entry table.
                        when (content?.value!!.toInt()) {
                            0 -> selected = 1
                            1 -> selected = 2
                            2 -> selected = 3
                            3 -> selected = 4
                        }
                    }
                    dataAdapter?.setData(
                        content?.contents!!,
                        selected.toLong()
                    )
                } else if (content?.type!!.equals("park_sensor") || content?.type!!.equals("front_motion_sensor")
                    || content?.type!!.equals("rear_motion_sensor")) {
                    // Here the list starts at value 1. A value v above 0 shows at position v - 1,
                    // and 0 or less shows at position 0; e.g. value 3 selects position 2.
                    if(pref!!.deviceModel.indexOf("D10") > -1) {
                        var selected = if(content?.value?.toInt()!! > 0) content?.value?.toInt()!! -1 else 0

                        dataAdapter?.setData(
                            content?.contents!!,
                            selected.toLong()
                        )
                    } else {
                        // Without the model token the value is the position itself.
                        dataAdapter?.setData(content?.contents!!, content?.value)
                    }
                } else {
                    dataAdapter?.setData(content?.contents!!, content?.value)
                }
            }
        } else {
            // Unmapped types always treat the stored value as the list index.
            dataAdapter?.setData(content?.contents!!, content?.value)
        }

        // Redraws the list after setData so that the selected row is shown.
        rv_this?.adapter?.notifyDataSetChanged()

        var tv_alert = contentView!!.findViewById<TextView>(R.id.tv_pop_alert)

        // These types, plus reartype on the two exact model matches, show the alert text above the
        // list. The agree handler sends the same types through a confirmation dialog, and reartype
        // goes there on every model.
        if (content?.type!!.equals("video_bitrate") || content?.type!!.equals("memory_assign") || content?.type!!.equals("hdr") ||
            content?.type!!.equals("drivetimelapse") || content?.type!!.equals("drive_isp_mode") || content?.type!!.equals("parkfps") ||
            (content?.type!!.equals("reartype") && (pref?.deviceModel == "D20-Q2-PLUS" || pref?.deviceModel == "D20-Q2") )
        ) {

            // Time-lapse, fps and bitrate use the first message when Utils.isD21Models accepts the
            // model or the model matches the one exact string, and the second message otherwise.
            // All other types always use the first message.
            var alert_str = when (content?.type!!) {
                "drivetimelapse", "parkfps", "video_bitrate" -> {
                    if(Utils.isD21Models(pref!!.deviceModel) || pref!!.deviceModel == "D40-Q2")
                        requireContext().getString(R.string.msg_setting_alert1)
                    else requireContext().getString(R.string.msg_setting_alert2)
                }
                else -> {requireContext().getString(R.string.msg_setting_alert1)}
            }

            tv_alert?.text = alert_str
            tv_alert?.visibility = View.VISIBLE
        } else {
            // Hidden rather than left empty, so the layout takes no space for it.
            tv_alert?.visibility = View.GONE
        }

        // The close button only reports through onError. It calls no dismiss itself.
        contentView!!.findViewById<TextView>(R.id.tv_close).setOnClickListener {
            callBackFncListener?.onError("ERROR! Close!!")
        }

        // The agree handler turns the adapter's selected position into a device value, checks
        // whether that value equals the current one, and then either saves and reports it or asks
        // for confirmation first. Every table below is computed on each tap, but only the one that
        // matches the type and model is used.
        contentView!!.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // list position -> device value, per model group
            var selected = when(dataAdapter?.selected!!.toInt()) {
                0 -> 4
                1 -> 0
                2 -> 1
                3 -> 2
                4 -> 3
                else -> 4
            }

            // selected_rec reverses the rotation, giving value (p + 4) mod 8 for position p in
            // 0..7 and 2 otherwise; e.g. position 5 gives value 1.
            var selected_rec = when(dataAdapter?.selected!!.toInt()) {
                0 -> 4
                1 -> 5
                2 -> 6
                3 -> 7
                4 -> 0
                5 -> 1
                6 -> 2
                7 -> 3
                else -> 2
            }

            // selected_rec1 is the same rotation. Position 6 has no entry, but its else value 2
            // equals (6 + 4) mod 8.
            var selected_rec1 = when(dataAdapter?.selected!!.toInt()) {
                0 -> 4
                1 -> 5
                2 -> 6
                3 -> 7
                4 -> 0
                5 -> 1
                7 -> 3
                else -> 2
            }

            // selected_rec2 reverses the two-entry park_eventnoti list: position 0 gives 1,
            // position 1 gives 0, and any other position gives 1.
            var selected_rec2 = when(dataAdapter?.selected!!.toInt()) {
                0 -> 1
                1 -> 0
                else -> 1
            }

            // selected_rec3 gives 1 for position 1 and 0 for every other position.
            var selected_rec3 = when(dataAdapter?.selected!!.toInt()) {
                1 -> 1
                else -> 0
            }

            // selected_rec4 gives p + 1 for a position p below 4, and 1 from position 4 up. It
            // reverses the minus-one mapping, e.g. position 2 gives value 3.
            var selected_rec4 = if(dataAdapter?.selected!!.toInt() >= 4) 1 else dataAdapter?.selected!!.toInt()+1

            // true when the chosen value equals the current one and nothing has to be sent
            var isDone = false

            if(!content?.type!!.equals("park_rec_time") && !content?.type!!.equals("park_sensor") &&
                !content?.type!!.equals("front_motion_sensor") && !content?.type!!.equals("rear_motion_sensor") && !content?.type!!.equals("park_eventnoti")) {
                // Unmapped types compare the stored value with the position directly. An equal
                // choice reports the position through onError and nothing is saved.
                isDone = (content?.value == dataAdapter?.selected!!)

                if(isDone) {
                    callBackFncListener?.onError("${dataAdapter?.selected}")
                }
            } else {
                // Each mapped type is tested against the table its model would save with below. A
                // choice that leaves the device value unchanged therefore ends at onError, and
                // isDone blocks the later checks.
                if(content?.type!!.equals("park_eventnoti") && (pref!!.deviceModel == "D20-Q2" || pref!!.deviceModel.indexOf("ZERO") > -1 || pref!!.deviceModel.indexOf("D20-Q2-PLUS") > -1
                        || pref!!.deviceModel.indexOf("D20-Q2E") > -1 || pref!!.deviceModel.indexOf("D20-F2") > -1 || pref!!.deviceModel.indexOf("D20-F2E") > -1
                        || pref!!.deviceModel.indexOf("D20-F2E_1CH") > -1 || pref!!.deviceModel.indexOf("D20-F3") > -1 )) {
                    if(content?.value == selected_rec2.toLong()) {
                        callBackFncListener?.onError("${dataAdapter?.selected}")
                        isDone = true
                    }
                }

                // Each of the four conditions pairs a model test with the table used for that
                // model, so isDone becomes true only when the converted value equals the stored
                // one.
                if(!isDone && content?.type == "park_rec_time") {
                    if ((pref?.deviceModel?.contains("D20") == true && !listOf("D20-Q2", "D20-Q2-PLUS").contains(pref?.deviceModel) && content?.value == selected.toLong())
                        || ((listOf("D20-Q2", "D20-Q2-PLUS").contains(pref?.deviceModel) || pref?.deviceModel?.contains("ZERO") == true) && content?.value == selected_rec1.toLong())
                        || (pref?.deviceModel?.contains("D21-4K") == true && content?.value == selected_rec.toLong())
                        || (pref?.deviceModel?.contains("D21-4K") == false && pref?.deviceModel?.contains("D21") == true && content?.value == selected.toLong())) {
                        callBackFncListener?.onError("${dataAdapter?.selected}")
                        isDone = true
                    }
                }

                if(!isDone && (content?.type!!.equals("park_sensor") || content?.type!!.equals("front_motion_sensor")
                    || content?.type!!.equals("rear_motion_sensor"))) {
                    // This matches the save branch, which sends selected_rec4 for models with this
                    // token.
                    if(pref!!.deviceModel.indexOf("D10") > -1 && content?.value == selected_rec4.toLong()) {
                        callBackFncListener?.onError("${dataAdapter?.selected}")
                        isDone = true
                    }
                }
            }

            if(!isDone) {
                // park_isp_mode needs confirmation when a value of 0 or 1 moves to position 2, or
                // a value of 2 moves to position 0 or 1. Any other stored value clears isPopUp.
                if(content?.type!! == "park_isp_mode") {
                    when (content?.value?.toInt()) {
                        0, 1 -> {
                            isPopUp = dataAdapter?.selected!!.toInt() == 2
                        }
                        2 -> {
                            if (dataAdapter?.selected!!.toInt() == 0 || dataAdapter?.selected!!.toInt() == 1) {
                                isPopUp = true
                            }
                        }
                        else -> {
                            isPopUp = false
                        }
                    }
                }

                // Types outside this list are saved at once: the value goes to ConfigurationObject
                // through makeConfigData and is reported as DONE with false. The listed types, and
                // park_isp_mode while isPopUp is set, go through the confirmation dialog instead.
                if(!content?.type!!.equals("video_bitrate") && !content?.type!!.equals("memory_assign") && !content?.type!!.equals("hdr") &&
                    !content?.type!!.equals("drivetimelapse") && !content?.type!!.equals("drive_isp_mode") && !content?.type!!.equals("parkfps") &&
                    !content?.type!!.equals("reartype") && !(content?.type!!.equals("park_isp_mode") && isPopUp)) {

                    var map: MutableMap<String, String> = HashMap()

                    map["TYPE"] = "DONE"

                    // park_eventnoti on models without the token tested here sends selected_rec2
                    // for the listed group and selected_rec3 for all others.
                    if(content?.type!!.equals("park_eventnoti") && !pref!!.deviceModel.contains("D10")) {
                        val value = if(pref!!.deviceModel == "D20-Q2" || pref!!.deviceModel.indexOf("ZERO") > -1 || pref!!.deviceModel.indexOf("D20-Q2-PLUS") > -1
                                || pref!!.deviceModel.indexOf("D20-Q2E") > -1 || pref!!.deviceModel.indexOf("D20-F2") > -1 || pref!!.deviceModel.indexOf("D20-F2E") > -1
                                || pref!!.deviceModel.indexOf("D20-F2E_1CH") > -1 || pref!!.deviceModel.indexOf("D20-F3") > -1) selected_rec2 else selected_rec3

                        makeConfigData(value.toLong())
                        map["VALUE"] = "" + value
                    } else if(content?.type!!.equals("park_rec_time") && !pref!!.deviceModel.contains("D10")) {
                        // Models containing the first token use the rotation table on the exact 4K
                        // match and the shift table otherwise. The exact group matches and strings
                        // containing the last token use selected_rec1, and every other model uses
                        // selected.
                        val value = if(pref!!.deviceModel.contains("D21")) {
                            if(pref!!.deviceModel == "D21-4K") selected_rec else selected
                        } else if(pref?.deviceModel == "D20-Q2" || pref?.deviceModel == "D20-Q2-PLUS" || pref?.deviceModel?.contains("ZERO") == true) {
                            selected_rec1
                        } else {
                            selected
                        }

                        makeConfigData(value.toLong())
                        map["VALUE"] = "" + value
                    } else if((content?.type!!.equals("park_sensor") || content?.type!!.equals("front_motion_sensor")
                                || content?.type!!.equals("rear_motion_sensor")) && pref!!.deviceModel.indexOf("D10") > -1) {
                        makeConfigData(selected_rec4.toLong())
                        map["VALUE"] = "" + selected_rec4
                    } else {
                        // Other types save and report the position unchanged as the value.
                        makeConfigData(dataAdapter?.selected!!)
                        map["VALUE"] = ""+dataAdapter?.selected
                    }

                    // The second argument is false here, while the confirmed path below passes
                    // true.
                    callBackFncListener?.onSuccess(map,false)
                }
                else {
                    // Chooses the confirmation title and text for each type. reartype gets its own
                    // warning title and message.
                    var alert_title = requireContext().getString(R.string.msg_setting_alert_title)
                    var alert_str = requireContext().getString(R.string.msg_setting_alert1)

                    when(content?.type!!) {
                        "reartype" -> {
                            alert_title = requireContext().getString(R.string.setting_warning)
                            alert_str = requireContext().getString(R.string.msg_setting_reartype_alert)
                        }
                        "parkfps", "video_bitrate" -> {
                            alert_str = requireContext().getString(R.string.msg_setting_alert2)
                        }
                        "park_isp_mode" -> {
                            // Cleared here so that the next agree tap works it out again from the
                            // new selection.
                            isPopUp = false
                            alert_str = requireContext().getString(R.string.msg_setting_alert2)
                        }
                        "memory_assign" -> {
                            alert_str = requireContext().getString(R.string.msg_setting_alert2)
                        }
                        else -> {
                            alert_str = requireContext().getString(R.string.msg_setting_alert1)
                        }

                    }

                    // The confirmation dialog takes the title, the text and the ok and cancel
                    // labels in that order.
                    var dialog = DialogCommon(context!!,alert_title,alert_str,requireContext().getString(R.string.ok),requireContext().getString(R.string.cancel))

                    // On dismiss, when isCancel() returns true and type is 0, the raw position,
                    // not a mapped value, is saved and reported with true. When isCancel() is true
                    // and type has another value, the position goes to onError. When isCancel() is
                    // false, nothing is reported.
                    dialog.setOnDismissListener {
                        if(dialog.isCancel()) {
                            if(dialog.type == 0) {
                                makeConfigData(dataAdapter?.selected!!)

                                var map: MutableMap<String, String> = HashMap()

                                map["TYPE"] = "DONE"
                                map["VALUE"] = "" + dataAdapter?.selected

                                callBackFncListener?.onSuccess(map,true)
                            } else {
                                callBackFncListener?.onError("${dataAdapter?.selected}")
                            }
                        }
                    }

                    dialog.show()
                }
            }
        }

        // The title comes from content.description passed through StringUtils.convert, so
        // description must be non-null.
        var tv_title = contentView!!.findViewById<TextView>(R.id.tv_pop_title)
        tv_title.text = StringUtils.convert(requireContext(),content?.description!!)
    }

    /**
     * Sends the value, narrowed to Int, to the ConfigurationObject setter that matches
     * content.type. Types not listed, and a null content, store nothing.
     */
    fun makeConfigData(vv : Long) {
        when(content?.type) {
            "ongps" -> {
                ConfigurationObject.ongps = vv.toInt()
            }
            "reartype" -> {
                ConfigurationObject.reartype = vv.toInt()
            }
            "rearuse" -> {
                ConfigurationObject.rearuse = vv.toInt()
            }
            "hdr" -> {
                ConfigurationObject.hdr = vv.toInt()
            }
            "park_mode" -> {
                ConfigurationObject.parkmode = vv.toInt()
            }
            "front_motion_sensor" -> {
                ConfigurationObject.frontmotionsensoren = vv.toInt()
            }
            "rear_motion_sensor" -> {
                ConfigurationObject.rearmotionsensoren = vv.toInt()
            }
            "park_eventnoti" -> {
                ConfigurationObject.parkeventnoti = vv.toInt()
            }
            "park_sensor" -> {
                ConfigurationObject.parksensorsen = vv.toInt()
            }
            "inf_sensor" -> {
                ConfigurationObject.infsensorsen = vv.toInt()
            }
            "memory_assign" -> {
                ConfigurationObject.memoryassign = vv.toInt()
            }
            "secure_led" -> {
                ConfigurationObject.secureled = vv.toInt()
            }
            "voltage_limit" -> {
                ConfigurationObject.voltagelimit = vv.toInt()
            }
            "daylight_saving_time" -> {
                ConfigurationObject.summertime = vv.toInt()
            }
            "drive_isp_mode" -> {
                ConfigurationObject.driveIspMode = vv.toInt()
            }
            "wifi_on_auto" -> {
                ConfigurationObject.wifionauto = vv.toInt()
            }
            "drivetimelapse" -> {
                ConfigurationObject.drivetimelapse = vv.toInt()
            }
            "audio_rec" -> {
                ConfigurationObject.audiorec = vv.toInt()
            }
            "time_lapse" -> {
                ConfigurationObject.timelapse = vv.toInt()
            }
            "sleepmode" -> {
                ConfigurationObject.sleepmode = vv.toInt()
            }
            "park_rec_time" -> {
                ConfigurationObject.parkrectime = vv.toInt()
            }
            "parkfps" -> {
                ConfigurationObject.parkfps = vv.toInt()
            }
            "video_bitrate" -> {
                ConfigurationObject.videobitrate = vv.toInt()
            }
            "alertevent" -> {
                ConfigurationObject.alertevent = vv.toInt()
            }
            "speed_mode" -> {
                ConfigurationObject.speedmode = vv.toInt()
            }
            "speed_unit" -> {
                ConfigurationObject.speedunit = vv.toInt()
            }
            "park_isp_mode" -> {
                ConfigurationObject.parkIspMode = vv.toInt()
            }
            "language" -> {
                ConfigurationObject.language = vv.toInt()
            }
            "speaker_volume" -> {
                ConfigurationObject.speakervolume = vv.toInt()
            }
            "wifi_bandwidth" -> {
                ConfigurationObject.wifibandwidth = vv.toInt()
            }
            "time_region" -> {
                ConfigurationObject.timeregion = vv.toInt()
            }
            "rearcam_acp_flip" -> {
                ConfigurationObject.rearCamAcpFlip = vv.toInt()
            }
            "rearcam_acp_bright" -> {
                ConfigurationObject.rearCamAcpBright = vv.toInt()
            }
            "rearcam_acp_fps" -> {
                ConfigurationObject.rearCamAcpFps = vv.toInt()
            }
            "rearcam_acp_security" -> {
                ConfigurationObject.rearCamAcpSecurity = vv.toInt()
            }
        }
    }

        /**
         * Adds the fragment with commitAllowingStateLoss, so showing it after the host has saved
         * its state does not throw. An IllegalStateException from the transaction is logged and
         * swallowed, and the sheet is then not shown.
         */
        override fun show(manager: FragmentManager, tag: String?) {
            try {
                val ft: FragmentTransaction =  manager.beginTransaction()
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            } catch (e: IllegalStateException) {
                Log.d("ABSDIALOGFRAG", "Exception", e)
            }
        }
}

/*
 * Shows a date or date-time picker in a bottom sheet pinned to the top of the window and reports
 * the choice through a callback. The caller must set a Setting with setContents and a listener
 * with setCallBack before setup. setupDialog then uses the Setting's type, control and first
 * contents entry to pick the visible columns and the start value. Agree sends Calendar fields to
 * onSuccess, while close and cancel send an error string to onError.
 */
package kr.vellebex.vueroid.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kr.vellebex.data.model.Setting
import kr.vellebex.data.utils.StringUtils
import kr.vellebex.vueroid.NefuApplication
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.AdapterItemclickListener
import kr.vellebex.vueroid.adapter.CallBackFncListener

/**
 * mCtx defaults to the application instance and is kept in the mCtx property, which is used when
 * converting the title text.
 */
class BaseDateTime_BottomDialogFragment(mCtx: Context = NefuApplication.INSTANCE) : BottomSheetDialogFragment() {
	var callBackFncListener: CallBackFncListener? = null
	private var content: Setting? = null

	var contentView: View? = null

	fun setCallBack(callBack: CallBackFncListener) {
		callBackFncListener = callBack
	}

	var sdt_picker: SingleDateAndTimePicker? = null

	fun setContents(cont: Setting) {
		content = cont
	}

	/**
	 * Builds a fresh fragment that shares only this context, so contents and a callback must be
	 * set on it again before it is shown.
	 */
	fun newInstance(): BaseDateTime_BottomDialogFragment {
		return BaseDateTime_BottomDialogFragment(mCtx)
	}

	/**
	 * Cancelling reports the same error string as the close button, so the caller handles both the
	 * same way.
	 */
	override fun onCancel(dialog: DialogInterface) {
		super.onCancel(dialog)

		if (callBackFncListener != null) {
			callBackFncListener!!.onError("ERROR! Close!!")
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		val window = dialog.window
		window!!.setGravity(Gravity.TOP)

		// Once shown, the sheet is forced to expanded and its peek height is set to its measured
		// height, so it opens fully. Clearing the container background leaves the inflated
		// layout's own background visible.
		dialog.setOnShowListener { d ->
			val d = d as BottomSheetDialog
			val bottomSheet: FrameLayout = d.findViewById(R.id.design_bottom_sheet)!!
			BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
			val behavior = BottomSheetBehavior.from(bottomSheet)
			behavior.peekHeight = bottomSheet.height
			behavior.isFitToContents = true
			bottomSheet.setBackgroundColor(Color.TRANSPARENT)
		}

        // Back is consumed on key down and dismisses the sheet on the following key up; every
        // other key passes through.
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action != KeyEvent.ACTION_DOWN) {
                        dismiss()
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });

		return dialog
	}

	override fun setupDialog(dialog: Dialog, style: Int) {
		super.setupDialog(dialog, style)
		// Restored by the fragment manager (rotation, process restore) without its contents and
		// callback, the sheet closes.
		if (content == null) return dismiss()
		contentView = View.inflate(context, R.layout.dialog_btm_datetime_fragment, null)

		dialog.setContentView(contentView!!)

        // Outside taps cannot close the sheet, so the close button and the back key are the ways
        // out.
        setCancelable(false);

		sdt_picker = contentView!!.findViewById(R.id.sdt_picker)
		val sdf = SimpleDateFormat(context!!.resources.getString(R.string.sdf_local_date))
		sdt_picker?.setDayFormatter(sdf)
		sdt_picker?.setIsAmPm(false)
		// For POP, hours and minutes are hidden; control M leaves months and years, Y leaves only
		// years, and any other control changes no further columns.
		if (content!!.type == "POP") {
			val pos = ParsePosition(0)
			Log.d("Check=>", "content!!.contents!!.get(0) : " + content!!.contents!!.get(0));

			// With a ParsePosition, parse returns null instead of throwing when the text does not
			// match.
			sdt_picker?.setDefaultDate(SimpleDateFormat("yyyy-MM-dd").parse(content!!.contents!!.get(0),pos))
			sdt_picker?.setDisplayHours(false)
			sdt_picker?.setDisplayMinutes(false)
			if (content!!.control == "M") {
				sdt_picker?.setDisplayDays(false)
				sdt_picker?.setDisplayMonths(true)
				sdt_picker?.setDisplayYears(true)
			} else if (content!!.control == "Y") {
				sdt_picker?.setDisplayDays(false)
				sdt_picker?.setDisplayMonths(false)
				sdt_picker?.setDisplayYears(true)
			}
		} else if (content!!.type == "time") {
			if(content?.contents?.get(0) != null) {
				val text = content?.contents?.get(0)
				val locale: Locale = Locale.getDefault()
				val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
				sdt_picker?.setDefaultDate(parser.parse(text))
			}
		}


		(contentView!!.findViewById(R.id.tv_close) as TextView).setOnClickListener {
			if (callBackFncListener != null) {
				callBackFncListener!!.onError("ERROR! Close!!")
			}
		}

		(contentView!!.findViewById(R.id.tv_agree) as TextView).setOnClickListener { v ->
			val c = Calendar.getInstance()
			c.time = sdt_picker!!.date

			val date = ArrayList<Int>()
			var str: String? = null
			// Month and year modes take only the fields the picker shows and fill the rest from
			// the stored string, so the list is always year, zero-based month, day.
			if (content!!.control == "M") {
				str = "" + c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH)
				date.add(c.get(Calendar.YEAR))
				date.add(c.get(Calendar.MONTH))
				date.add(content!!.contents!!.get(0).split("-")[2].toInt())
			} else if (content!!.control == "Y") {
				str = "" + c.get(Calendar.YEAR)
				date.add(c.get(Calendar.YEAR))
				// The stored month is one-based, so subtracting one matches Calendar.MONTH; with a
				// stored month part of 05, a day part of 17 and a picked year Y, the list is [Y,
				// 4, 17].
				date.add(content!!.contents!!.get(0).split("-")[1].toInt() - 1)
				date.add(content!!.contents!!.get(0).split("-")[2].toInt())
			} else {
				// Other modes send six fields: year, zero-based month, day, hour of day, minute
				// and second.
				date.add(c.get(Calendar.YEAR))
				date.add(c.get(Calendar.MONTH))
				date.add(c.get(Calendar.DATE))
				date.add(c.get(Calendar.HOUR_OF_DAY))
				date.add(c.get(Calendar.MINUTE))
				date.add(c.get(Calendar.SECOND))
			}

			if (callBackFncListener != null) {
				callBackFncListener!!.onSuccess(date)
			}
		}

		val tv: TextView = contentView!!.findViewById(R.id.tv_pop_title)
		// An empty description is passed to StringUtils.convert as "0".
		if (content != null && content!!.description != null)

			tv.text = StringUtils.convert(
					mCtx,
					if (content!!.description == "") "0" else content?.description!!
			)
	}

	val mCtx: Context = mCtx

	/**
	 * Only speaker_volume settings react: the clicked position goes as a string under VALUE with
	 * TYPE set to VOLUME, and action clicks do nothing.
	 */
	var adpOnClickListener: AdapterItemclickListener = object : AdapterItemclickListener {
		override fun onItemClick(position: Int) {
			if ("speaker_volume" == content?.type) {
				val map = HashMap<String, String>()
				map["TYPE"] = "VOLUME"
				map["VALUE"] = "" + position
				if (callBackFncListener != null) {
					callBackFncListener!!.onSuccess(map)
				}
			}
		}

		override fun onActionClick(actiontype: String, data: Any?) {
		}

	}

}

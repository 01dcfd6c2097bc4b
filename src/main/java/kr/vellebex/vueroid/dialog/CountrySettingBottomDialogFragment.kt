/*
 * Shows a bottom sheet with one wheel picker where the user chooses a voice pack, a country or a
 * GMT entry, and reports the choice through a CallBackFncListener. Callers chain setCallBack and
 * setContents before the dialog is shown. setupDialog inflates the binding, wires the close and
 * agree buttons, then uses dialogFlag to pick one init*Picker method. That method fills the picker
 * on the main thread, waits, then preselects from content. The picker's selection listener stores
 * the chosen item's id in selectPosition, which the agree button passes to onSuccess.
 */
package kr.vellebex.vueroid.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvefen.commons.ktx.getColor
import com.torvefen.commons.ktx.getDimension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.databinding.DialogBtmCountrySettingFragmentBinding
import kr.vellebex.vueroid.models.InitSetting
import kr.vellebex.vueroid.models.InitSetting.CountryPack
import kr.vellebex.vueroid.models.InitSetting.GMT
import kr.vellebex.vueroid.models.InitSetting.VoicePack
import kr.vellebex.vueroid.valuepicker.ValuePickerView
import kr.vellebex.vueroid.valuepicker.model.Item
import kr.vellebex.vueroid.valuepicker.model.Orientation
import kr.vellebex.vueroid.valuepicker.model.PickerItem

/**
 * mCtx is the context used to turn the numeric codes into display strings through InitSetting.
 */
class CountrySettingBottomDialogFragment(val mCtx: Context) : BottomSheetDialogFragment() {
    /**
     * These codes are passed to InitSetting.typeConvert to get the header text for each picker.
     */
    val DIALOG_TITLE_VOICE_PACK = "1001"
    val DIALOG_TITLE_COUNTRY = "1002"
    val DIALOG_TITLE_GMT = "1003"

    /**
     * 2201 builds the voice pack picker, 2202 the country picker and 2203 the GMT picker; any
     * other value leaves the picker empty.
     */
    var dialogFlag: Int = 0
    var contentView: DialogBtmCountrySettingFragmentBinding? = null
    var oThis: CountrySettingBottomDialogFragment? = null
    var callBackFncListener: CallBackFncListener? = null
    var tvPopTitle: TextView? = null
    /**
     * The voice pack and GMT pickers use this as a list index, while the country picker matches it
     * against item ids.
     */
    var content: Int = 0
    /**
     * Holds the id of the last selected item, not its list index, and stays 0 if the listener
     * never fires.
     */
    var selectPosition: Int = 0

    fun setCallBack(callBack: CallBackFncListener): CountrySettingBottomDialogFragment {
        callBackFncListener = callBack
        return this
    }

    /**
     * cont must parse as an integer or toInt throws NumberFormatException; call this before the
     * dialog is set up, because setupDialog reads dialogFlag.
     */
    fun setContents(flag: Int, cont: String): CountrySettingBottomDialogFragment {
        dialogFlag = flag
        content = cont.toInt()
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        oThis = this
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callBackFncListener?.onError("ERROR! Close!!")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setGravity(Gravity.TOP)
        // Once shown, the sheet is expanded and its peek height is set to its measured height, so
        // it opens at full size; the sheet's default background is made transparent.
        dialog.setOnShowListener { dialogInterface ->
            val dialog = dialogInterface as BottomSheetDialog
            val bottomsheetInternal: FrameLayout? =
                dialog.findViewById(R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomsheetInternal!!).state =
                BottomSheetBehavior.STATE_EXPANDED
            val behavior = BottomSheetBehavior.from(bottomsheetInternal)
            behavior.peekHeight = bottomsheetInternal.height
            behavior.isFitToContents = true
            bottomsheetInternal.setBackgroundColor(Color.TRANSPARENT)
        }

        // A back key down is consumed, and the matching non-down event cancels the dialog; other
        // keys are not consumed.
        dialog.setOnKeyListener { dialogInterface, keyCode, event ->
            var isReturn = false
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action != KeyEvent.ACTION_DOWN) {
                    dialogInterface.cancel()
                } else
                    isReturn = true
            }
            isReturn
        }
        return dialog
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The binding is kept in contentView, and the init*Picker methods read it with !!, so they
        // must run after this line.
        contentView = DialogBtmCountrySettingFragmentBinding.inflate(layoutInflater)
        dialog.setContentView(contentView!!.root)
        oThis = this
        // With the fragment non-cancelable, the key listener above is the path by which the back
        // key closes the sheet.
        setCancelable(false)

        contentView?.tvClose?.setOnClickListener {
            callBackFncListener?.onError("ERROR! Close!!")
            dialog.dismiss()
        }

        contentView?.tvAgree?.setOnClickListener {
            // Passes an item id, for example the parsed countryName of the chosen country, not its
            // position in the list.
            callBackFncListener?.onSuccess(selectPosition)
            dialog.dismiss()
        }

        tvPopTitle = contentView!!.tvPopTitle

        when (dialogFlag) {
            2201 -> {
                initVoicePackPicker()
            }
            2202 -> {
                initCountryPicker()
            }
            2203 -> {
                initGMTPicker()
            }
            else -> {

            }
        }

    }

    /**
     * Style shared by all three pickers: dividers on, no wrap-around scrolling, five visible rows,
     * vertical layout.
     */
    private fun initDatePicker(valuePicker: ValuePickerView) {
        valuePicker.isDividersEnabled = true
        valuePicker.isInfiniteScrollEnabled = false
        valuePicker.maxVisibleItems = 5
        valuePicker.setTextSize(
            valuePicker.getDimension(R.dimen.date_picker_text_size)
        )
        valuePicker.setTextColor(
            valuePicker.getColor(R.color.colorAccent)
        )
        valuePicker.dividerColor = valuePicker.getColor(R.color.colorAccent)
        valuePicker.textTypeface = Typeface.SANS_SERIF
        valuePicker.setOrientation(Orientation.VERTICAL)
    }


    /**
     * Voice Pack
     */
    private fun initVoicePackPicker(): Job {
        val mainPicker: ValuePickerView = contentView!!.mainPicker
        // Runs on the main dispatcher because it sets views; the returned Job is ignored by
        // setupDialog.
        return CoroutineScope(Dispatchers.Main).launch {
            tvPopTitle!!.text = InitSetting.typeConvert(mCtx, DIALOG_TITLE_VOICE_PACK)
            initDatePicker(mainPicker)
            mainPicker.setOnItemSelectedListener {
                Log.d("CountrySettingBottomDialogFragment", "VoicePackPicker -> $it")
                selectPosition = it.id
            }

            val items: List<Item> = generateVoicePackPickerItems()
            mainPicker.setItems(items)

            // Preselection waits 200 ms after setItems.
            delay(200)
            // content is used as an index, so 3 selects the fourth voice pack; any index at or
            // past the end falls back to the first item.
            if(content >= items.size) { /*out of range exception*/
                mainPicker.setSelectedItem(items[0])
            } else {
                mainPicker.setSelectedItem(items[content])
            }
        }
    }

    /**
     * Item type 0; each languageName must be a numeric string, because it becomes the item id.
     */
    private fun generateVoicePackPickerItems(): List<Item> {
        return VoicePack.values().map {
            PickerItem(
                0,
                it.languageName.toInt(),
                InitSetting.voicePeckConvert(mCtx, it.languageName),
                it)
        }
    }

    /**
     * Country
     */
    private fun initCountryPicker(): Job {
        val mainPicker: ValuePickerView = contentView!!.mainPicker
        return CoroutineScope(Dispatchers.Main).launch {
            tvPopTitle!!.text = InitSetting.typeConvert(mCtx, DIALOG_TITLE_COUNTRY)
            initDatePicker(mainPicker)
            mainPicker.setOnItemSelectedListener {
                Log.d("CountrySettingBottomDialogFragment", "CountryPicker -> ${it.title}")
                selectPosition = it.id
            }

            val items: List<Item> = generateCountryPickerItems()
            mainPicker.setItems(items)

            delay(200)
            // Here content is matched against item ids, not positions; if no id matches, the first
            // item is selected.
            val firstOrNull = items.firstOrNull() {
                it.id == content
            }
            if(firstOrNull == null) {/*out of range exception*/
                mainPicker.setSelectedItem(items[0])
            } else {
                // Items were built from CountryPack.values() in order, so a constant's ordinal is
                // its position in items; if several constants match, the last one ends up
                // selected.
                var filtered: MutableList<CountryPack> = mutableListOf<CountryPack>()
                CountryPack.values().forEach {
                    if(it.countryName.toInt() == content) {
                        filtered.add(it)
                    }
                }
                filtered.forEach {
                    mainPicker.setSelectedItem(items[it.ordinal])
                }
            }
        }
    }

    /**
     * Item type 1; the id comes from countryName parsed as an int, and the title comes from
     * countryConvert.
     */
    private fun generateCountryPickerItems(): List<Item> {
        return CountryPack.values().map {
            PickerItem(
                1,
                it.countryName.toInt(),
                InitSetting.countryConvert(mCtx, it.countryName),
                it)
        }
    }

    /**
     * GMT
     */
    private fun initGMTPicker(): Job {
        val mainPicker: ValuePickerView = contentView!!.mainPicker
        return CoroutineScope(Dispatchers.Main).launch {
            tvPopTitle!!.text = InitSetting.typeConvert(mCtx, DIALOG_TITLE_GMT)
            initDatePicker(mainPicker)
            mainPicker.setOnItemSelectedListener {
                Log.d("CountrySettingBottomDialogFragment", "GMTPicker -> $it")
                selectPosition = it.id
            }

            val items: List<Item> = generateGMTPickerItems()
            mainPicker.setItems(items)

            delay(200)
            // An out-of-range index falls back to position 13, so the GMT list must have at least
            // 14 entries.
            if(content >= items.size) { /*out of range exception*/
                mainPicker.setSelectedItem(items[13])
            } else {
                mainPicker.setSelectedItem(items[content])
            }
        }
    }

    /**
     * Item type 2; the id comes from time parsed as an int, and cityName is used as the title
     * unconverted.
     */
    private fun generateGMTPickerItems(): List<Item> {
        return GMT.values().map {
            PickerItem(
                2,
                it.time.toInt(),
                it.cityName,
                it)
        }
    }
}

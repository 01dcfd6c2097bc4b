/*
 * Shows a bottom sheet with one vertical picker listing voice packs, safety-camera database
 * countries or GMT offsets, depending on the type set before it is shown. Callers configure it
 * through chained setters, then show it. setupDialog inflates the binding, fills the picker for
 * the chosen type and preselects the entry matching content. Each picker change is stored in
 * selected or selectedGMT, and only the agree button passes those to the listener; the close
 * button reports onCancel. Type, title, content and model are read only during setup, so set them
 * beforehand.
 */
package kr.vellebex.vueroid.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvefen.commons.ktx.getColor
import com.torvefen.commons.ktx.getDimension
import kr.vellebex.data.model.InitSetting
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.DialogBtmCountrySettingFragmentBinding
import kr.vellebex.vueroid.valuepicker.model.Item
import kr.vellebex.vueroid.valuepicker.model.Orientation
import kr.vellebex.vueroid.valuepicker.model.PickerItem

class BottomSelectorDialog : BottomSheetDialogFragment() {

    enum class BottomSelectorDialogType {
        SETTING_VOICE_PACK, SETTING_VOICE_PACK_2, SETTING_SAFETY_CAM_DB, SETTING_SAFETY_CAM_DB_7, SETTING_GMT
    }

    enum class BottomSelectorDialogModelType {
        D20, D21
    }

    interface OnBottomSelectorListener {
        fun onSelect(selected: InitSetting.SettingItem?, gmt: InitSetting.GMT?)
        fun onCancel()
    }

    /**
     * Nullable: if no listener is set, the close and agree buttons still cancel the dialog, just
     * without reporting anything.
     */
    private var onBottomSelectorListener: OnBottomSelectorListener?= null

    fun setOnBottomSelectorListener(listener: OnBottomSelectorListener): BottomSelectorDialog {
        onBottomSelectorListener = listener
        return this
    }

    private var selected: InitSetting.SettingItem?= null
    private var selectedGMT: InitSetting.GMT?= null

    /**
     * Starts at 0. setContent parses the string, so non-numeric text gives null, which makes the
     * voice pack and GMT pickers skip preselection. For GMT this value is a position in the list
     * rather than an offset, e.g. "3" preselects the fourth entry.
     */
    var content: Int?= 0

    fun setContent(cont: String): BottomSelectorDialog {
        content = cont.toIntOrNull()
        return this
    }

    private var title: String?= null

    fun setTitle(title: String) :BottomSelectorDialog{
        this.title = title
        return this
    }

    private var type: BottomSelectorDialogType = BottomSelectorDialogType.SETTING_VOICE_PACK

    fun setType(type: BottomSelectorDialogType): BottomSelectorDialog  {
        this.type = type
        return this
    }


    /**
     * Defaults to D21 and decides whether voice pack items are keyed by d21code or d20code;
     * country pickers always use d21code.
     */
    private var modelType: BottomSelectorDialogModelType = BottomSelectorDialogModelType.D21

    fun setModel(type: BottomSelectorDialogModelType): BottomSelectorDialog  {
        this.modelType = type
        return this
    }

    private var _binding: DialogBtmCountrySettingFragmentBinding? = null
    /**
     * Throws if read before setupDialog inflates the binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setGravity(Gravity.TOP)
        // Runs only once the sheet is laid out, so sheet.height is its measured height. Using that
        // as the peek height together with STATE_EXPANDED shows the whole content at once. The !!
        // throws if the dialog has no view with the design_bottom_sheet id.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val sheet =
                bottomSheetDialog.findViewById<FrameLayout>(kr.vellebex.vueroid.R.id.design_bottom_sheet)!!


            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val peekHeight = sheet.height
            behavior.peekHeight = peekHeight
            behavior.isFitToContents = true
            sheet.setBackgroundColor(Color.TRANSPARENT)
        }

        // Back key: consume the press, cancel the dialog on release
        dialog.setOnKeyListener { di: DialogInterface?, keyCode: Int, event: KeyEvent ->
            var result = false
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    result = true
                } else {
                    // Any non-DOWN back event, normally the release, lands here; cancelling this
                    // way does not call onBottomSelectorListener.onCancel, unlike the close
                    // button.
                    di?.cancel()
                }
            }
            result
        }
        return dialog
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // The binding is inflated here rather than in onCreateView, so every init*Picker method
        // below depends on this running first.
        _binding = DialogBtmCountrySettingFragmentBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)


        binding.tvPopTitle.text = this.title
        binding.tvClose.setOnClickListener {
            onBottomSelectorListener?.onCancel()
            dialog.cancel()
        }


        binding.tvAgree.setOnClickListener {
            // Passes whatever the picker listener last stored; selected stays null in GMT mode and
            // selectedGMT stays null in the other modes.
            onBottomSelectorListener?.onSelect(selected, selectedGMT)
            dialog.cancel()
        }

        // Each type installs its own item list, selection listener and preselection on the same
        // mainPicker.
        when (this.type) {
            BottomSelectorDialogType.SETTING_GMT -> {
                initGMTPicker()
            }
            BottomSelectorDialogType.SETTING_VOICE_PACK -> {
                initVoicePackPicker()
            }
            BottomSelectorDialogType.SETTING_VOICE_PACK_2 -> {
                initVoicePackPicker2()
            }
            BottomSelectorDialogType.SETTING_SAFETY_CAM_DB -> {
                initCountryPicker()
            }
            BottomSelectorDialogType.SETTING_SAFETY_CAM_DB_7 -> {
                initCountry7Picker()
            }
        }

        // Styling is applied after the items were set by the branch above.
        val pickerText = binding.mainPicker
        pickerText.isDividersEnabled = true
        pickerText.isInfiniteScrollEnabled = false
        pickerText.maxVisibleItems = 5
        pickerText.setTextSize(
            pickerText.getDimension(R.dimen.date_picker_text_size)
        )
        pickerText.setTextColor(pickerText.getColor(R.color.colorAccent))
        pickerText.dividerColor = pickerText.getColor(R.color.colorAccent)
        pickerText.textTypeface = Typeface.SANS_SERIF
        pickerText.setOrientation(Orientation.VERTICAL)
    }

    private fun initVoicePackPicker2() {
        val pickerView = binding.mainPicker
        pickerView.setOnItemSelectedListener { pickerItem ->
            Log.d("BottomSelectorDialog", "VoicePackPicker -> " + pickerItem)
            // Looks up by the same code field that generateVoicePack2PickerItems used as the item
            // id, so the id maps back to its entity; null if nothing matches.
            selected = if (modelType == BottomSelectorDialogModelType.D21) {
                InitSetting.voiceCountries2.firstOrNull { entity ->
                    entity.d21code == pickerItem.id
                }
            } else {
                InitSetting.voiceCountries2.firstOrNull { entity ->
                    entity.d20code == pickerItem.id
                }
            }
        }
        val items = generateVoicePack2PickerItems()
        pickerView.setItems(items)
        content?.let {
            val index =
                if (modelType == BottomSelectorDialogModelType.D21) {
                    InitSetting.voiceCountries2.indexOfFirst { it.d21code == content }
                } else {
                    InitSetting.voiceCountries2.indexOfFirst { it.d20code == content }
                }.coerceAtLeast(0)
            val selectedItem = items[index]
            pickerView.setSelectedItem(selectedItem)
        }
    }

    /**
     * Same flow as initVoicePackPicker2 but over voiceCountries, with its own item list.
     */
    private fun initVoicePackPicker() {
        val pickerView = binding.mainPicker
        pickerView.setOnItemSelectedListener { pickerItem ->
            Log.d("BottomSelectorDialog", "VoicePackPicker -> " + pickerItem)
            selected = if (modelType == BottomSelectorDialogModelType.D21) {
                InitSetting.voiceCountries.firstOrNull { entity ->
                    entity.d21code == pickerItem.id
                }
            } else {
                InitSetting.voiceCountries.firstOrNull { entity ->
                    entity.d20code == pickerItem.id
                }
            }
        }
        val items = generateVoicePackPickerItems()
        pickerView.setItems(items)
        content?.let {
            val index =
                if (modelType == BottomSelectorDialogModelType.D21) {
                    InitSetting.voiceCountries.indexOfFirst { it.d21code == content }
                } else {
                    InitSetting.voiceCountries.indexOfFirst { it.d20code == content }
                }.coerceAtLeast(0)
            val selectedItem = items[index]
            pickerView.setSelectedItem(selectedItem)
        }
    }

    /**
     * Item ids are the model-specific code, titles are the localized names, and the entity itself
     * is attached to each item.
     */
    private fun generateVoicePack2PickerItems(): List<Item> {
        return InitSetting.voiceCountries2.map { entity ->
            val value = if (modelType == BottomSelectorDialogModelType.D21) {
                entity.d21code
            } else {
                entity.d20code
            }
            PickerItem(
                3,
                value,
                entity.getName(requireContext()),
                entity
            )
        }
    }

    private fun generateVoicePackPickerItems(): List<Item> {
        return InitSetting.voiceCountries.map { entity ->
            val value = if (modelType == BottomSelectorDialogModelType.D21) {
                entity.d21code
            } else {
                entity.d20code
            }
            PickerItem(
                0,
                value,
                entity.getName(requireContext()),
                entity
            )
        }
    }


    /**
     * Preselects only when some item id equals content; the index is then searched again in
     * safetyDBCountries7, which lines up with items because they are mapped in order, and falls
     * back to 0.
     */
    private fun initCountry7Picker() {
        val pickerView = binding.mainPicker
        pickerView.setOnItemSelectedListener { pickerItem ->
            Log.d("BottomSelectorDialog", "CountryPicker -> " + pickerItem.title)
            // Matches on d21code whatever the model, matching the ids built in
            // generateCountry7PickerItems.
            selected = InitSetting.safetyDBCountries7.firstOrNull { entity ->
                entity.d21code == pickerItem.id
            }
        }
        val items = generateCountry7PickerItems()
        pickerView.setItems(items)
        val selectedItem = items.firstOrNull() {
            it.id == content
        }

        if (selectedItem != null) {
            val index = InitSetting.safetyDBCountries7.indexOfFirst { it.d21code == content }.takeIf{
                it >= 0

            } ?: 0
            pickerView.setSelectedItem(items[index])
        }
    }

    /**
     * Same flow as initCountry7Picker but over safetyDBCountries.
     */
    private fun initCountryPicker() {
        val pickerView = binding.mainPicker
        pickerView.setOnItemSelectedListener { pickerItem ->
            Log.d("BottomSelectorDialog", "CountryPicker -> " + pickerItem.title)
            selected = InitSetting.safetyDBCountries.firstOrNull { entity ->
                entity.d21code == pickerItem.id
            }
        }
        val items = generateCountryPickerItems()
        pickerView.setItems(items)
        val selectedItem = items.firstOrNull() {
            it.id == content
        }

        if (selectedItem != null) {
            val index = InitSetting.safetyDBCountries.indexOfFirst { it.d21code == content }.takeIf{
                it >= 0
            } ?: 0
            pickerView.setSelectedItem(items[index])
        }
    }

    /**
     * Ids are always d21code, so content must hold a d21 code for preselection to find a match.
     */
    private fun generateCountry7PickerItems(): List<Item> {
        return InitSetting.safetyDBCountries7.map { entity ->
            PickerItem(
                4,
                entity.d21code,
                entity.getName(requireContext()),
                entity
            )
        }
    }

    private fun generateCountryPickerItems(): List<Item> {
        return InitSetting.safetyDBCountries.map { entity ->
            PickerItem(
                1,
                entity.d21code,
                entity.getName(requireContext()),
                entity
            )
        }
    }

    private fun initGMTPicker() {
        val pickerView = binding.mainPicker
        // Item ids are time converted to Int, so the id is converted back to a string to compare
        // against each entry's time.
        pickerView.setOnItemSelectedListener { pickerItem ->
            Log.d("BottomSelectorDialog", "GMTPicker -> " + pickerItem.id + " " + pickerItem.title)
            selectedGMT = InitSetting.GMT.entries.firstOrNull { entity ->
                entity.time == pickerItem.id.toString()
            }
        }
        val items = generateGMTPickerItems()
        pickerView.setItems(items)
        content?.let {
            // content is used as a position in GMT.entries here, not as an offset value; e.g.
            // content 0 selects the first entry.
            pickerView.setSelectedItem(items.get(content!!))
        }
    }


    private fun generateGMTPickerItems(): List<Item> {
        return InitSetting.GMT.entries.map { entity ->
            PickerItem(
                2,
                entity.time.toInt(),
                this.getContext()?.getString(entity.cityName) ?: "",
                entity
            )
        }
    }

    /**
     * Clearing the binding keeps views from being held after the view is destroyed; any later read
     * of binding throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }



}

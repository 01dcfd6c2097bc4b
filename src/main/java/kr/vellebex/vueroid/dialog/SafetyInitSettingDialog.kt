/*
 * Shows a dialog for choosing a safety-camera database country and hands the choice to a listener.
 * It preselects the entry from InitSetting.safetyDBCountries whose d20code, as text, equals
 * initCountryCode. The country button opens a BottomSelectorDialog, and any non-null pick replaces
 * countryCode and the button label. Submit passes countryCode to the listener and closes; cancel
 * closes without calling it. setSafetyInitSettingDialogListener returns the dialog so it can be
 * chained, and it must run before submit for the choice to be delivered.
 */
package kr.vellebex.vueroid.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import kr.vellebex.data.model.InitSetting
import kr.vellebex.data.model.InitSetting.DeviceCapability
import kr.vellebex.data.model.InitSetting.GMT
import kr.vellebex.data.model.InitSetting.SettingItem
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.SafetyOnlyDialogBinding

class SafetyInitSettingDialog(
    private val context: Context,
    private val deviceCapability: DeviceCapability,
    private val fragmentManager: FragmentManager,
    private var initCountryCode: String? = null
) :
    BaseDialog(context) {
    private lateinit var binding :SafetyOnlyDialogBinding
    private var listener: InitSettingDialogListener? = null
    /**
     * Current choice: null until initCountryCode matches an entry or the user picks one, and a
     * null choice is what the listener receives on submit.
     */
    private var countryCode: SettingItem? = null

    interface InitSettingDialogListener {
        fun onSelected(countryCode: SettingItem?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SafetyOnlyDialogBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)

        setContents()
    }

    fun setSafetyInitSettingDialogListener(listener: InitSettingDialogListener): SafetyInitSettingDialog {
        this.listener = listener

        return this
    }

    fun setContents() {
        val dialog = this
        with(binding) {
            // A null initCountryCode never matches, so countryCode stays null and the button falls
            // back to the R.string.video_select text.
            countryCode = InitSetting.safetyDBCountries.find { it.d20code.toString() == initCountryCode }
            btnCountry.text = countryCode?.getName(context) ?: context.getString(R.string.video_select)

            dialogCountrySettingSubmit.setOnClickListener {
                // With no listener set, submit only closes the dialog.
                listener?.onSelected(countryCode)
                dialog.dismiss()
            }
            dialogCountrySettingCancel.setOnClickListener { dialog.dismiss() }

            var type: BottomSelectorDialog.BottomSelectorDialogType
            // Only SafetySupport.SEVEN selects the _7 list type; every other safety value uses the
            // general safety-cam DB list.
            if (deviceCapability.safety == InitSetting.SafetySupport.SEVEN) {
                type = BottomSelectorDialog.BottomSelectorDialogType.SETTING_SAFETY_CAM_DB_7
            } else {
                type = BottomSelectorDialog.BottomSelectorDialogType.SETTING_SAFETY_CAM_DB
            }
            btnCountry.setOnClickListener {
                // The selector starts on the current d20code as text, or on an empty string when
                // nothing is chosen; the GMT argument is ignored here.
                showBottomSelectorDialog(type, countryCode?.d20code?.toString() ?: "", context.getString(R.string.country_name)) { settingItem, gmt ->
                    if (null != settingItem) {
                        Log.d("devlog", "btnCountry setContents: $settingItem")
                        countryCode = settingItem
                        btnCountry.text = countryCode?.getName(context)
                    }
                }
            }
        }
    }

    private fun showBottomSelectorDialog(
        type: BottomSelectorDialog.BottomSelectorDialogType,
        initValue: String,
        title: String,
        onSelected: (SettingItem?, GMT?) -> Unit
    ) {
        BottomSelectorDialog()
            .setType(type)
            .setModel(BottomSelectorDialog.BottomSelectorDialogModelType.D20)
            .setTitle(title)
            .setContent(initValue)
            .setOnBottomSelectorListener(object : BottomSelectorDialog.OnBottomSelectorListener {
                // Cancelling the selector keeps the current choice.
                override fun onCancel() {}
                override fun onSelect(settingItem: SettingItem?, gmt: GMT?) {
                    onSelected.invoke(settingItem, gmt)
                }
            })
            .show(fragmentManager, "D21InitSettingDialog")
    }
}

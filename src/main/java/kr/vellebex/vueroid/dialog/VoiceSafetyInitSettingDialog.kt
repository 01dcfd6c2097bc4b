/*
 * Sets up a voice-pack language and a safety-camera database country in a dialog. The incoming
 * codes are matched against the `InitSetting` lists, and the matches, or a "select" placeholder,
 * are shown on two buttons. Each button opens a `BottomSelectorDialog`; its list type comes from
 * the device capability, and its model comes from `isD20`. A picked item replaces the stored value
 * and the button label. Submit passes both values, either of which may be null, to the listener,
 * so the listener must be set before submit or the result is dropped.
 */
package kr.vellebex.vueroid.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager

import kr.vellebex.data.model.InitSetting
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.D20DialogCountrySettingBinding

class VoiceSafetyInitSettingDialog(
    internal val context: Context,
    private val fragmentManager: FragmentManager,
    private val deviceCapability: InitSetting.DeviceCapability,
    private var initLanguageCode: String? = null,
    private var initCountryCode: String? = null,
    private val isD20: Boolean
) : BaseDialog(context) {
    /**
     * Assigned in `onCreate`, so calling `setContents` before the dialog is created throws.
     */
    private lateinit var binding: D20DialogCountrySettingBinding
    private var listener: InitSettingDialogListener? = null

    /**
     * Both stay null when no initial code matches or nothing has been picked yet.
     */
    internal var languageCode: InitSetting.SettingItem? = null
    internal var countryCode: InitSetting.SettingItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = D20DialogCountrySettingBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)

        setContents()
    }

    fun setD20InitSettingDialogListener(listener: InitSettingDialogListener): VoiceSafetyInitSettingDialog {
        this.listener = listener
        return this
    }

    fun setContents() {
        // Matching uses the string form of `d20code`. For example, an `initLanguageCode` of "3"
        // matches the item whose `d20code` prints as "3", and a null code matches nothing.
        languageCode =
            InitSetting.voiceCountries.firstOrNull { it.d20code.toString() == initLanguageCode }
        countryCode =
            InitSetting.safetyDBCountries.firstOrNull { it.d20code.toString() == initCountryCode }

        binding.btnVoicePack.setText(
            languageCode?.getName(context) ?: context.getString(R.string.video_select)
        )
        binding.btnCountry.setText(
            countryCode?.getName(context) ?: context.getString(R.string.video_select)
        )

        // Sends whatever is currently held, including nulls, then closes; Cancel closes without
        // calling the listener.
        binding.dialogCountrySettingSubmit.setOnClickListener {
            listener?.onSelected(languageCode, countryCode)
            dismiss()
        }
        binding.dialogCountrySettingCancel.setOnClickListener {
            dismiss()
        }

        binding.btnVoicePack.setOnClickListener {
            // Devices reporting TWO_LANG get the two-language list, and every other value gets the
            // standard voice-pack list.
            val bottomSelectorDialogType =
                if (deviceCapability.voicePack == InitSetting.VoicePackSupport.TWO_LANG) BottomSelectorDialog.BottomSelectorDialogType.SETTING_VOICE_PACK_2 else BottomSelectorDialog.BottomSelectorDialogType.SETTING_VOICE_PACK
            showBottomSelectorDialog(
                bottomSelectorDialogType,
                languageCode?.d20code?.toString() ?: "",
                context.getString(R.string.country_voice_pack_name)
            ) { selectedItem, gmt ->
                if (selectedItem != null) {
                    Log.d("qa_dev", "btnVoicePack setContents: " + selectedItem)
                    languageCode = selectedItem
                    binding.btnVoicePack.setText(selectedItem.getName(context))
                }
            }
        }

        binding.btnCountry.setOnClickListener {
            // Only FULL safety support gets the full database list; any other value gets the
            // SETTING_SAFETY_CAM_DB_7 list.
            val bottomSelectorDialogType =
                if (deviceCapability.safety == InitSetting.SafetySupport.FULL) BottomSelectorDialog.BottomSelectorDialogType.SETTING_SAFETY_CAM_DB else BottomSelectorDialog.BottomSelectorDialogType.SETTING_SAFETY_CAM_DB_7
            showBottomSelectorDialog(
                bottomSelectorDialogType,
                countryCode?.d20code?.toString() ?: "",
                context.getString(R.string.country_name)
            ) { selectedItem, gmt ->
                if (selectedItem != null) {
                    Log.d("qa_dev", "btnCountry setContents: " + selectedItem)
                    countryCode = selectedItem
                    binding.btnCountry.setText(countryCode?.getName(context))
                }
            }

        }

    }

    /**
     * Builds a fresh selector each time, preselected with `initValue`, which is an empty string
     * when nothing has been chosen yet. It is shown on the given `fragmentManager` under a fixed
     * tag. The model is D20 when `isD20` is set and D21 otherwise. Picks are forwarded to
     * `onSelected`.
     */
    private fun showBottomSelectorDialog(
        dialogType: BottomSelectorDialog.BottomSelectorDialogType,
        initValue: String,
        title: String,
        onSelected: (selectedItem: InitSetting.SettingItem?, gmt: InitSetting.GMT?) -> Unit
    ) {
        val type =
            if (isD20) BottomSelectorDialog.BottomSelectorDialogModelType.D20 else BottomSelectorDialog.BottomSelectorDialogModelType.D21
        BottomSelectorDialog().setType(
            dialogType
        ).setModel(type).setTitle(title)
            .setContent(initValue)
            .setOnBottomSelectorListener(object : BottomSelectorDialog.OnBottomSelectorListener {

                override fun onSelect(selectedItem: InitSetting.SettingItem?, gmt: InitSetting.GMT?) {
                    onSelected(selectedItem, gmt)
                }

                // Cancelling the selector leaves the stored values and button labels unchanged.
                override fun onCancel() {

                }
            }).show(fragmentManager, "D21InitSettingDialog")
    }

    /**
     * Gets the final pair on submit; either item is null when it was never matched or picked.
     */
    interface InitSettingDialogListener {
        fun onSelected(languageCode: InitSetting.SettingItem?, countryCode: InitSetting.SettingItem?)
    }
}

/*
 * Shows a dialog for choosing the voice pack language during initial device setup and hands the
 * choice back through a listener. onCreate inflates the layout and then calls setContents.
 * setContents turns the initial code string into a SettingItem and wires three buttons. The voice
 * pack button opens a BottomSelectorDialog whose picks update languageCode and the button label.
 * Submit sends languageCode to the listener and dismisses the dialog, while cancel only dismisses
 * it.
 */
package kr.vellebex.vueroid.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import kr.vellebex.data.model.InitSetting.DeviceCapability
import kr.vellebex.data.model.InitSetting.GMT
import kr.vellebex.data.model.InitSetting.SettingItem
import kr.vellebex.data.model.InitSetting.VoicePackSupport
import kr.vellebex.data.model.InitSetting.voiceCountries
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.DialogVoicepackSettingBinding
import kr.vellebex.vueroid.dialog.BottomSelectorDialog.BottomSelectorDialogModelType.D20
import kr.vellebex.vueroid.dialog.BottomSelectorDialog.BottomSelectorDialogModelType.D21
import kr.vellebex.vueroid.dialog.BottomSelectorDialog.BottomSelectorDialogType
import kr.vellebex.vueroid.dialog.BottomSelectorDialog.OnBottomSelectorListener

/**
 * initLanguageCode is compared with the string form of each item's d20code, and isD20 chooses the
 * selector model passed to BottomSelectorDialog.
 */
class VoicepackInitSettingDialog (
    internal val context: Context,
    private val deviceCapability: DeviceCapability,
    private val fragmentManager: FragmentManager,
    private var initLanguageCode : String? = null,
    private val isD20 : Boolean
) : BaseDialog(context) {
    fun interface VoicepackInitSettingDialogListener {
        fun onSelected(languageCode: SettingItem?)
    }

    private lateinit var binding: DialogVoicepackSettingBinding

    /**
     * Holds the current choice. It stays null until the initial code matches an item or the user
     * picks one, and a null value is still passed to the listener on submit.
     */
    internal var languageCode: SettingItem? = null
    private var listener: VoicepackInitSettingDialogListener? = null

    /**
     * Returns this so it can be chained. If no listener is set, submit just dismisses the dialog.
     */
    fun setVoicepackInitSettingDialogListener(listener: VoicepackInitSettingDialogListener): VoicepackInitSettingDialog {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutInflater = LayoutInflater.from(context)
        binding = DialogVoicepackSettingBinding.inflate(layoutInflater, null, false)

        setContentView(binding.root)
        // setContents uses binding, so it must run after the layout is inflated above.
        setContents()
    }

    fun setContents() {
        // For example, an initLanguageCode of "3" selects the item whose d20code.toString() is
        // "3". A null or unmatched code leaves languageCode null, and the label then shows the
        // video_select string.
        languageCode = voiceCountries.firstOrNull { it.d20code.toString() == initLanguageCode }
        binding.btnVoicePack.text = languageCode?.getName(context) ?: context.getString(R.string.video_select)

        binding.dialogCountrySettingSubmit.setOnClickListener {
            listener?.onSelected(languageCode)
            dismiss()
        }

        binding.dialogCountrySettingCancel.setOnClickListener { dismiss() }

        // Devices reporting TWO_LANG voice pack support get the SETTING_VOICE_PACK_2 selector
        // type.
        val type = if (deviceCapability.voicePack == VoicePackSupport.TWO_LANG) BottomSelectorDialogType.SETTING_VOICE_PACK_2 else BottomSelectorDialogType.SETTING_VOICE_PACK
        binding.btnVoicePack.setOnClickListener {
            // If languageCode is null, the safe call yields null and toString() turns it into the
            // text "null" as the selector's initial content.
            showBottomSelectorDialog(type, languageCode?.d20code.toString(), context.getString(R.string.country_voice_pack_name)) { languageItem, _ ->
                languageItem?.let {
                    Log.d("VoicepackSetting", "btnVoicePack setContents: $it")
                    languageCode = it
                    binding.btnVoicePack.text = it.getName(context)
                }
            }

        }
    }

    /**
     * The selector's onCancel does nothing, so cancelling leaves languageCode unchanged. Only
     * languageItem reaches the callback used above, and timeItem is discarded there.
     */
    private fun showBottomSelectorDialog(type: BottomSelectorDialogType, initValue: String, title: String, onSelected: (SettingItem?, GMT?) -> Unit) {
        val typeModel = if (isD20) D20 else D21
        BottomSelectorDialog().setType(type).setModel(typeModel).setTitle(title).setContent(initValue).setOnBottomSelectorListener(object : OnBottomSelectorListener {
            override fun onSelect(languageItem: SettingItem?, timeItem: GMT?) {
                onSelected(languageItem, timeItem)
            }

            override fun onCancel() {}
        }).show(fragmentManager, "D21InitSettingDialog")
    }
}

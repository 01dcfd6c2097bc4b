/*
 * Lets the user pick a voice-pack language, a safety-camera country and a GMT offset, starting
 * from string codes given to the constructor. `setContents` turns those codes into list entries
 * and labels three buttons. Each button opens a `BottomSelectorDialog` whose choice replaces the
 * held value and its label. Submit reports the three current values to the listener and then
 * dismisses; cancel dismisses without reporting. The listener must be set with
 * `setD21InitSettingDialogListener` before submit to be notified.
 */
package kr.vellebex.vueroid.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater

import androidx.fragment.app.FragmentManager

import kr.vellebex.data.model.InitSetting
import kr.vellebex.data.model.InitSetting.GMT
import kr.vellebex.data.model.InitSetting.SafetySupport
import kr.vellebex.data.model.InitSetting.SettingItem
import kr.vellebex.data.model.InitSetting.VoicePackSupport
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.DialogCountrySettingBinding
import kr.vellebex.vueroid.dialog.BottomSelectorDialog.BottomSelectorDialogModelType
import kr.vellebex.vueroid.dialog.BottomSelectorDialog.BottomSelectorDialogType
import kr.vellebex.vueroid.dialog.BottomSelectorDialog.OnBottomSelectorListener

class D21InitSettingDialog constructor(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val deviceCapability: InitSetting.DeviceCapability,
    private var initLanguageCode: String?,
    private var initCountryCode: String?,
    private var initGMT: String?,
    private val isD20: Boolean
    ) : BaseDialog(context) {
    /**
     * Assigned in `onCreate`, so `setContents` must not run before the dialog is created.
     */
    private lateinit var binding: DialogCountrySettingBinding

    /**
     * These hold the current selections. Each stays null when its initial code matched no entry
     * and the user has picked nothing.
     */
    var languageCode: SettingItem? = null
    var countryCode: SettingItem? = null
    var gmt: GMT? = null

    interface D21InitSettingDialogListener {
        fun onSelected(
            languageCode: SettingItem?,
            countryCode: SettingItem?,
            gmtCode: GMT?
        )
    }
    private var listener: D21InitSettingDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = LayoutInflater.from(context)
        binding = DialogCountrySettingBinding.inflate(inflater, null, false)
        setContentView(binding.root)

        setContents()
    }

    fun setD21InitSettingDialogListener(listener: D21InitSettingDialogListener): D21InitSettingDialog {
        this.listener = listener
        return this
    }

    fun setContents() {
        binding.apply {
            // Compares each entry's `d21code` as a string with the given code, so a code of 3
            // matches "3". A null initial code matches nothing.
            languageCode = InitSetting.voiceCountries.find { item ->
                item.d21code.toString() == initLanguageCode
            }
            countryCode = InitSetting.safetyDBCountries.find { item ->
                item.d21code.toString() == initCountryCode
            }
            // GMT entries match on their `time` string directly, without any conversion.
            gmt = GMT.values().find { item ->
                item.time == initGMT
            }
            // When no entry was resolved, the button shows the generic "select" label instead.
            btnVoicePack.text = languageCode?.getName(context) ?: context.getString(R.string.video_select)
            btnCountry.text = countryCode?.getName(context) ?: context.getString(R.string.video_select)
            btnGmt.text = GMT.convert(context, gmt?.time) ?: context.getString(R.string.video_select)

            dialogCountrySettingSubmit.setOnClickListener {
                // Values are reported as they stand, including nulls for anything still
                // unresolved.
                listener?.onSelected(languageCode, countryCode, gmt)
                dismiss()
            }

            dialogCountrySettingCancel.setOnClickListener {
                dismiss()
            }

            btnVoicePack.setOnClickListener {
                // Only `TWO_LANG` support opens the two-language list; every other capability
                // opens the standard voice-pack list.
                val type = if (deviceCapability.voicePack == VoicePackSupport.TWO_LANG) {
                    BottomSelectorDialogType.SETTING_VOICE_PACK_2
                } else {
                    BottomSelectorDialogType.SETTING_VOICE_PACK
                }
                showBottomSelectorDialog(type, languageCode?.d21code.toString(), context.getString(R.string.country_voice_pack_name)) { item, gmt ->
                    item?.run {
                        Log.d("devlog", "btnVoicePack setContents: $item")
                        languageCode = item
                        btnVoicePack.text = item.getName(context)
                    }
                }
            }

            btnCountry.setOnClickListener {
                // `FULL` safety support opens the full country list; any other value opens the
                // `SETTING_SAFETY_CAM_DB_7` list.
                val type = if (deviceCapability.safety == SafetySupport.FULL) {
                    BottomSelectorDialogType.SETTING_SAFETY_CAM_DB
                } else {
                    BottomSelectorDialogType.SETTING_SAFETY_CAM_DB_7
                }
                showBottomSelectorDialog(type, countryCode?.d21code?.toString() ?: "", context.getString(R.string.country_name)) { item, gmt ->
                    item?.run {
                        Log.d("devlog", "btnCountry setContents: $item")
                        countryCode = item
                        btnCountry.text = countryCode?.getName(context)
                    }
                }
            }

            btnGmt.setOnClickListener {
                // Only the `gmt` argument is used here. It shadows the property, so the assignment
                // below needs the `this@D21InitSettingDialog` qualifier.
                showBottomSelectorDialog(BottomSelectorDialogType.SETTING_GMT, gmt?.time ?: "", context.getString(R.string.country_GMT_name)) { item, gmt ->
                    gmt?.run {
                        Log.d("devlog", "btnGmt setContents: $gmt")
                        this@D21InitSettingDialog.gmt = gmt
                        btnGmt.text = GMT.convert(context, gmt.time)
                    }
                }
            }
        }
    }

    /**
     * The selector uses the D20 or D21 model depending on `isD20`, and its `onCancel` does
     * nothing, so cancelling keeps the current values. Every selector is shown through the same
     * fragment manager with one fixed tag.
     */
    private fun showBottomSelectorDialog(type: BottomSelectorDialogType, initValue: String, title: String, onSelected: (item: SettingItem?, gmt: GMT?) -> Unit) {
        val modelType = if (isD20) {
            BottomSelectorDialogModelType.D20
        } else {
            BottomSelectorDialogModelType.D21
        }
        BottomSelectorDialog()
            .setType(type)
            .setModel(modelType)
            .setTitle(title)
            .setContent(initValue)
            .setOnBottomSelectorListener(object : OnBottomSelectorListener {
                override fun onSelect(
                    item: SettingItem?,
                    gmt: GMT?,
                ) {
                    onSelected(item, gmt)
                }

                override fun onCancel() {
                }
            }).show(fragmentManager, "D21InitSettingDialog")
    }
}

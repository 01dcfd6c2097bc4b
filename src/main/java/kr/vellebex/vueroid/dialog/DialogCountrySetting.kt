/*
 * Shows the voice pack, country and GMT settings as button labels and closes with a result the
 * caller reads after dismissal. onCreate inflates the data-bound layout and binds itself as the
 * layout's dialog variable, so clicks route to onClick. It then fills the labels through
 * setContents. Submit sets isSubmit, while cancel and back set the cancel flag. Each setting
 * button records a type code and clears the cancel flag before dismissing.
 */
package kr.vellebex.vueroid.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.databinding.DataBindingUtil

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.DialogCountrySettingBinding
import kr.vellebex.vueroid.models.InitSetting

/**
 * voice pack, 국가, GMT설정을 하는 다이얼로그
 */
class DialogCountrySetting(
    val mCtx: Context,
    private val languageCode: String,
    private val countryCode: String,
    val GMTCode: String,
) : BaseDialog(mCtx) {

    var isSubmit = false
    private var binding: DialogCountrySettingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(mCtx),
            R.layout.dialog_country_setting,
            null,
            false
        )
        setContentView(binding!!.root)
        binding?.dialog = this
        setContents(languageCode, countryCode, GMTCode)
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_country_setting_submit -> {
                isSubmit = true
                dismiss()
            }
            R.id.dialog_country_setting_cancel -> {
                setCancel(true)
                dismiss()
            }
            R.id.btn_voice_pack -> {
                // The three setting buttons differ only in the code passed to setType, so a new
                // setting button needs its own distinct code here.
                setType(2201)
                setCancel(false)
                dismiss()
            }
            R.id.btn_country -> {
                setType(2202)
                setCancel(false)
                dismiss()
            }
            R.id.btn_gmt -> {
                setType(2203)
                setCancel(false)
                dismiss()
            }
        }
    }

    fun setContents(voicePack: String, country: String, gmt: String) {
        // Requires onCreate to have run first, because binding is only assigned there. The raw
        // codes are turned into display text through InitSetting.
        binding!!.run {
            btnVoicePack.text = InitSetting.voicePeckConvert(mCtx, voicePack!!)
            btnCountry.text = InitSetting.countryConvert(mCtx, country!!)
            btnGmt.text = InitSetting.gmtConvert(mCtx, gmt!!)
        }
    }

    override fun onBackPressed() {
        setCancel(true)
        dismiss()
    }

    /**
     * Every touch event reaching the dialog is reported as unhandled.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}

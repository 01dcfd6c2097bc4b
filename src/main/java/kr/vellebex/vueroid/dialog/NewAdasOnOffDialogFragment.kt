/*
 * Shows a dialog for editing ADAS settings held in an ADASTriggerVersion3 record and hands the
 * edited values to a CallBackFncListener as a map of strings. The caller must call setContents
 * (and normally setCallBack) before the view is created, because onCreateView dismisses the dialog
 * when no record is present. On creation, initAdasSetting copies the record's index fields into
 * the counters and fills switches and labels, setAdasAllOnOffUI paints the enabled or disabled
 * look, and initLayout attaches the listeners. The counters are shared by the tap handlers, the
 * master switch handler and the agree handler. Each counter is both an index into a string array
 * and the value sent back. The master switch gates every child switch and every tap-to-cycle row.
 */
package kr.vellebex.vueroid.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import kr.vellebex.data.model.ADASTriggerVersion3
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.vueroid.NefuApplication
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.databinding.NewDialogAdasOnoffFragmentBinding

/**
 * The string arrays below are loaded in field initializers, so they come from mCtx's resources at
 * construction time, not from the hosting activity; by default that is the application instance.
 */
class NewAdasOnOffDialogFragment (val mCtx : Context = NefuApplication.INSTANCE) : DialogFragment() {

    private lateinit var binding: NewDialogAdasOnoffFragmentBinding
    private var oThis: NewAdasOnOffDialogFragment? = null
    var callBackFncListener: CallBackFncListener? = null
    private var _ADASTriggerVersion3: ADASTriggerVersion3? = null
    private var pref: E777SharedPreferences? = null

    /**
     * Current selection per setting: the index used to look up the label and the exact number
     * placed in the result map under the matching key.
     */
    private var carTypeCount = 0
    private var ldwsSpeedCount = 0
    private var ldwsSensitivityCount = 0
    private var fcwsSensitivityCount = 0
    private var rcwsSensitivityCount = 0

    /**
     * ldwsSpeed is the only var array because setContents may replace the km/h labels with the mph
     * ones.
     */
    private val carType: Array<String> = mCtx.resources.getStringArray(R.array.adas_car_type_value);
    private var ldwsSpeed: Array<String> = mCtx.resources.getStringArray(R.array.adas_speed_km_h_value);
    /**
     * The three sensitivity arrays are loaded separately from the same resource, so they hold the
     * same labels.
     */
    private val ldwsSensitivity: Array<String> = mCtx.resources.getStringArray(R.array.adas_sensitivity_value);
    private val fcwsSensitivity: Array<String> = mCtx.resources.getStringArray(R.array.adas_sensitivity_value);
    private val rcwsSensitivity: Array<String> = mCtx.resources.getStringArray(R.array.adas_sensitivity_value);

    /**
     * Returns the constants in declaration order, so a list index equals the enum ordinal.
     */
    private fun getSpeedTypeItems(): List<SpeedType> {
        return SpeedType.values().toList()
    }

    fun setCallBack(callBack: CallBackFncListener) {
        callBackFncListener = callBack
    }

    /**
     * Must run before the view is created, because initAdasSetting and the tap handlers read
     * ldwsSpeed and the record stored here.
     */
    fun setContents(cont : ADASTriggerVersion3 ) {
        this._ADASTriggerVersion3 = cont
        // 속도 단위
        val speedTypeItems = getSpeedTypeItems()
        // speedtype is used as a list index, not compared with the type strings: 0 keeps the km/h
        // labels and 1 switches to mph; a null speedtype throws at the !! and any other value is
        // outside the two-element list.
        if (speedTypeItems[_ADASTriggerVersion3?.speedtype!!] == SpeedType.MPH)
            this.ldwsSpeed = mCtx.resources.getStringArray(R.array.adas_speed_mph_value);
    }

    fun setPrefHere(_pref: E777SharedPreferences) {
        pref = _pref
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        oThis = this
    }

    /**
     * The transparent window background lets only the layout's own card show, centered on screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.CENTER)
        setCancelable(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Restored by the fragment manager (rotation, process restore) without its contents and
        // callback, the dialog closes.
        if (_ADASTriggerVersion3 == null) {
            dismiss()
            return null
        }

        binding = NewDialogAdasOnoffFragmentBinding.inflate(inflater, container, false)
        // onCreateView runs after onCreateDialog, so this overrides the setCancelable(true) there;
        // back press and outside taps no longer close the dialog, and tvClose is the only dismiss
        // path here.
        isCancelable = false

        // Order matters: switch states and the master switch are set before initLayout attaches
        // listeners, so filling the view does not fire setAdasAllOnOffSetting and overwrite the
        // record's values with defaults.
        initAdasSetting(binding)
        setAdasAllOnOffUI(binding, checkOnOff())
        initLayout(binding)

        return binding!!.root
    }

    /**
     * The master switch starts on unless all eight on-flags are 0; for example, ldws_on = 1 with
     * every other flag 0 gives true. A null field does not equal 0, so it also gives true.
     */
    private fun checkOnOff() : Boolean {
        if (_ADASTriggerVersion3 == null) return true
        if (_ADASTriggerVersion3?.ongps_on == 0 &&
            _ADASTriggerVersion3?.ongps_mobile_on == 0 &&
            _ADASTriggerVersion3?.ldws_on == 0 &&
            _ADASTriggerVersion3?.fcws_on == 0 &&
            _ADASTriggerVersion3?.fvsa_on == 0 &&
            _ADASTriggerVersion3?.rcws_on == 0 &&
            _ADASTriggerVersion3?.pcws_on == 0 &&
            _ADASTriggerVersion3?.rpws_on == 0
        ) return false
        else return true
    }

    private fun initLayout(binding: NewDialogAdasOnoffFragmentBinding) {
        val fragment = this
        binding.apply {
            // Toggling the master switch resets every counter, label and child switch through
            // setAdasAllOnOffSetting, so taps made before the toggle are discarded.
            swAdasOnOff.setOnCheckedChangeListener { buttonView, isChecked ->
                setAdasAllOnOffSetting(binding, isChecked)
            }

            // Taps are ignored while the master switch is off; otherwise car type cycles 0 → 1 → 2
            // → 0, for example starting at 2, one tap sends cartype 0.
            rlCarTypeSetting.setOnClickListener {
                if (swAdasOnOff.isChecked) {
                    when (carTypeCount) {
                        0 -> {
                            carTypeCount = 1
                        }
                        1 -> {
                            carTypeCount = 2
                        }
                        2 -> {
                            carTypeCount = 0
                        }
                        else -> {
                            carTypeCount = carTypeCount + 1
                        }
                    }
                    txtCarType.text = carType[carTypeCount]
                }
            }

            // LDWS speed cycles 0 → 1 → 2 → 3 → 4 → 0; index 0 gets the gunmetal tint and every
            // other index colorPrimary, the same rule setAdasAllOnOffUI applies when the dialog
            // opens.
            rlLdwsSetting.setOnClickListener {
                if (swAdasOnOff.isChecked) {
                    when (ldwsSpeedCount) {
                        0 -> {
                            ldwsSpeedCount = 1
                            rlLdwsSetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorPrimary, null))
                        }
                        1 -> {
                            ldwsSpeedCount = 2
                            rlLdwsSetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorPrimary, null))
                        }
                        2 -> {
                            ldwsSpeedCount = 3
                            rlLdwsSetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorPrimary, null))
                        }
                        3 -> {
                            ldwsSpeedCount = 4
                            rlLdwsSetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorPrimary, null))
                        }
                        4 -> {
                            ldwsSpeedCount = 0
                            rlLdwsSetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.gunmetal, null))
                        }
                        else -> {
                            ldwsSpeedCount = ldwsSpeedCount + 1
                            rlLdwsSetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorPrimary, null))
                        }
                    }
                    txtLdws.text = ldwsSpeed[ldwsSpeedCount]
                }
            }

            // Sensitivity rows use the same three-step cycle as car type, 0 → 1 → 2 → 0, and only
            // respond while the master switch is on.
            rlLdwsSensitivitySetting.setOnClickListener {
                if (swAdasOnOff.isChecked) {
                    when (ldwsSensitivityCount) {
                        0 -> {
                            ldwsSensitivityCount = 1
                        }
                        1 -> {
                            ldwsSensitivityCount = 2
                        }
                        2 -> {
                            ldwsSensitivityCount = 0
                        }
                        else -> {
                            ldwsSensitivityCount = ldwsSensitivityCount + 1
                        }
                    }
                    txtLdwsSensitivity.text = ldwsSensitivity[ldwsSensitivityCount]
                }
            }

            // Same three-step cycle, for the FCWS sensitivity label and counter.
            rlFcwsSensitivitySetting.setOnClickListener {
                if (swAdasOnOff.isChecked) {
                    when (fcwsSensitivityCount) {
                        0 -> {
                            fcwsSensitivityCount = 1
                        }
                        1 -> {
                            fcwsSensitivityCount = 2
                        }
                        2 -> {
                            fcwsSensitivityCount = 0
                        }
                        else -> {
                            fcwsSensitivityCount = fcwsSensitivityCount + 1
                        }
                    }
                    txtFcwsSensitivity.text = fcwsSensitivity[fcwsSensitivityCount]
                }
            }

            // Same three-step cycle, for the RCWS sensitivity label and counter.
            rlRcwsSensitivitySetting.setOnClickListener {
                if (swAdasOnOff.isChecked) {
                    when (rcwsSensitivityCount) {
                        0 -> {
                            rcwsSensitivityCount = 1
                        }
                        1 -> {
                            rcwsSensitivityCount = 2
                        }
                        2 -> {
                            rcwsSensitivityCount = 0
                        }
                        else -> {
                            rcwsSensitivityCount = rcwsSensitivityCount + 1
                        }
                    }
                    txtRcwsSensitivity.text = rcwsSensitivity[rcwsSensitivityCount]
                }
            }

            // Safety cannot be turned on while the master switch is off. Turning it off also
            // clears the mobile camera zone switch, which depends on it.
            swAdasSafety.setOnCheckedChangeListener  { buttonView, isChecked ->
                if (!swAdasOnOff.isChecked) {
                    // Setting the switch here fires this listener again with false, which takes
                    // the same branch and changes nothing, so the recursion stops after one step.
                    swAdasSafety.isChecked = false
                } else {
                    if (!isChecked) {
                        swAdasMobileCameraZone.isChecked = isChecked
                    }
                }
            }

            // The mobile camera zone switch stays on only while both the master and safety
            // switches are on; any other attempt is reverted at once.
            swAdasMobileCameraZone.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!swAdasOnOff.isChecked || !swAdasSafety.isChecked)
                    swAdasMobileCameraZone.isChecked = false
            }

            // The remaining feature switches follow the same rule: while the master switch is off,
            // turning one on is undone immediately. The nested call with false ends the recursion.
            swLdws.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!swAdasOnOff.isChecked) {
                    swLdws.isChecked = false
                }
            }

            swFcws.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!swAdasOnOff.isChecked) {
                    swFcws.isChecked = false
                }
            }

            swFvsa.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!swAdasOnOff.isChecked) {
                    swFvsa.isChecked = false
                }
            }

            swRcws.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!swAdasOnOff.isChecked) {
                    swRcws.isChecked = false
                }
            }

            swFrontPcws.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!swAdasOnOff.isChecked) {
                    swFrontPcws.isChecked = false
                }
            }

            swRearPcws.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!swAdasOnOff.isChecked) {
                    swRearPcws.isChecked = false
                }
            }

            // Builds the result from the current view state, not from the record: switches become
            // "1" or "0" and counters their current index, for example car type at index 2 gives
            // "cartype" → "2". The dialog stays open after sending.
            tvAgree.setOnClickListener {
                var conMap: HashMap<String, String> = HashMap<String, String>()
                // String concatenation turns a null version into the text "null".
                conMap.putAll(mapOf("version" to "" + _ADASTriggerVersion3?.version))
                conMap.putAll(mapOf("all-adas-setting" to "" + (if (swAdasOnOff.isChecked) 1 else 0)))
                conMap.putAll(mapOf("cartype" to "" + carTypeCount))
                conMap.putAll(mapOf("ldws-on" to "" + (if (swLdws.isChecked) 1 else 0)))
                conMap.putAll(mapOf("ldws-speed" to "" + ldwsSpeedCount))
                conMap.putAll(mapOf("ldws-sense-both" to "" + ldwsSensitivityCount))
                conMap.putAll(mapOf("fvsa-on" to "" + (if (swFvsa.isChecked) 1 else 0)))
                conMap.putAll(mapOf("fcws-on" to "" + (if (swFcws.isChecked) 1 else 0)))
                conMap.putAll(mapOf("fcws-sense" to "" + fcwsSensitivityCount))
                conMap.putAll(mapOf("rcws-on" to "" + (if (swRcws.isChecked) 1 else 0)))
                conMap.putAll(mapOf("rcws-sense" to "" + rcwsSensitivityCount))
                conMap.putAll(mapOf("pcws-on" to "" + (if (swFrontPcws.isChecked) 1 else 0)))
                conMap.putAll(mapOf("rpws-on" to "" + (if (swRearPcws.isChecked) 1 else 0)))
                conMap.putAll(mapOf("ongps-on" to "" + (if (swAdasSafety.isChecked) 1 else 0)))
                conMap.putAll(mapOf("ongps-mobile-on" to "" + (if (swAdasMobileCameraZone.isChecked) 1 else 0)))

                // With no callback set, the tap does nothing.
                callBackFncListener?.onSuccess(conMap)
            }

            // Reports cancellation with an empty message, then closes the dialog.
            tvClose.setOnClickListener {
                callBackFncListener?.onError("")
                fragment.dismiss()
            }
        }
    }

    /**
     * Each !! throws if the record leaves that field null, and each value must be a valid index
     * into its label array.
     */
    private fun initAdasSetting(binding: NewDialogAdasOnoffFragmentBinding) {
        carTypeCount = _ADASTriggerVersion3?.cartype!!
        ldwsSpeedCount = _ADASTriggerVersion3?.ldws_speed!!
        ldwsSensitivityCount = _ADASTriggerVersion3?.ldws_sense_both!!
        fcwsSensitivityCount = _ADASTriggerVersion3?.fcws_sense!!
        rcwsSensitivityCount = _ADASTriggerVersion3?.rcws_sense!!

        binding.apply {
            // The switch is checked for any value other than 0, including a null field, matching
            // how checkOnOff treats the flags.
            swAdasSafety.setChecked( !(_ADASTriggerVersion3?.ongps_on == 0))
            swAdasMobileCameraZone.setChecked( !(_ADASTriggerVersion3?.ongps_mobile_on == 0))

            txtCarType.text = carType[carTypeCount]

            swLdws.setChecked( !(_ADASTriggerVersion3?.ldws_on == 0))
            txtLdws.text = ldwsSpeed[ldwsSpeedCount]
            txtLdwsSensitivity.text = ldwsSensitivity[ldwsSensitivityCount]

            swFcws.setChecked( !(_ADASTriggerVersion3?.fcws_on == 0))
            txtFcwsSensitivity.text = fcwsSensitivity[fcwsSensitivityCount]

            swFvsa.setChecked( !(_ADASTriggerVersion3?.fvsa_on == 0))

            swRcws.setChecked( !(_ADASTriggerVersion3?.rcws_on == 0))
            txtRcwsSensitivity.text = rcwsSensitivity[rcwsSensitivityCount]

            swFrontPcws.setChecked( !(_ADASTriggerVersion3?.pcws_on == 0))
            swRearPcws.setChecked( !(_ADASTriggerVersion3?.rpws_on == 0))
        }
    }

    /**
     * Changes only visuals and the master switch state; counters and child switches are left as
     * they are.
     */
    private fun setAdasAllOnOffUI(binding: NewDialogAdasOnoffFragmentBinding, isChecked: Boolean) {
        binding.apply {
            swAdasOnOff.isChecked = isChecked
            if (isChecked) {
                cvMain.setCardBackgroundColor(resources.getColor(R.color.white_two, null))
                txtAdasOnOff.text = resources.getText(R.string.setting_detail_on_value)
                adasOnOffBg.background = ColorDrawable(Color.parseColor("#95baf7"))
                rlCarTypeSetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorPrimary, null))
                // Uses the record's ldws_speed, not ldwsSpeedCount. When called from
                // setAdasAllOnOffSetting with true, the counter has just been reset to that same
                // value, so the tint and the label agree.
                when (_ADASTriggerVersion3?.ldws_speed) {
                    0 -> {
                        rlLdwsSetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.gunmetal, null))
                    }
                    else -> {
                        rlLdwsSetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorPrimary, null))
                    }
                }
                rlLdwsSensitivitySetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorPrimary, null))
                rlFcwsSensitivitySetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorPrimary, null))
                rlRcwsSensitivitySetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorPrimary, null))

            } else {
                cvMain.setCardBackgroundColor(resources.getColor(R.color.greyish, null))
                txtAdasOnOff.text = resources.getText(R.string.setting_detail_off_value)
                adasOnOffBg.background = ColorDrawable(resources.getColor(R.color.gunmetal, null))
                rlCarTypeSetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.gunmetal, null))
                rlLdwsSetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.gunmetal, null))
                rlLdwsSensitivitySetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.gunmetal, null))
                rlFcwsSensitivitySetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.gunmetal, null))
                rlRcwsSensitivitySetting.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.gunmetal, null))
            }
        }
    }

    /**
     * On restores the record's own values; off loads the record's default_* values. For example,
     * with cartype 2 and default_cartype 0, turning the master off shows carType[0] and sends
     * "cartype" → "0".
     */
    private fun setAdasAllOnOffSetting(binding: NewDialogAdasOnoffFragmentBinding, isChecked: Boolean) {
        binding.apply {
            if (isChecked) {
                txtCarType.text = carType[_ADASTriggerVersion3?.cartype!!]
                txtLdws.text = ldwsSpeed[_ADASTriggerVersion3?.ldws_speed!!]
                txtLdwsSensitivity.text = ldwsSensitivity[_ADASTriggerVersion3?.ldws_sense_both!!]
                txtFcwsSensitivity.text = fcwsSensitivity[_ADASTriggerVersion3?.fcws_sense!!]
                txtRcwsSensitivity.text = rcwsSensitivity[_ADASTriggerVersion3?.rcws_sense!!]

                carTypeCount = _ADASTriggerVersion3?.cartype!!
                ldwsSpeedCount = _ADASTriggerVersion3?.ldws_speed!!
                ldwsSensitivityCount = _ADASTriggerVersion3?.ldws_sense_both!!
                fcwsSensitivityCount = _ADASTriggerVersion3?.fcws_sense!!
                rcwsSensitivityCount = _ADASTriggerVersion3?.rcws_sense!!
            } else {
                txtCarType.text = carType[_ADASTriggerVersion3?.default_cartype!!]
                txtLdws.text = ldwsSpeed[_ADASTriggerVersion3?.default_ldws_speed!!]
                txtLdwsSensitivity.text = ldwsSensitivity[_ADASTriggerVersion3?.default_ldws_sense_both!!]
                txtFcwsSensitivity.text = fcwsSensitivity[_ADASTriggerVersion3?.default_fcws_sense!!]
                txtRcwsSensitivity.text = rcwsSensitivity[_ADASTriggerVersion3?.default_rcws_sense!!]

                carTypeCount = _ADASTriggerVersion3?.default_cartype!!
                ldwsSpeedCount = _ADASTriggerVersion3?.default_ldws_speed!!
                ldwsSensitivityCount = _ADASTriggerVersion3?.default_ldws_sense_both!!
                fcwsSensitivityCount = _ADASTriggerVersion3?.default_fcws_sense!!
                rcwsSensitivityCount = _ADASTriggerVersion3?.default_rcws_sense!!
            }

            // Runs after the master switch has already changed, so when turning on, the child
            // listeners see it checked and accept the new state; when turning off, every child is
            // cleared.
            swAdasSafety.isChecked = isChecked
            swAdasMobileCameraZone.isChecked = isChecked
            swLdws.isChecked = isChecked
            swFcws.isChecked = isChecked
            swFvsa.isChecked = isChecked
            swRcws.isChecked = isChecked
            swFrontPcws.isChecked = isChecked
            swRearPcws.isChecked = isChecked

            // Runs last, so the colors reflect the final master state after labels and switches
            // are updated.
            setAdasAllOnOffUI(binding, isChecked)
        }
    }

    /**
     * The order of the constants is the mapping that setContents relies on: a speedtype of 0 is
     * KMH and 1 is MPH.
     */
    enum class SpeedType(val type: String) {
        KMH("0"),
        MPH("1"),
    }
}

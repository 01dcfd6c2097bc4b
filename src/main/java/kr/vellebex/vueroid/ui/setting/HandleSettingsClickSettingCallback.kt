/*
 * Callback for the date-time bottom dialog that handles both a pick and a cancel. When a value is
 * picked, it turns the values into a "date time" string and sends it as the new value of the held
 * Setting. After that, or on an error, it closes the dialog.
 */
package kr.vellebex.vueroid.ui.setting

import kr.vellebex.data.model.Setting
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.dialog.BaseDateTime_BottomDialogFragment

class HandleSettingsClickSettingCallback(
    private val onEvent: (SettingEvent) -> Unit,
    private val setting: Setting,
    private val baseDialogFragment: BaseDateTime_BottomDialogFragment
) : CallBackFncListener {

    /**
     * param must be an ArrayList with at least six entries, and entries one to five must be
     * Numbers; otherwise the cast or the index throws before any event is sent.
     */
    override fun onSuccess(param: Any?) {
        // param holds year, zero-based month, day, hour, minute and second
        val date: ArrayList<Any> = param as ArrayList<Any>
        // The month is shifted up by one before formatting, so a month entry of 0 reaches
        // Utils.getZero as 1. The year is inserted unchanged, and each other part goes through
        // Utils.getZero.
        val s: String =
            "${date[0]}-${Utils.getZero((date[1] as Number).toInt() + 1)}-${Utils.getZero((date[2] as Number).toInt())} ${
                Utils.getZero(
                    (date[3] as Number).toInt()
                )
            }:${Utils.getZero((date[4] as Number).toInt())}:${Utils.getZero((date[5] as Number).toInt())}"
        onEvent.invoke(
            SettingEvent.SetSetting(setting, s)
        )
        // The dialog is closed only after the SetSetting event has been sent.
        baseDialogFragment.dismiss()
    }

    /**
     * On error no event is sent; the dialog is only closed.
     */
    override fun onError(param: Any?) {
        baseDialogFragment.dismiss()
    }

    /**
     * The goHome overload does nothing here.
     */
    override fun onSuccess(param: Any?, goHome: Boolean) = Unit

}

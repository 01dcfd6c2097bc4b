/*
 * Handles the reply to a configuration write: on success it either leaves settings and turns Wi-Fi
 * off when flag is true, or reloads the configuration, and it closes the info dialog on success
 * and on error.
 */
package kr.vellebex.vueroid.ui

import androidx.navigation.fragment.findNavController
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.dialog.InfoMsg_DialogFragment

class SetConfigurationListener(
    private val flag: Boolean,
    private val fragment: SettingFragment2,
    private val baseDialogFragment: InfoMsg_DialogFragment
) :
    CallBackFncListener {
    override fun onSuccess(param: Any) {
        fragment.apply {
            if (flag) {
                findNavController().navigateUp()
                wifiManager!!.isWifiEnabled = false
            } else {
                getConfiguration()
            }

            baseDialogFragment.dismiss()
        }
    }

    /**
     * The goHome variant does nothing; only the one-argument success is handled.
     */
    override fun onSuccess(param: Any, goHome: Boolean) {

    }

    override fun onError(param: Any) {
        baseDialogFragment.dismiss()
    }
}

/*
 * Callback run after a configuration change that either hands drive time-lapse changes to an SD
 * card format or shows the progress dialog for five seconds and then leaves the settings screen.
 * It reads the fragment's preferences, dialog and navigation through apply, so pref must be set
 * before it runs.
 */
package kr.vellebex.vueroid.ui

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.vo.sub_content

class SdFormatAction(
    private val confData: sub_content,
    private val fragment: SettingFragment2
) : () -> Unit {

    override fun invoke() {
        fragment.apply {
            // Drive time-lapse goes through an SD card format unless the device is a D21-series D40-Q2
            if (confData.type == "drivetimelapse") {
                if (!Utils.isD21Models(pref!!.deviceModel)) {
                    sdCardFormat("format")
                    return
                }

                if (pref!!.deviceModel != "D40-Q2") {
                    sdCardFormat("format")
                    return
                }
            }

            // Show is called only when the dialog is not already visible, so an open dialog is not
            // shown twice.
            if (progressDialog != null && !progressDialog!!.isShowing) {
                progressDialog!!.show()
            }

            // Any other type, or a drive time-lapse change on a D21 D40-Q2, reaches here; 5000 ms
            // later the dialog closes and the screen pops.
            CoroutineScope(Dispatchers.Main).launch {
                delay(5000)

                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }

                // The scope is not bound to the fragment, which may be detached after the wait;
                // findNavController then throws, and the error is only printed.
                try {
                    findNavController().navigateUp()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

/*
 * Finishes an SD card format from a coroutine: after five seconds it closes the progress dialog
 * and shows a success dialog. Closing that dialog turns Wi-Fi off, discards downloaded data for
 * D21 models and then leaves the settings screen.
 */
package kr.vellebex.vueroid.ui

import android.util.Log
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.util.Utils

class SdCardFormatTask(private val fragment: SettingFragment2) {
    suspend fun start() {
        delay(5000)
        fragment.apply {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }

            try {
                val dialogCommon = DialogCommon(
                    mCtx,
                    mCtx!!.getString(R.string.dialog_setting_title),
                    mCtx!!.getString(R.string.dialog_setting_success),
                    mCtx!!.getString(R.string.ok)
                )
                dialogCommon.setOnDismissListener {
                    wifiManager!!.isWifiEnabled = false

                    if (Utils.isD21Models(pref!!.deviceModel)) {
                        // A non-null version marks a downloaded safety-camera set; true selects
                        // those files, and clearing the version and country code records that
                        // nothing is downloaded.
                        if (pref!!.safetyCameraDownVersion != null) {
                            Utils.removeSCDFiles(mCtx, pref!!.deviceModel, true)
                            pref!!.safetyCameraDownVersion = null
                            pref!!.safetyCameraDownLocalCountryCode = null
                        }

                        // The voice pack is handled the same way, with false selecting its files
                        // and the language code cleared.
                        if (pref!!.voicePackDownVersion != null) {
                            Utils.removeSCDFiles(mCtx, pref!!.deviceModel, false)
                            pref!!.voicePackDownVersion = null
                            pref!!.voicePackDownLocalLanguageCode = null
                        }
                    }

                    findNavController().navigateUp()
                }

                dialogCommon.show()
            } catch (e: Exception) {
                Log.e("SdCardFormatTask", "Could not show the format result dialog", e)
            }
        }
    }
}

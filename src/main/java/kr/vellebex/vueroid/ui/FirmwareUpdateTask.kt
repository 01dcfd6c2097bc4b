/*
 * Runs the activity's firmware update, popping the settings screen when its completion callback
 * fires.
 */
package kr.vellebex.vueroid.ui

import androidx.navigation.fragment.findNavController

class FirmwareUpdateTask(private val fragment: SettingFragment2) {
    fun start() {
        fragment.apply {
            (mActivity as BaseMainActivity2).firmwareUpdateTask {
                findNavController().navigateUp()
            }
        }
    }
}

/*
 * Accepts a setting only when contentCode is exactly true and currentSetting is -1.
 */
package kr.vellebex.data.repository

import kr.vellebex.data.model.Setting

internal object MakeDeviceSettingFilter: (Setting) -> Boolean {
    override fun invoke(it: Setting): Boolean {
        return it.contentCode == true && it.currentSetting == -1
    }
}

/*
 * Composable lambda that, when invoked inside a composition, renders the fragment's
 * SettingScreenRoot.
 */
package kr.vellebex.vueroid.ui.setting

import androidx.compose.runtime.Composable

class SettingScreenRootContent(private val fragment: SettingFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() = fragment.SettingScreenRoot()
}

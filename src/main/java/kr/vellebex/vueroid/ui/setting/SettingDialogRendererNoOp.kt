/*
 * Dialog renderer placeholder whose invoke does nothing and returns Unit.
 */
package kr.vellebex.vueroid.ui.setting

object SettingDialogRendererNoOp: () -> Unit {
    override fun invoke() = Unit
}

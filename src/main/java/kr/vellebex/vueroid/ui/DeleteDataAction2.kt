/*
 * Invoking this callback calls the settings fragment's deleteData, like DeleteDataAction.
 */
package kr.vellebex.vueroid.ui

class DeleteDataAction2(private val fragment: SettingFragment2) : () -> Unit {
    override fun invoke() {
        fragment.deleteData()
    }
}

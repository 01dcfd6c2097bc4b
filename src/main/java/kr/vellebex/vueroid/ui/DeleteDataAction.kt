/*
 * Invokable callback that asks the settings fragment to delete its data.
 */
package kr.vellebex.vueroid.ui

class DeleteDataAction(private val fragment: SettingFragment2) : () -> Unit {
    override fun invoke() {
        fragment.deleteData()
    }
}

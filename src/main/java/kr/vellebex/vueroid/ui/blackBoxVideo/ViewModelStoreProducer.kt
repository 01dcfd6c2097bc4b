/*
 * Function object that returns the activity's ViewModelStore, read only when invoked and not at
 * construction.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}

/*
 * Function object that returns the activity's default ViewModelProvider.Factory, read at each call
 * and not at construction.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

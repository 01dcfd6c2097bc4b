/*
 * Function object that returns the activity's default view-model factory, reading it at each
 * invocation.
 */
package kr.vellebex.vueroid.ui.live.video

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

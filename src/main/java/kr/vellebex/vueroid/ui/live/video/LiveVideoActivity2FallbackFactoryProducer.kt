/*
 * Returns the activity's defaultViewModelProviderFactory every time it is invoked, matching any
 * parameter typed as a function producing a factory.
 */
package kr.vellebex.vueroid.ui.live.video

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class LiveVideoActivity2FallbackFactoryProducer(
    private val activity: ComponentActivity
) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

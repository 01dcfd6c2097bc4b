/*
 * Hands back the activity's defaultViewModelProviderFactory each time it is invoked, so it fits
 * wherever a factory-producing function is expected.
 */
package kr.vellebex.vueroid.ui.live.video

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class LiveVideoActivity2DefaultFactoryProducer(
    private val activity: ComponentActivity
) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

/*
 * Produces the CreationExtras used when a ViewModel is created for the given activity.
 */
package kr.vellebex.vueroid.ui.live.video

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class LiveVideoActivity2DefaultExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        // A non-null supplied producer always wins; otherwise the activity's default extras are
        // read fresh on each call.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}

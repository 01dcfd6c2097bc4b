/*
 * Supplies view-model creation extras from the given producer, or from the activity's defaults
 * when none is given.
 */
package kr.vellebex.vueroid.ui.live.video

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The null check runs on every call, so each call uses the producer if one was given.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}

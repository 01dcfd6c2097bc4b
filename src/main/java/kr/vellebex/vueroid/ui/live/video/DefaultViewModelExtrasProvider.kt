package kr.vellebex.vueroid.ui.live.video

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The [CreationExtras] from [extrasProducer], falling back to the
 * default ones of the [ComponentActivity]
 */
@Suppress("FunctionName")
fun DefaultViewModelExtrasProvider(
    extrasProducer: (() -> CreationExtras?)?,
    activity: ComponentActivity
): () -> CreationExtras {
    // Runs on every invocation, so a null producer or null result falls back to activity defaults.
    return {
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}

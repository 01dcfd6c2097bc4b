package kr.vellebex.vueroid.ui.live.video

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * The default [ViewModelProvider.Factory] associated with the
 * [ViewModelStoreOwner] associated with the [ComponentActivity]
 */
@Suppress("FunctionName")
fun DefaultViewModelFactoryProvider(
    activity: ComponentActivity
): () -> ViewModelProvider.Factory = activity::defaultViewModelProviderFactory

package kr.vellebex.vueroid.ui.live.video

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * The default [ViewModelStore] associated with the
 * [ComponentActivity]
 */
@Suppress("FunctionName")
fun DefaultViewModelStoreProvider(
    activity: ComponentActivity
): () -> ViewModelStore = activity::viewModelStore

/*
 * Supplies the activity's own ViewModelStore on each invoke, so ViewModels resolved through it
 * share that activity's lifetime.
 */
package kr.vellebex.vueroid.ui.live.video

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class LiveVideoActivity2DefaultStoreProducer(
    private val activity: ComponentActivity
) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

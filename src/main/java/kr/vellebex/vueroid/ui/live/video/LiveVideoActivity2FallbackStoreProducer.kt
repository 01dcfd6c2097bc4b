/*
 * Gives the activity's ViewModelStore on each call, so any ViewModel obtained through it is kept
 * for that activity's lifetime.
 */
package kr.vellebex.vueroid.ui.live.video

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class LiveVideoActivity2FallbackStoreProducer(
    private val activity: ComponentActivity
) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

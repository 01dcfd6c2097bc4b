package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** [ComponentActivity.viewModelStore] 접근 값을 람다 대신 클래스로 둡니다. */
internal class ViewModelStoreProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    /**
     * Looked up on each call rather than captured at construction.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

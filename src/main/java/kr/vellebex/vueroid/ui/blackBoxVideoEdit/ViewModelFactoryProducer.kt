/*
 * Supplies the activity's default ViewModel factory as a function object that reads the property
 * on every invoke instead of capturing it once.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** [ComponentActivity.defaultViewModelProviderFactory] 접근 값을 람다 대신 클래스로 둡니다. */
internal class ViewModelFactoryProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

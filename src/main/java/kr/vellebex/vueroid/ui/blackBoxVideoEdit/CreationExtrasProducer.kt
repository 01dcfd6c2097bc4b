package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * viewModels 의 `extrasProducer`에 대응합니다. [extrasProducer]가 값을 주면 우선하고,
 * 없으면 [ComponentActivity.getDefaultViewModelCreationExtras]를 사용합니다.
 */
internal class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * A null producer and a producer that returns null both fall back to the activity defaults.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
